/*
 * Binds view_collab_login: a LinearLayout root holding a login button and a nested LinearLayout,
 * layoutGoalButton. inflate builds the tree and hands it to bind, which finds the button and then
 * the nested layout and only then constructs the instance; a missing view raises a
 * NullPointerException naming it.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class ViewCollabLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button collabLoginButton;

  @NonNull
  public final LinearLayout layoutGoalButton;

  private ViewCollabLoginBinding(@NonNull LinearLayout rootView, @NonNull Button collabLoginButton,
      @NonNull LinearLayout layoutGoalButton) {
    this.rootView = rootView;
    this.collabLoginButton = collabLoginButton;
    this.layoutGoalButton = layoutGoalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the result is the layout's own
    // root; parent shapes its layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_collab_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabLoginBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // collabLoginButton is searched first, so if both views are missing the error names
    // collabLoginButton and layoutGoalButton is never looked up.
    missingId: {
      id = R.id.collabLoginButton;
      Button collabLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (collabLoginButton == null) {
        break missingId;
      }

      id = R.id.layoutGoalButton;
      LinearLayout layoutGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalButton == null) {
        break missingId;
      }

      // Reached only with both views non-null; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewCollabLoginBinding((LinearLayout) rootView, collabLoginButton,
          layoutGoalButton);
    }
    // getResourceName yields a package:id/entry name for whichever id the failing lookup left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
