/*
 * Inflates the cell_settings_subscription layout and exposes its ConstraintLayout root plus six
 * descendant views as non-null final fields. Both inflate overloads end in bind, which finds each
 * view by id in a fixed order and calls the private constructor only when all were found, so no
 * instance ever holds a partial set. A missing view ends binding with a NullPointerException
 * naming its resource.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class CellSettingsSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsTableDisclosure;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final RelativeLayout layoutSettingsSubscrActivate;

  @NonNull
  public final TextView settingsItemSubscrName;

  @NonNull
  public final TextView settingsItemSubscrPeriod;

  @NonNull
  public final TextView settingsItemSubscrType;

  private CellSettingsSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsTableDisclosure, @NonNull ImageView ivSettingsTableDivider,
      @NonNull RelativeLayout layoutSettingsSubscrActivate,
      @NonNull TextView settingsItemSubscrName, @NonNull TextView settingsItemSubscrPeriod,
      @NonNull TextView settingsItemSubscrType) {
    this.rootView = rootView;
    this.ivSettingsTableDisclosure = ivSettingsTableDisclosure;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.layoutSettingsSubscrActivate = layoutSettingsSubscrActivate;
    this.settingsItemSubscrName = settingsItemSubscrName;
    this.settingsItemSubscrPeriod = settingsItemSubscrPeriod;
    this.settingsItemSubscrType = settingsItemSubscrType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters declared on the layout's root have nothing to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent is still used to build layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.cell_settings_subscription, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsSubscriptionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out skips the return and leaves id at the lookup that failed; e.g. if only the
    // divider is absent, id is R.id.iv_settings_table_divider on the error path.
    missingId: {
      id = R.id.iv_settings_table_disclosure;
      ImageView ivSettingsTableDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_settings_table_divider;
      ImageView ivSettingsTableDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDivider == null) {
        break missingId;
      }

      id = R.id.layoutSettingsSubscrActivate;
      RelativeLayout layoutSettingsSubscrActivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsSubscrActivate == null) {
        break missingId;
      }

      id = R.id.settingsItemSubscrName;
      TextView settingsItemSubscrName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSubscrName == null) {
        break missingId;
      }

      id = R.id.settingsItemSubscrPeriod;
      TextView settingsItemSubscrPeriod = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSubscrPeriod == null) {
        break missingId;
      }

      id = R.id.settingsItemSubscrType;
      TextView settingsItemSubscrType = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSubscrType == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CellSettingsSubscriptionBinding((ConstraintLayout) rootView,
          ivSettingsTableDisclosure, ivSettingsTableDivider, layoutSettingsSubscrActivate,
          settingsItemSubscrName, settingsItemSubscrPeriod, settingsItemSubscrType);
    }
    // getResourceName gives the id's package:type/name form for the message; with several views
    // missing, the lookup order picks which is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
