/*
 * Inflates the cell_subscription_premium_features layout and exposes its LinearLayout root plus
 * three descendant views, an ImageView, a nested LinearLayout and a TextView, as non-null final
 * fields. The inflate overloads hand the root to bind, which finds the three ids in order and
 * returns a binding only when all exist, otherwise throwing a NullPointerException with the
 * missing id's resource name.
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

public final class CellSubscriptionPremiumFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvFeature;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView txtTitle;

  private CellSubscriptionPremiumFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvFeature, @NonNull LinearLayout llContainer,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imvFeature = imvFeature;
    this.llContainer = llContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubscriptionPremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubscriptionPremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching with a non-null
    // parent is done by hand next.
    View root = inflater.inflate(R.layout.cell_subscription_premium_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubscriptionPremiumFeaturesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // On a break id keeps the failed lookup, e.g. R.id.llContainer if only that view is absent,
    // and the error path below reports it.
    missingId: {
      id = R.id.imvFeature;
      ImageView imvFeature = ViewBindings.findChildViewById(rootView, id);
      if (imvFeature == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new CellSubscriptionPremiumFeaturesBinding((LinearLayout) rootView, imvFeature,
          llContainer, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
