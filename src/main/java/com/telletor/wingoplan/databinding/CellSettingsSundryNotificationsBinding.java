/*
 * Inflates the cell_settings_sundry_notifications layout and exposes its LinearLayout root and
 * nine descendant views as non-null final fields. Either inflate overload inflates the layout and
 * hands the root to bind, which resolves the nine ids in a fixed order and builds the binding only
 * after every lookup succeeds. The binding only holds references; reading or changing the views'
 * state is left to the code that uses it.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * Instances are built only through bind, since the constructor is private, and each field is
 * assigned exactly once.
 */
public final class CellSettingsSundryNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNotificationDaysDec;

  @NonNull
  public final ImageButton btnNotificationDaysInc;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final Switch swNotificationsEnable;

  @NonNull
  public final TextView tvNotificationDaysCount;

  @NonNull
  public final TextView tvNotificationDaysPrefix;

  @NonNull
  public final TextView tvNotificationDaysSuffix;

  @NonNull
  public final TextView tvNotificationsComment;

  @NonNull
  public final TextView txvMilestoneTimeAlert;

  private CellSettingsSundryNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNotificationDaysDec, @NonNull ImageButton btnNotificationDaysInc,
      @NonNull ImageView ivSettingsTableDivider, @NonNull Switch swNotificationsEnable,
      @NonNull TextView tvNotificationDaysCount, @NonNull TextView tvNotificationDaysPrefix,
      @NonNull TextView tvNotificationDaysSuffix, @NonNull TextView tvNotificationsComment,
      @NonNull TextView txvMilestoneTimeAlert) {
    this.rootView = rootView;
    this.btnNotificationDaysDec = btnNotificationDaysDec;
    this.btnNotificationDaysInc = btnNotificationDaysInc;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.swNotificationsEnable = swNotificationsEnable;
    this.tvNotificationDaysCount = tvNotificationDaysCount;
    this.tvNotificationDaysPrefix = tvNotificationDaysPrefix;
    this.tvNotificationDaysSuffix = tvNotificationDaysSuffix;
    this.tvNotificationsComment = tvNotificationsComment;
    this.txvMilestoneTimeAlert = txvMilestoneTimeAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated layout's root LinearLayout, the view a caller places into its
    // container.
    return rootView;
  }

  @NonNull
  public static CellSettingsSundryNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsSundryNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching so that the inflater returns the layout root
    // itself; parent, when given, only supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.cell_settings_sundry_notifications, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsSundryNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A failed lookup breaks out here with id still set to the id just tried, so the code after
    // the block can name it; with everything present, the block returns and that code is never
    // reached.
    missingId: {
      id = R.id.btnNotificationDaysDec;
      ImageButton btnNotificationDaysDec = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationDaysDec == null) {
        break missingId;
      }

      id = R.id.btnNotificationDaysInc;
      ImageButton btnNotificationDaysInc = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationDaysInc == null) {
        break missingId;
      }

      id = R.id.iv_settings_table_divider;
      ImageView ivSettingsTableDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDivider == null) {
        break missingId;
      }

      id = R.id.swNotificationsEnable;
      // The generic lookup result is cast to Switch on assignment, so a view with this id of
      // another type throws ClassCastException instead of returning null.
      Switch swNotificationsEnable = ViewBindings.findChildViewById(rootView, id);
      if (swNotificationsEnable == null) {
        break missingId;
      }

      id = R.id.tvNotificationDaysCount;
      TextView tvNotificationDaysCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDaysCount == null) {
        break missingId;
      }

      id = R.id.tvNotificationDaysPrefix;
      TextView tvNotificationDaysPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDaysPrefix == null) {
        break missingId;
      }

      id = R.id.tvNotificationDaysSuffix;
      TextView tvNotificationDaysSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDaysSuffix == null) {
        break missingId;
      }

      id = R.id.tvNotificationsComment;
      TextView tvNotificationsComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsComment == null) {
        break missingId;
      }

      id = R.id.txvMilestoneTimeAlert;
      TextView txvMilestoneTimeAlert = ViewBindings.findChildViewById(rootView, id);
      if (txvMilestoneTimeAlert == null) {
        break missingId;
      }

      // Reached only once all nine views are found; the root is cast to LinearLayout, which throws
      // ClassCastException for a root of any other type.
      return new CellSettingsSundryNotificationsBinding((LinearLayout) rootView,
          btnNotificationDaysDec, btnNotificationDaysInc, ivSettingsTableDivider,
          swNotificationsEnable, tvNotificationDaysCount, tvNotificationDaysPrefix,
          tvNotificationDaysSuffix, tvNotificationsComment, txvMilestoneTimeAlert);
    }
    // For example, if tvNotificationDaysCount is absent, id is R.id.tvNotificationDaysCount here
    // and its resource name ends the message; the four ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
