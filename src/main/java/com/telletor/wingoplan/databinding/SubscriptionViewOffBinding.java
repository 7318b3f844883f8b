/*
 * Wraps the subscription_view_off layout, a RelativeLayout root holding a premium button, a
 * background LinearLayout and three text views, and hands callers typed references to them. Both
 * inflate overloads end in bind, which resolves each child by id once and passes them all to the
 * private constructor. Because that constructor is reached only after every lookup returned
 * non-null, a built instance always has all five fields set.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class SubscriptionViewOffBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its RelativeLayout type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetPremium;

  @NonNull
  public final LinearLayout layoutNoSubscriptionBg;

  @NonNull
  public final TextView tvFreeExpirationText;

  @NonNull
  public final TextView tvPriceMonthTip;

  @NonNull
  public final TextView tvPriceTip;

  private SubscriptionViewOffBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGetPremium, @NonNull LinearLayout layoutNoSubscriptionBg,
      @NonNull TextView tvFreeExpirationText, @NonNull TextView tvPriceMonthTip,
      @NonNull TextView tvPriceTip) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.layoutNoSubscriptionBg = layoutNoSubscriptionBg;
    this.tvFreeExpirationText = tvFreeExpirationText;
    this.tvPriceMonthTip = tvPriceMonthTip;
    this.tvPriceTip = tvPriceTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionViewOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionViewOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false while still passing parent, so the parent can shape
    // the root's layout params but the inflater returns the layout root itself rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.subscription_view_off, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; a null parent here throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionViewOffBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, and a null result leaves this block, so the code
    // after it sees the id of the first missing view. Lookups run in field order: if btnGetPremium
    // is found but layoutNoSubscriptionBg is not, the error names layoutNoSubscriptionBg even when
    // later views are also absent.
    missingId: {
      id = R.id.btnGetPremium;
      Button btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.layoutNoSubscriptionBg;
      LinearLayout layoutNoSubscriptionBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSubscriptionBg == null) {
        break missingId;
      }

      id = R.id.tvFreeExpirationText;
      TextView tvFreeExpirationText = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeExpirationText == null) {
        break missingId;
      }

      id = R.id.tvPriceMonthTip;
      TextView tvPriceMonthTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonthTip == null) {
        break missingId;
      }

      id = R.id.tvPriceTip;
      TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTip == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new SubscriptionViewOffBinding((RelativeLayout) rootView, btnGetPremium,
          layoutNoSubscriptionBg, tvFreeExpirationText, tvPriceMonthTip, tvPriceTip);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
