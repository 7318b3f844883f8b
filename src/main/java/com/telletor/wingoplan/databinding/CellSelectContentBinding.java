/*
 * Holds typed references to the six child views of the cell_select_content layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand the root to bind. bind
 * looks up each child id in turn and constructs the binding only if all six exist; otherwise it
 * throws with the resource name of the first missing id. The object has no state beyond these
 * final view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * All fields are final and assigned once by the private constructor, so the binding cannot be
 * pointed at a different view tree later.
 */
public final class CellSelectContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ImageView ivSettingsTableDivider;

  @NonNull
  public final ImageView ivTimerClock;

  @NonNull
  public final LinearLayout layoutClock;

  @NonNull
  public final TextView tvItemPeriod;

  @NonNull
  public final TextView tvSelectContentName;

  /**
   * Private, and reached only from bind after every argument has passed its null check.
   */
  private CellSelectContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckmark, @NonNull ImageView ivSettingsTableDivider,
      @NonNull ImageView ivTimerClock, @NonNull LinearLayout layoutClock,
      @NonNull TextView tvItemPeriod, @NonNull TextView tvSelectContentName) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.ivSettingsTableDivider = ivSettingsTableDivider;
    this.ivTimerClock = ivTimerClock;
    this.layoutClock = layoutClock;
    this.tvItemPeriod = tvItemPeriod;
    this.tvSelectContentName = tvSelectContentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSelectContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only shapes the root's layout params. With it true, the root
   * is added by addView afterwards, so the returned binding's root is always the inflated layout,
   * never the parent.
   */
  @NonNull
  public static CellSelectContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_select_content, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivCheckmark;
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      // The resource id is iv_settings_table_divider with underscores, while the field is
      // ivSettingsTableDivider. A layout must use the underscored id, or bind stops here.
      id = R.id.iv_settings_table_divider;
      ImageView ivSettingsTableDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTableDivider == null) {
        break missingId;
      }

      id = R.id.ivTimerClock;
      ImageView ivTimerClock = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerClock == null) {
        break missingId;
      }

      id = R.id.layoutClock;
      LinearLayout layoutClock = ViewBindings.findChildViewById(rootView, id);
      if (layoutClock == null) {
        break missingId;
      }

      id = R.id.tvItemPeriod;
      TextView tvItemPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPeriod == null) {
        break missingId;
      }

      id = R.id.tvSelectContentName;
      TextView tvSelectContentName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContentName == null) {
        break missingId;
      }

      // Only reached once all six lookups succeeded. The cast fails with ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new CellSelectContentBinding((ConstraintLayout) rootView, ivCheckmark,
          ivSettingsTableDivider, ivTimerClock, layoutClock, tvItemPeriod, tvSelectContentName);
    }
    // Builds the message from the last id assigned. If, say, ivTimerClock is missing, later ids
    // such as layoutClock are never tried, and the name reported is the one for ivTimerClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
