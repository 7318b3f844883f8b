/*
 * Binds the subscription action layout, whose root is a LinearLayout, to typed fields for six
 * buttons, a progress bar and a secondary title. inflate creates the views and delegates to bind.
 * bind resolves each child by id in declaration order and stops at the first one it cannot find.
 * On success it returns a holder whose final fields stay fixed for its lifetime. On failure it
 * throws a NullPointerException that names the missing id, so a layout that drops or renames any
 * of these views fails when it is bound rather than later when a field is used.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentSubscriptionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnEula;

  @NonNull
  public final Button btnGetPremium;

  @NonNull
  public final Button btnPaymentHelp;

  @NonNull
  public final Button btnPolicy;

  @NonNull
  public final ProgressBar ctrlActivityIndicator;

  @NonNull
  public final TextView secondTitle;

  /**
   * Each argument is stored unchanged. bind is the only caller, so no field can be null once
   * construction finishes.
   */
  private FragmentSubscriptionActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull Button btnEula,
      @NonNull Button btnGetPremium, @NonNull Button btnPaymentHelp, @NonNull Button btnPolicy,
      @NonNull ProgressBar ctrlActivityIndicator, @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEula = btnEula;
    this.btnGetPremium = btnGetPremium;
    this.btnPaymentHelp = btnPaymentHelp;
    this.btnPolicy = btnPolicy;
    this.ctrlActivityIndicator = ctrlActivityIndicator;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the returned root in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply while attachment
    // stays under the attachToParent flag below.
    View root = inflater.inflate(R.layout.fragment_subscription_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Worked case: if btnCancel is present but btnDone is absent, id is set to R.id.btnDone, the
    // break skips the other six lookups, and the thrown message ends with id/btnDone. Reordering
    // these lookups changes which id is reported when several views are missing.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEula;
      Button btnEula = ViewBindings.findChildViewById(rootView, id);
      if (btnEula == null) {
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

      id = R.id.btnPolicy;
      Button btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.ctrlActivityIndicator;
      // The lookup matches the first child in index order that contains this id, so a duplicate id
      // deeper in a later child is never bound.
      ProgressBar ctrlActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ctrlActivityIndicator == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentSubscriptionActionBinding((LinearLayout) rootView, btnCancel, btnDone,
          btnEula, btnGetPremium, btnPaymentHelp, btnPolicy, ctrlActivityIndicator, secondTitle);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
