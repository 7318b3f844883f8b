/*
 * Inflates the cell_subscription_comparision_features layout and exposes its LinearLayout root and
 * six descendant views, a nested LinearLayout, two ImageViews and three TextViews, as non-null
 * final fields. Inflation always goes through bind, which resolves ids in a fixed order and builds
 * the binding only when all six are present. A missing id ends the call with a
 * NullPointerException naming that id's resource, so callers never see a partly filled binding.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * Fields are set once by the private constructor and never reassigned.
 */
public final class CellSubscriptionComparisionFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvFreeValue;

  @NonNull
  public final ImageView imvPremValue;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView txtFreeValue;

  @NonNull
  public final TextView txtPremValue;

  @NonNull
  public final TextView txtTitle;

  private CellSubscriptionComparisionFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvFreeValue, @NonNull ImageView imvPremValue,
      @NonNull LinearLayout llContainer, @NonNull TextView txtFreeValue,
      @NonNull TextView txtPremValue, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imvFreeValue = imvFreeValue;
    this.imvPremValue = imvPremValue;
    this.llContainer = llContainer;
    this.txtFreeValue = txtFreeValue;
    this.txtPremValue = txtPremValue;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubscriptionComparisionFeaturesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubscriptionComparisionFeaturesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root, which bind needs; parent only
    // feeds layout parameters until the addView below.
    View root = inflater.inflate(R.layout.cell_subscription_comparision_features, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubscriptionComparisionFeaturesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // E.g. if llContainer and txtTitle are both absent, the break at llContainer comes first, id
    // is R.id.llContainer, and txtTitle is never checked.
    missingId: {
      id = R.id.imvFreeValue;
      ImageView imvFreeValue = ViewBindings.findChildViewById(rootView, id);
      if (imvFreeValue == null) {
        break missingId;
      }

      id = R.id.imvPremValue;
      ImageView imvPremValue = ViewBindings.findChildViewById(rootView, id);
      if (imvPremValue == null) {
        break missingId;
      }

      id = R.id.llContainer;
      // llContainer is looked up among the root's descendants, so it is a different view from the
      // root LinearLayout.
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.txtFreeValue;
      TextView txtFreeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeValue == null) {
        break missingId;
      }

      id = R.id.txtPremValue;
      TextView txtPremValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPremValue == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six views are found.
      return new CellSubscriptionComparisionFeaturesBinding((LinearLayout) rootView, imvFreeValue,
          imvPremValue, llContainer, txtFreeValue, txtPremValue, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
