package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_bottom_tabbed_modal_container.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivityBottomTabbedModalContainerBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final CoordinatorLayout bottomCoordinator;

  @NonNull
  public final LinearLayout bottomDetailContainer;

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
   * Private so every instance comes from bind with all seven views present.
   */
  private ActivityBottomTabbedModalContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomCoordinator, @NonNull LinearLayout bottomDetailContainer,
      @NonNull Button btnBack, @NonNull Button btnTabbedDone,
      @NonNull TextView tabbedContainerTitle, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomCoordinator = bottomCoordinator;
    this.bottomDetailContainer = bottomDetailContainer;
    this.btnBack = btnBack;
    this.btnTabbedDone = btnTabbedDone;
    this.tabbedContainerTitle = tabbedContainerTitle;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityBottomTabbedModalContainerBinding binding} class.
   * @return A new instance of the {@link ActivityBottomTabbedModalContainerBinding binding} class.
   */
  @NonNull
  public static ActivityBottomTabbedModalContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityBottomTabbedModalContainerBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivityBottomTabbedModalContainerBinding binding} class.
   */
  @NonNull
  public static ActivityBottomTabbedModalContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bottom_tabbed_modal_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivityBottomTabbedModalContainerBinding binding} class.
   *
   * @param rootView The root view the {@link ActivityBottomTabbedModalContainerBinding binding} class will use.
   * @return A new instance of the {@link ActivityBottomTabbedModalContainerBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivityBottomTabbedModalContainerBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.bottomDetailContainer;
      LinearLayout bottomDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailContainer == null) {
        break missingId;
      }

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

      id = R.id.tabbedContainerTitle;
      TextView tabbedContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabbedContainerTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is bottomCoordinator, so it needs no lookup; both fields hold the same
      // object.
      CoordinatorLayout bottomCoordinator = (CoordinatorLayout) rootView;

      // The cast requires a CoordinatorLayout root.
      return new ActivityBottomTabbedModalContainerBinding((CoordinatorLayout) rootView,
          bottomCoordinator, bottomDetailContainer, btnBack, btnTabbedDone, tabbedContainerTitle,
          tabs, viewPager);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
