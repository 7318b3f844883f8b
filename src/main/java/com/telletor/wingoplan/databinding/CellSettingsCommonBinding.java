/*
 * Gives typed access to the three child views of the cell_settings_common layout, a
 * ConstraintLayout root with a disclosure image, a divider image and a name text. The inflate
 * overloads inflate the layout and delegate to bind, which checks each child id in order and
 * either returns a filled binding or throws naming the first missing id.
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

public final class CellSettingsCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingsTableDisclosure;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final TextView settingsItemName;

  /**
   * Private; bind is the only caller, and it passes only references it has already checked against
   * null.
   */
  private CellSettingsCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingsTableDisclosure, @NonNull ImageView ivSettingsTableDivider,
      @NonNull TextView settingsItemName) {
    this.rootView = rootView;
    this.ivSettingsTableDisclosure = ivSettingsTableDisclosure;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.settingsItemName = settingsItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then adds the root with addView when
   * attachToParent is true. A null parent in that case makes addView throw.
   */
  @NonNull
  public static CellSettingsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_settings_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order here is disclosure, divider, then name, so a layout lacking both
      // iv_settings_table_disclosure and settingsItemName is reported as missing the disclosure
      // id.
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

      id = R.id.settingsItemName;
      TextView settingsItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed; finding the three
      // children does not check the root's own type.
      return new CellSettingsCommonBinding((ConstraintLayout) rootView, ivSettingsTableDisclosure,
          ivSettingsTableDivider, settingsItemName);
    }
    // getResourceName renders the failing id in package:type/entry form for the message thrown on
    // the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
