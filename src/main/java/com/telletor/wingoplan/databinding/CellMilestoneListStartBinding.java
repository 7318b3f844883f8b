/*
 * Gives typed access to the eleven child views of the cell_milestone_list_start layout under a
 * LinearLayout root. Among them are project edit, delete, duplicate and mode buttons, an add-stage
 * button and its container, a start image, a Timeline, and name and start-date text views. The
 * inflate overloads create the view tree and pass its root to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind searches for each view by id in field order and
 * returns a binding only when all of them are found.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;
import com.telletor.wingoplan.ui.vendors.Timeline;

public final class CellMilestoneListStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddStage;

  @NonNull
  public final ImageButton btnMilestoneProjectMode;

  @NonNull
  public final ImageButton btnProjectMilestoneDelete;

  @NonNull
  public final ImageButton btnProjectMilestoneDuplicate;

  @NonNull
  public final ImageButton btnProjectMilestoneEdit;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RelativeLayout layoutMilestoneListProjectEditPanel;

  @NonNull
  public final LinearLayout llBtnAddStage;

  @NonNull
  public final Timeline timeline;

  @NonNull
  public final TextView tvMilestoneListProjectName;

  @NonNull
  public final TextView tvProjectStartDate;

  /**
   * Only bind calls this, after all eleven lookups succeed, so every field is set to a found,
   * non-null view.
   */
  private CellMilestoneListStartBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddStage, @NonNull ImageButton btnMilestoneProjectMode,
      @NonNull ImageButton btnProjectMilestoneDelete,
      @NonNull ImageButton btnProjectMilestoneDuplicate,
      @NonNull ImageButton btnProjectMilestoneEdit, @NonNull ImageView ivStart,
      @NonNull RelativeLayout layoutMilestoneListProjectEditPanel,
      @NonNull LinearLayout llBtnAddStage, @NonNull Timeline timeline,
      @NonNull TextView tvMilestoneListProjectName, @NonNull TextView tvProjectStartDate) {
    this.rootView = rootView;
    this.btnAddStage = btnAddStage;
    this.btnMilestoneProjectMode = btnMilestoneProjectMode;
    this.btnProjectMilestoneDelete = btnProjectMilestoneDelete;
    this.btnProjectMilestoneDuplicate = btnProjectMilestoneDuplicate;
    this.btnProjectMilestoneEdit = btnProjectMilestoneEdit;
    this.ivStart = ivStart;
    this.layoutMilestoneListProjectEditPanel = layoutMilestoneListProjectEditPanel;
    this.llBtnAddStage = llBtnAddStage;
    this.timeline = timeline;
    this.tvMilestoneListProjectName = tvMilestoneListProjectName;
    this.tvProjectStartDate = tvProjectStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMilestoneListStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMilestoneListStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root for bind;
    // passing true would return parent. attachToParent true requires a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.cell_milestone_list_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMilestoneListStartBinding bind(@NonNull View rootView) {
    // Records which id is being looked up; after a break it identifies the first view not found.
    int id;
    // Each null result breaks out of this block and skips the remaining lookups. For instance, if
    // only timeline is missing, the lookups for the two text views never run and the exception
    // names timeline.
    missingId: {
      id = R.id.btnAddStage;
      Button btnAddStage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddStage == null) {
        break missingId;
      }

      id = R.id.btnMilestoneProjectMode;
      ImageButton btnMilestoneProjectMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneProjectMode == null) {
        break missingId;
      }

      id = R.id.btnProjectMilestoneDelete;
      ImageButton btnProjectMilestoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectMilestoneDelete == null) {
        break missingId;
      }

      id = R.id.btnProjectMilestoneDuplicate;
      ImageButton btnProjectMilestoneDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectMilestoneDuplicate == null) {
        break missingId;
      }

      id = R.id.btnProjectMilestoneEdit;
      ImageButton btnProjectMilestoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectMilestoneEdit == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layoutMilestoneListProjectEditPanel;
      RelativeLayout layoutMilestoneListProjectEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMilestoneListProjectEditPanel == null) {
        break missingId;
      }

      id = R.id.llBtnAddStage;
      LinearLayout llBtnAddStage = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAddStage == null) {
        break missingId;
      }

      id = R.id.timeline;
      // The result of findChildViewById is cast to Timeline, so a view with this id but of another
      // class throws a ClassCastException here rather than being reported as missing.
      Timeline timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tvMilestoneListProjectName;
      TextView tvMilestoneListProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneListProjectName == null) {
        break missingId;
      }

      id = R.id.tvProjectStartDate;
      TextView tvProjectStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectStartDate == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if bind is given a view tree
      // with a different root type.
      return new CellMilestoneListStartBinding((LinearLayout) rootView, btnAddStage,
          btnMilestoneProjectMode, btnProjectMilestoneDelete, btnProjectMilestoneDuplicate,
          btnProjectMilestoneEdit, ivStart, layoutMilestoneListProjectEditPanel, llBtnAddStage,
          timeline, tvMilestoneListProjectName, tvProjectStartDate);
    }
    // getResourceName turns the failing id into its resource name for the message, and a
    // NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
