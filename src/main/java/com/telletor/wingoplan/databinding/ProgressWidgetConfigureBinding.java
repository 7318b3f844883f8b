/*
 * Binds the progress_widget_configure layout, a LinearLayout root holding one
 * FragmentContainerView, the AndroidX view that hosts a fragment. inflate passes the inflated root
 * to bind. bind finds R.id.fragment_container_view or throws a NullPointerException naming that
 * id, so the field is never null.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class ProgressWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound in Java as fragmentContainerView from the underscored id fragment_container_view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ProgressWidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true, parent must be non-null for
    // addView to succeed.
    View root = inflater.inflate(R.layout.progress_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWidgetConfigureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ProgressWidgetConfigureBinding((LinearLayout) rootView,
          fragmentContainerView);
    }
    // Runs only when the single lookup has failed, so id here is always
    // R.id.fragment_container_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
