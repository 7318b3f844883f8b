/*
 * Binds view_collab_premium: a LinearLayout root with a buy button and a nested LinearLayout,
 * llCollabPremiumTitle. inflate builds the tree and calls bind, which resolves the button then the
 * nested layout and constructs the instance only if both are found. llCollabPremiumTitle is the
 * same id and field name that ViewCollabDescriptionBinding binds.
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

public final class ViewCollabPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button collabBuyButton;

  @NonNull
  public final LinearLayout llCollabPremiumTitle;

  private ViewCollabPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull Button collabBuyButton, @NonNull LinearLayout llCollabPremiumTitle) {
    this.rootView = rootView;
    this.collabBuyButton = collabBuyButton;
    this.llCollabPremiumTitle = llCollabPremiumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root; parent, when given, only shapes its
    // layout params, and the attach below needs it non-null.
    View root = inflater.inflate(R.layout.view_collab_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabPremiumBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // collabBuyButton is searched first, so a layout missing both views reports collabBuyButton.
    missingId: {
      id = R.id.collabBuyButton;
      Button collabBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (collabBuyButton == null) {
        break missingId;
      }

      id = R.id.llCollabPremiumTitle;
      LinearLayout llCollabPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCollabPremiumTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCollabPremiumBinding((LinearLayout) rootView, collabBuyButton,
          llCollabPremiumTitle);
    }
    // Converts the failing id into a package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
