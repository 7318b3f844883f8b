package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_subscription_action.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivitySubscriptionActionBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Private so instances come only from bind, which has already checked every view; the fields
   * therefore never hold null.
   */
  private ActivitySubscriptionActionBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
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
   *        {@link ActivitySubscriptionActionBinding binding} class.
   * @return A new instance of the {@link ActivitySubscriptionActionBinding binding} class.
   */
  @NonNull
  public static ActivitySubscriptionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivitySubscriptionActionBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivitySubscriptionActionBinding binding} class.
   */
  @NonNull
  public static ActivitySubscriptionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the result (the inflater
    // would return parent otherwise), while parent still supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_subscription_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivitySubscriptionActionBinding binding} class.
   *
   * @param rootView The root view the {@link ActivitySubscriptionActionBinding binding} class will use.
   * @return A new instance of the {@link ActivitySubscriptionActionBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivitySubscriptionActionBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.frameLayout;
    // Looks only among the root's descendants. If the view under this id is not a FrameLayout,
    // this assignment throws ClassCastException instead of reaching the message below.
    FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
    if (frameLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    // The root must be a LinearLayout, as in the layout file; any other root type throws
    // ClassCastException.
    return new ActivitySubscriptionActionBinding((LinearLayout) rootView, frameLayout
      );
  }
}
