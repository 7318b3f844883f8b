/*
 * Inflates the cell_settings_switch layout and exposes its LinearLayout root with four descendant
 * views, a Switch, a TextView and two ImageViews, as non-null final fields. The inflate overloads
 * delegate to bind, which looks the four ids up in order and constructs the binding only if all
 * are present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class CellSettingsSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch cellSwitch;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final TextView settingsItemName;

  @NonNull
  public final ImageView settingsSwitchCrown;

  private CellSettingsSwitchBinding(@NonNull LinearLayout rootView, @NonNull Switch cellSwitch,
      @NonNull ImageView ivSettingsTableDivider, @NonNull TextView settingsItemName,
      @NonNull ImageView settingsSwitchCrown) {
    this.rootView = rootView;
    this.cellSwitch = cellSwitch;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.settingsItemName = settingsItemName;
    this.settingsSwitchCrown = settingsSwitchCrown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root; attaching, when asked for, is
    // done by the next lines with parent, which must then be non-null.
    View root = inflater.inflate(R.layout.cell_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsSwitchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each break leaves id at the lookup that failed; e.g. with settingsItemName absent, id is
    // R.id.settingsItemName and settings_switch_crown is never looked up.
    missingId: {
      id = R.id.cell_switch;
      // The lookup's generic result is cast to Switch at this assignment, so a non-Switch view
      // with this id throws ClassCastException.
      Switch cellSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellSwitch == null) {
        break missingId;
      }

      id = R.id.iv_settings_table_divider;
      ImageView ivSettingsTableDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDivider == null) {
        break missingId;
      }

      id = R.id.settingsItemName;
      TextView settingsItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemName == null) {
        break missingId;
      }

      id = R.id.settings_switch_crown;
      ImageView settingsSwitchCrown = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchCrown == null) {
        break missingId;
      }

      return new CellSettingsSwitchBinding((LinearLayout) rootView, cellSwitch,
          ivSettingsTableDivider, settingsItemName, settingsSwitchCrown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
