/*
 * Wraps the subscription_view_on layout, whose RelativeLayout root holds two text views, and gives
 * callers typed access to them. Both inflate overloads funnel into bind, which finds the two views
 * by id and builds the instance only when both exist; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class SubscriptionViewOnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPremiumExpiration;

  @NonNull
  public final TextView tvPremiumValidUntil;

  private SubscriptionViewOnBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPremiumExpiration, @NonNull TextView tvPremiumValidUntil) {
    this.rootView = rootView;
    this.tvPremiumExpiration = tvPremiumExpiration;
    this.tvPremiumValidUntil = tvPremiumValidUntil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionViewOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the inflated root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionViewOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false so the inflater returns
    // the layout's own root, and attachToParent, which needs a non-null parent, is handled just
    // below.
    View root = inflater.inflate(R.layout.subscription_view_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionViewOnBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // tvPremiumExpiration is checked first, so if both views are missing the error names
    // tvPremiumExpiration.
    missingId: {
      id = R.id.tvPremiumExpiration;
      TextView tvPremiumExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumExpiration == null) {
        break missingId;
      }

      id = R.id.tvPremiumValidUntil;
      TextView tvPremiumValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumValidUntil == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a RelativeLayout.
      return new SubscriptionViewOnBinding((RelativeLayout) rootView, tvPremiumExpiration,
          tvPremiumValidUntil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
