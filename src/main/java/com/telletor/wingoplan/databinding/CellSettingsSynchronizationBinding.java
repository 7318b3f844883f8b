/*
 * Inflates the cell_settings_synchronization layout and exposes its ConstraintLayout root and four
 * descendant views, two ImageViews and two TextViews, as non-null final fields. Both inflate
 * overloads pass the new root to bind, which resolves each id in a fixed order and calls the
 * private constructor only once every view is found, so every instance has all four fields set.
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

public final class CellSettingsSynchronizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsTableDisclosure;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final TextView settingsItemSyncName;

  @NonNull
  public final TextView settingsItemSyncType;

  private CellSettingsSynchronizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsTableDisclosure, @NonNull ImageView ivSettingsTableDivider,
      @NonNull TextView settingsItemSyncName, @NonNull TextView settingsItemSyncType) {
    this.rootView = rootView;
    this.ivSettingsTableDisclosure = ivSettingsTableDisclosure;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.settingsItemSyncName = settingsItemSyncName;
    this.settingsItemSyncType = settingsItemSyncType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsSynchronizationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflated this way has no container to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout root rather than parent; the manual
    // addView below is what attaches it.
    View root = inflater.inflate(R.layout.cell_settings_synchronization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsSynchronizationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id always holds the last id tried, so after a break it names the missing view; the block's
    // own return means the error path runs only on a failed lookup.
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

      id = R.id.settingsItemSyncName;
      TextView settingsItemSyncName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSyncName == null) {
        break missingId;
      }

      id = R.id.settingsItemSyncType;
      TextView settingsItemSyncType = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSyncType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // lookups have passed.
      return new CellSettingsSynchronizationBinding((ConstraintLayout) rootView,
          ivSettingsTableDisclosure, ivSettingsTableDivider, settingsItemSyncName,
          settingsItemSyncType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
