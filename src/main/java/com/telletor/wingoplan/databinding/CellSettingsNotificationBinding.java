/*
 * Binds the five child views of the cell_settings_notification layout, a ConstraintLayout root
 * holding disclosure and divider images and three texts for the notification's name, days and
 * time. Inflation goes through the inflate overloads into bind, or callers call bind on an
 * existing root. bind checks each required id in order and builds the binding only if all are
 * present; otherwise it throws naming the first missing id.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * Fields are final and set once by the private constructor, so each binding stays tied to the
 * views found when it was built.
 */
public final class CellSettingsNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsTableDisclosure;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final TextView settingsItemNotifyDays;

  @NonNull
  public final TextView settingsItemNotifyName;

  @NonNull
  public final TextView settingsItemNotifyTime;

  /**
   * Private; bind is its only caller and has already checked each argument against null.
   */
  private CellSettingsNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsTableDisclosure, @NonNull ImageView ivSettingsTableDivider,
      @NonNull TextView settingsItemNotifyDays, @NonNull TextView settingsItemNotifyName,
      @NonNull TextView settingsItemNotifyTime) {
    this.rootView = rootView;
    this.ivSettingsTableDisclosure = ivSettingsTableDisclosure;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.settingsItemNotifyDays = settingsItemNotifyDays;
    this.settingsItemNotifyName = settingsItemNotifyName;
    this.settingsItemNotifyTime = settingsItemNotifyTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root's layout params come from parent, but the inflater never attaches it. When
   * attachToParent is true, addView does so afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static CellSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_settings_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run disclosure, divider, days, name, time. If settingsItemNotifyName and
      // settingsItemNotifyTime are both missing, the error names settingsItemNotifyName.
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

      id = R.id.settingsItemNotifyDays;
      TextView settingsItemNotifyDays = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemNotifyDays == null) {
        break missingId;
      }

      id = R.id.settingsItemNotifyName;
      TextView settingsItemNotifyName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemNotifyName == null) {
        break missingId;
      }

      id = R.id.settingsItemNotifyTime;
      TextView settingsItemNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemNotifyTime == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the remaining requirement is that the root
      // itself is a ConstraintLayout, or the cast throws.
      return new CellSettingsNotificationBinding((ConstraintLayout) rootView,
          ivSettingsTableDisclosure, ivSettingsTableDivider, settingsItemNotifyDays,
          settingsItemNotifyName, settingsItemNotifyTime);
    }
    // Turns the failing id into its package:type/entry resource name so the message thrown next
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
