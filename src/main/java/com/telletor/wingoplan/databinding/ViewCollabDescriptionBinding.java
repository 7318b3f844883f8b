/*
 * Gives typed access to the view_collab_description layout: a LinearLayout root and one nested
 * LinearLayout, llCollabPremiumTitle. Both inflate overloads end in bind, which resolves that
 * child by id and throws a NullPointerException naming the id if it is missing.
 * ViewCollabPremiumBinding binds the same id under a field of the same name.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class ViewCollabDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCollabPremiumTitle;

  private ViewCollabDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCollabPremiumTitle) {
    this.rootView = rootView;
    this.llCollabPremiumTitle = llCollabPremiumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false; attaching happens next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_collab_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabDescriptionBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // A null lookup leaves this block with id still set to llCollabPremiumTitle, which the error
    // after the block reports.
    missingId: {
      id = R.id.llCollabPremiumTitle;
      LinearLayout llCollabPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCollabPremiumTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCollabDescriptionBinding((LinearLayout) rootView, llCollabPremiumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
