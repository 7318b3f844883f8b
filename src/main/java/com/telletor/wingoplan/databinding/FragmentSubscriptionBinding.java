/*
 * Binds the main subscription layout to typed fields. Its root is a LinearLayout holding six
 * buttons, a progress bar, free and premium panels, two list containers, an info block, a feature
 * list and two text views. inflate creates the view tree from the layout resource and passes the
 * root to bind. bind walks fifteen ids in a fixed order, each through
 * ViewBindings.findChildViewById, and breaks out at the first null. It then either constructs the
 * holder with every view or throws a NullPointerException carrying the resource name of that first
 * missing id. Callers use the public final fields directly and getRoot for the whole tree.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyPremium;

  @NonNull
  public final Button btnGetPremium;

  @NonNull
  public final Button btnPaymentHelp;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final Button btnSubscriptionFree;

  @NonNull
  public final Button btnSubscriptionPremium;

  @NonNull
  public final ProgressBar ctrlActivityIndicator;

  /**
   * layoutFree and layoutPremium are both RelativeLayouts; the layout must declare each with that
   * class, or its lookup fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutFree;

  @NonNull
  public final LinearLayout layoutListContainer;

  @NonNull
  public final LinearLayout layoutListContainerBottom;

  @NonNull
  public final RelativeLayout layoutPremium;

  @NonNull
  public final LinearLayout llBrasilInfo;

  /**
   * The feature list is a RecyclerView looked up like any other child; this class sets no adapter
   * or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewFeatures;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvSubscriptionDetails;

  /**
   * The parameter order matches the order in which bind resolves the views, and every argument
   * reaches its same-named field unchanged.
   */
  private FragmentSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBuyPremium, @NonNull Button btnGetPremium,
      @NonNull Button btnPaymentHelp, @NonNull Button btnRestore,
      @NonNull Button btnSubscriptionFree, @NonNull Button btnSubscriptionPremium,
      @NonNull ProgressBar ctrlActivityIndicator, @NonNull RelativeLayout layoutFree,
      @NonNull LinearLayout layoutListContainer, @NonNull LinearLayout layoutListContainerBottom,
      @NonNull RelativeLayout layoutPremium, @NonNull LinearLayout llBrasilInfo,
      @NonNull RecyclerView recyclerViewFeatures, @NonNull TextView tvComment,
      @NonNull TextView tvSubscriptionDetails) {
    this.rootView = rootView;
    this.btnBuyPremium = btnBuyPremium;
    this.btnGetPremium = btnGetPremium;
    this.btnPaymentHelp = btnPaymentHelp;
    this.btnRestore = btnRestore;
    this.btnSubscriptionFree = btnSubscriptionFree;
    this.btnSubscriptionPremium = btnSubscriptionPremium;
    this.ctrlActivityIndicator = ctrlActivityIndicator;
    this.layoutFree = layoutFree;
    this.layoutListContainer = layoutListContainer;
    this.layoutListContainerBottom = layoutListContainerBottom;
    this.layoutPremium = layoutPremium;
    this.llBrasilInfo = llBrasilInfo;
    this.recyclerViewFeatures = recyclerViewFeatures;
    this.tvComment = tvComment;
    this.tvSubscriptionDetails = tvSubscriptionDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form always yields a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to size the root; the attachToParent flag controls
    // whether addView then runs, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before the lookup, so the label block needs no separate record of which
    // view failed. Worked case: if btnBuyPremium through llBrasilInfo are found but
    // recyclerViewFeatures is absent, twelve lookups succeed, id becomes
    // R.id.recyclerViewFeatures, and the two text views are never searched.
    missingId: {
      id = R.id.btnBuyPremium;
      // The search covers the root's children and their descendants in child order, never the root
      // itself. A root that is not a ViewGroup would make every lookup return null, and the first
      // id would be reported.
      Button btnBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      id = R.id.btnGetPremium;
      Button btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.btnPaymentHelp;
      Button btnPaymentHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentHelp == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      Button btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnSubscriptionFree;
      Button btnSubscriptionFree = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionFree == null) {
        break missingId;
      }

      id = R.id.btnSubscriptionPremium;
      Button btnSubscriptionPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionPremium == null) {
        break missingId;
      }

      id = R.id.ctrlActivityIndicator;
      ProgressBar ctrlActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ctrlActivityIndicator == null) {
        break missingId;
      }

      id = R.id.layoutFree;
      RelativeLayout layoutFree = ViewBindings.findChildViewById(rootView, id);
      if (layoutFree == null) {
        break missingId;
      }

      id = R.id.layoutListContainer;
      // layoutListContainer and layoutListContainerBottom use distinct ids, and each is checked on
      // its own, so losing either one aborts the bind.
      LinearLayout layoutListContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutListContainer == null) {
        break missingId;
      }

      id = R.id.layoutListContainerBottom;
      LinearLayout layoutListContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutListContainerBottom == null) {
        break missingId;
      }

      id = R.id.layoutPremium;
      RelativeLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      id = R.id.llBrasilInfo;
      LinearLayout llBrasilInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBrasilInfo == null) {
        break missingId;
      }

      id = R.id.recyclerViewFeatures;
      RecyclerView recyclerViewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeatures == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDetails;
      TextView tvSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDetails == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Only a root of that type
      // gets here with all fifteen views in hand.
      return new FragmentSubscriptionBinding((LinearLayout) rootView, btnBuyPremium, btnGetPremium,
          btnPaymentHelp, btnRestore, btnSubscriptionFree, btnSubscriptionPremium,
          ctrlActivityIndicator, layoutFree, layoutListContainer, layoutListContainerBottom,
          layoutPremium, llBrasilInfo, recyclerViewFeatures, tvComment, tvSubscriptionDetails);
    }
    // getResourceName gives the package:id/entry form of the failed id, and concat appends it to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
