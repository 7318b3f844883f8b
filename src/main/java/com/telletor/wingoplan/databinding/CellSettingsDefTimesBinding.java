/*
 * Binds the eight child views of the cell_settings_def_times layout, whose root is a LinearLayout,
 * to typed final fields. The layout holds paired start and end time views, each with a title, a
 * value and a crown image, plus a divider and a prem_panel view. The inflate overloads inflate the
 * layout and pass its root to bind. bind checks each id in a fixed order and builds the binding
 * only when all eight are found; otherwise it throws naming the first missing id.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * Unlike the ConstraintLayout-rooted cells, this binding's root type is LinearLayout, and both
 * getRoot and the cast in bind depend on that.
 */
public final class CellSettingsDefTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endTimeCrown;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  /**
   * Declared as plain View, so bind accepts any view class under prem_panel without a type check
   * beyond non-null.
   */
  @NonNull
  public final View premPanel;

  @NonNull
  public final ImageView startTimeCrown;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final TextView startTimeValue;

  /**
   * Private; every argument arrives from bind after its null check, and the constructor only
   * stores them.
   */
  private CellSettingsDefTimesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView endTimeCrown, @NonNull TextView endTimeTitle,
      @NonNull TextView endTimeValue, @NonNull ImageView ivSettingsTableDivider,
      @NonNull View premPanel, @NonNull ImageView startTimeCrown,
      @NonNull TextView startTimeTitle, @NonNull TextView startTimeValue) {
    this.rootView = rootView;
    this.endTimeCrown = endTimeCrown;
    this.endTimeTitle = endTimeTitle;
    this.endTimeValue = endTimeValue;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.premPanel = premPanel;
    this.startTimeCrown = startTimeCrown;
    this.startTimeTitle = startTimeTitle;
    this.startTimeValue = startTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsDefTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation and, only when attachToParent is true, as
   * the target of addView afterwards, so the returned root is never the parent itself. A null
   * parent with attachToParent true throws at addView.
   */
  @NonNull
  public static CellSettingsDefTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_settings_def_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsDefTimesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The end_time ids are checked before the start_time ids, so if end_time_value and
      // start_time_value are both absent, the error names end_time_value.
      id = R.id.end_time_crown;
      ImageView endTimeCrown = ViewBindings.findChildViewById(rootView, id);
      if (endTimeCrown == null) {
        break missingId;
      }

      id = R.id.end_time_title;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.iv_settings_table_divider;
      ImageView ivSettingsTableDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDivider == null) {
        break missingId;
      }

      // Only presence is checked for prem_panel; since the field is typed View, any view class
      // under this id satisfies it.
      id = R.id.prem_panel;
      View premPanel = ViewBindings.findChildViewById(rootView, id);
      if (premPanel == null) {
        break missingId;
      }

      id = R.id.start_time_crown;
      ImageView startTimeCrown = ViewBindings.findChildViewById(rootView, id);
      if (startTimeCrown == null) {
        break missingId;
      }

      id = R.id.start_time_title;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new CellSettingsDefTimesBinding((LinearLayout) rootView, endTimeCrown, endTimeTitle,
          endTimeValue, ivSettingsTableDivider, premPanel, startTimeCrown, startTimeTitle,
          startTimeValue);
    }
    // id still holds the last id tried, which is the one whose lookup returned null; its full
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
