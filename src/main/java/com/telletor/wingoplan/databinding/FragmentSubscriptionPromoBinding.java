/*
 * Binds the promotional subscription layout to typed fields. Its root is a LinearLayout holding
 * buy, help, terms and policy buttons, an image close button, a progress bar, and two title texts.
 * inflate creates the views and passes the root to bind. bind resolves eight ids in a fixed order
 * and builds the holder only when all eight are found; otherwise it throws, naming the first id
 * that failed. Most ids here are snake_case, such as promo_btn_buy, and bind stores each under a
 * camelCase field such as promoBtnBuy, so the fields do not share the layout's spelling.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentSubscriptionPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPaymentHelp;

  @NonNull
  public final ProgressBar promoActivityIndicator;

  @NonNull
  public final Button promoBtnBuy;

  /**
   * The close control is an ImageButton, not a Button, so the layout must declare that class under
   * promo_btn_close.
   */
  @NonNull
  public final ImageButton promoBtnClose;

  @NonNull
  public final Button promoBtnEula;

  @NonNull
  public final Button promoBtnPolicy;

  @NonNull
  public final TextView promoTitleDiscount;

  @NonNull
  public final TextView promoTitleOriginal;

  /**
   * The constructor is private and called only from bind after every lookup has produced a view.
   */
  private FragmentSubscriptionPromoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPaymentHelp, @NonNull ProgressBar promoActivityIndicator,
      @NonNull Button promoBtnBuy, @NonNull ImageButton promoBtnClose, @NonNull Button promoBtnEula,
      @NonNull Button promoBtnPolicy, @NonNull TextView promoTitleDiscount,
      @NonNull TextView promoTitleOriginal) {
    this.rootView = rootView;
    this.btnPaymentHelp = btnPaymentHelp;
    this.promoActivityIndicator = promoActivityIndicator;
    this.promoBtnBuy = promoBtnBuy;
    this.promoBtnClose = promoBtnClose;
    this.promoBtnEula = promoBtnEula;
    this.promoBtnPolicy = promoBtnPolicy;
    this.promoTitleDiscount = promoTitleDiscount;
    this.promoTitleOriginal = promoTitleOriginal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // This form gives a root that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachment happens through the flag
    // below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_subscription_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Worked case: if btnPaymentHelp and promo_activity_indicator are found but promo_btn_buy is
    // absent, id becomes R.id.promo_btn_buy, the break skips the last five lookups, and the
    // message names promo_btn_buy.
    missingId: {
      id = R.id.btnPaymentHelp;
      Button btnPaymentHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentHelp == null) {
        break missingId;
      }

      id = R.id.promo_activity_indicator;
      ProgressBar promoActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (promoActivityIndicator == null) {
        break missingId;
      }

      id = R.id.promo_btn_buy;
      Button promoBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (promoBtnBuy == null) {
        break missingId;
      }

      id = R.id.promo_btn_close;
      ImageButton promoBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (promoBtnClose == null) {
        break missingId;
      }

      id = R.id.promo_btn_eula;
      Button promoBtnEula = ViewBindings.findChildViewById(rootView, id);
      if (promoBtnEula == null) {
        break missingId;
      }

      id = R.id.promo_btn_policy;
      Button promoBtnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (promoBtnPolicy == null) {
        break missingId;
      }

      id = R.id.promo_title_discount;
      TextView promoTitleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleDiscount == null) {
        break missingId;
      }

      id = R.id.promo_title_original;
      TextView promoTitleOriginal = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleOriginal == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentSubscriptionPromoBinding((LinearLayout) rootView, btnPaymentHelp,
          promoActivityIndicator, promoBtnBuy, promoBtnClose, promoBtnEula, promoBtnPolicy,
          promoTitleDiscount, promoTitleOriginal);
    }
    // getResourceName reports the snake_case resource entry, not the Java field name, so the
    // message reads promo_btn_buy rather than promoBtnBuy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
