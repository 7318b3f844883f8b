/*
 * Binds the five child views of the cell_settings_spinner layout, whose root is a LinearLayout
 * holding a Spinner, a divider, a name text, a crown image and a start_screen_prem_panel view.
 * Both inflate overloads inflate the layout and call bind. bind checks each id in order and
 * returns a binding only when all five are found; otherwise it throws naming the first missing id.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * Root type is LinearLayout, which getRoot returns and which bind's cast requires of the passed
 * root.
 */
public final class CellSettingsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Spinner, so a view of another class under cell_spinner makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final Spinner cellSpinner;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final TextView settingsItemName;

  @NonNull
  public final ImageView settingsSpinnerCrown;

  /**
   * Typed as plain View, so only its presence is checked in bind, not its class.
   */
  @NonNull
  public final View startScreenPremPanel;

  private CellSettingsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner cellSpinner, @NonNull ImageView ivSettingsTableDivider,
      @NonNull TextView settingsItemName, @NonNull ImageView settingsSpinnerCrown,
      @NonNull View startScreenPremPanel) {
    this.rootView = rootView;
    this.cellSpinner = cellSpinner;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.settingsItemName = settingsItemName;
    this.settingsSpinnerCrown = settingsSpinnerCrown;
    this.startScreenPremPanel = startScreenPremPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself; parent only sets its layout params. When
   * attachToParent is true, addView attaches it afterwards and requires a non-null parent.
   */
  @NonNull
  public static CellSettingsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_settings_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The Spinner is looked up first, so a layout without cell_spinner is reported as missing it
      // even if other views are also absent.
      id = R.id.cell_spinner;
      Spinner cellSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cellSpinner == null) {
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

      id = R.id.settings_spinner_crown;
      ImageView settingsSpinnerCrown = ViewBindings.findChildViewById(rootView, id);
      if (settingsSpinnerCrown == null) {
        break missingId;
      }

      id = R.id.start_screen_prem_panel;
      View startScreenPremPanel = ViewBindings.findChildViewById(rootView, id);
      if (startScreenPremPanel == null) {
        break missingId;
      }

      // Reached only after all five views are found; the cast requires the root to be a
      // LinearLayout.
      return new CellSettingsSpinnerBinding((LinearLayout) rootView, cellSpinner,
          ivSettingsTableDivider, settingsItemName, settingsSpinnerCrown, startScreenPremPanel);
    }
    // The id that failed is the last one assigned before the break, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
