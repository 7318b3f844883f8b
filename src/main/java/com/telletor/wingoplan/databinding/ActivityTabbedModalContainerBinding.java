package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_tabbed_modal_container.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivityTabbedModalContainerBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnTabbedDone;

  @NonNull
  public final TextView tabbedContainerTitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes only non-null views, so the five fields below are
   * always set.
   */
  private ActivityTabbedModalContainerBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnTabbedDone, @NonNull TextView tabbedContainerTitle,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTabbedDone = btnTabbedDone;
    this.tabbedContainerTitle = tabbedContainerTitle;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityTabbedModalContainerBinding binding} class.
   * @return A new instance of the {@link ActivityTabbedModalContainerBinding binding} class.
   */
  @NonNull
  public static ActivityTabbedModalContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityTabbedModalContainerBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivityTabbedModalContainerBinding binding} class.
   */
  @NonNull
  public static ActivityTabbedModalContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding wraps the layout's own root rather than parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tabbed_modal_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivityTabbedModalContainerBinding binding} class.
   *
   * @param rootView The root view the {@link ActivityTabbedModalContainerBinding binding} class will use.
   * @return A new instance of the {@link ActivityTabbedModalContainerBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivityTabbedModalContainerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor; id then still holds the id whose lookup
    // returned null, and that is the one named in the exception.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTabbedDone;
      Button btnTabbedDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTabbedDone == null) {
        break missingId;
      }

      // Snake-case resource ids map to camel-case fields, so tabbed_container_title becomes
      // tabbedContainerTitle and view_pager becomes viewPager.
      id = R.id.tabbed_container_title;
      TextView tabbedContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabbedContainerTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabLayout comes from the Material components library.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The declared class must be ViewPager2 from androidx.viewpager2; a view of another class
      // under this id makes the assignment throw ClassCastException.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; other root types throw ClassCastException.
      return new ActivityTabbedModalContainerBinding((LinearLayout) rootView, btnBack,
          btnTabbedDone, tabbedContainerTitle, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
