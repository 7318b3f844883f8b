/*
 * Gives typed access to the twenty-two child views of the cell_milestone_list_stage layout, whose
 * root is a ConstraintLayout: task and milestone action buttons, icons, nested layouts, text
 * views, a VierticalTimeline and plain views. Every instance comes from bind, called either
 * directly on an existing view or through the inflate overloads. bind returns a binding only after
 * all lookups succeed. The first missing id stops the search and is named in a
 * NullPointerException, so a layout edit that drops or renames an id fails inside bind rather than
 * at a later field access.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;
import com.telletor.wingoplan.ui.vendors.VierticalTimeline;

public final class CellMilestoneListStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddTask;

  @NonNull
  public final ImageButton btnMilestoneComplete;

  @NonNull
  public final ImageButton btnMilestoneDelete;

  @NonNull
  public final ImageButton btnMilestoneDuplicate;

  @NonNull
  public final ImageButton btnMilestoneEdit;

  @NonNull
  public final ImageButton btnMilestoneListMilestoneFavorite;

  @NonNull
  public final ImageButton btnMilestoneListStageMore;

  @NonNull
  public final ImageView ivMilestoneDescriptionIcon;

  @NonNull
  public final ImageView ivMilestoneNotificationIcon;

  @NonNull
  public final ConstraintLayout layoutStageCell;

  @NonNull
  public final RelativeLayout layoutStageCellEditPanel;

  @NonNull
  public final ConstraintLayout layoutStageCellOrder;

  @NonNull
  public final LinearLayout llMilestoneAddTask;

  @NonNull
  public final LinearLayout llMilestoneIcons;

  @NonNull
  public final ImageView milestoneCellOrderView;

  @NonNull
  public final View stageCellBackView;

  @NonNull
  public final TextView tvMilestoneDate;

  @NonNull
  public final TextView tvMilestoneName;

  @NonNull
  public final TextView tvMilestoneTaskSummary;

  @NonNull
  public final VierticalTimeline vierticalTimelineStage;

  @NonNull
  public final View viewBottomStage;

  @NonNull
  public final View vwMilestoneDot;

  /**
   * Private, so bind is the only caller and it passes only views it has found; the NonNull
   * annotations hold by construction and are not checked here.
   */
  private CellMilestoneListStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddTask, @NonNull ImageButton btnMilestoneComplete,
      @NonNull ImageButton btnMilestoneDelete, @NonNull ImageButton btnMilestoneDuplicate,
      @NonNull ImageButton btnMilestoneEdit, @NonNull ImageButton btnMilestoneListMilestoneFavorite,
      @NonNull ImageButton btnMilestoneListStageMore,
      @NonNull ImageView ivMilestoneDescriptionIcon,
      @NonNull ImageView ivMilestoneNotificationIcon, @NonNull ConstraintLayout layoutStageCell,
      @NonNull RelativeLayout layoutStageCellEditPanel,
      @NonNull ConstraintLayout layoutStageCellOrder, @NonNull LinearLayout llMilestoneAddTask,
      @NonNull LinearLayout llMilestoneIcons, @NonNull ImageView milestoneCellOrderView,
      @NonNull View stageCellBackView, @NonNull TextView tvMilestoneDate,
      @NonNull TextView tvMilestoneName, @NonNull TextView tvMilestoneTaskSummary,
      @NonNull VierticalTimeline vierticalTimelineStage, @NonNull View viewBottomStage,
      @NonNull View vwMilestoneDot) {
    this.rootView = rootView;
    this.btnAddTask = btnAddTask;
    this.btnMilestoneComplete = btnMilestoneComplete;
    this.btnMilestoneDelete = btnMilestoneDelete;
    this.btnMilestoneDuplicate = btnMilestoneDuplicate;
    this.btnMilestoneEdit = btnMilestoneEdit;
    this.btnMilestoneListMilestoneFavorite = btnMilestoneListMilestoneFavorite;
    this.btnMilestoneListStageMore = btnMilestoneListStageMore;
    this.ivMilestoneDescriptionIcon = ivMilestoneDescriptionIcon;
    this.ivMilestoneNotificationIcon = ivMilestoneNotificationIcon;
    this.layoutStageCell = layoutStageCell;
    this.layoutStageCellEditPanel = layoutStageCellEditPanel;
    this.layoutStageCellOrder = layoutStageCellOrder;
    this.llMilestoneAddTask = llMilestoneAddTask;
    this.llMilestoneIcons = llMilestoneIcons;
    this.milestoneCellOrderView = milestoneCellOrderView;
    this.stageCellBackView = stageCellBackView;
    this.tvMilestoneDate = tvMilestoneDate;
    this.tvMilestoneName = tvMilestoneName;
    this.tvMilestoneTaskSummary = tvMilestoneTaskSummary;
    this.vierticalTimelineStage = vierticalTimelineStage;
    this.viewBottomStage = viewBottomStage;
    this.vwMilestoneDot = vwMilestoneDot;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind; this is the view a caller places in
   * a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMilestoneListStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied and whoever adds the view later decides its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMilestoneListStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent says, because with true the inflater
    // returns parent instead of the inflated root and bind would search the wrong tree. Parent is
    // still used to build the root's layout params. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.cell_milestone_list_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMilestoneListStageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search, so after a break
    // it still names the view that was not found.
    int id;
    // Labeled block used as a single failure exit: each lookup breaks out on null, skipping the
    // remaining lookups and the return, and control falls through to the error report after the
    // block. For example, if every view up to llMilestoneAddTask is present but llMilestoneIcons
    // is missing, id equals R.id.llMilestoneIcons at the break, the following eight lookups never
    // run and the message names llMilestoneIcons.
    missingId: {
      id = R.id.btnAddTask;
      // findChildViewById is generic, so its result is cast to the variable's type. A view with
      // this id but of another class passes the null check and fails with a ClassCastException at
      // this assignment instead of the missing-view error.
      Button btnAddTask = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTask == null) {
        break missingId;
      }

      id = R.id.btnMilestoneComplete;
      ImageButton btnMilestoneComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneComplete == null) {
        break missingId;
      }

      id = R.id.btnMilestoneDelete;
      ImageButton btnMilestoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneDelete == null) {
        break missingId;
      }

      id = R.id.btnMilestoneDuplicate;
      ImageButton btnMilestoneDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneDuplicate == null) {
        break missingId;
      }

      id = R.id.btnMilestoneEdit;
      ImageButton btnMilestoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneEdit == null) {
        break missingId;
      }

      id = R.id.btnMilestoneListMilestoneFavorite;
      ImageButton btnMilestoneListMilestoneFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneListMilestoneFavorite == null) {
        break missingId;
      }

      id = R.id.btnMilestoneListStageMore;
      ImageButton btnMilestoneListStageMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneListStageMore == null) {
        break missingId;
      }

      id = R.id.ivMilestoneDescriptionIcon;
      ImageView ivMilestoneDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMilestoneDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.ivMilestoneNotificationIcon;
      ImageView ivMilestoneNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMilestoneNotificationIcon == null) {
        break missingId;
      }

      // Found among the root's descendants, so it is a different view from the ConstraintLayout
      // that getRoot returns.
      id = R.id.layoutStageCell;
      ConstraintLayout layoutStageCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutStageCell == null) {
        break missingId;
      }

      id = R.id.layoutStageCellEditPanel;
      RelativeLayout layoutStageCellEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutStageCellEditPanel == null) {
        break missingId;
      }

      id = R.id.layoutStageCellOrder;
      ConstraintLayout layoutStageCellOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutStageCellOrder == null) {
        break missingId;
      }

      id = R.id.llMilestoneAddTask;
      LinearLayout llMilestoneAddTask = ViewBindings.findChildViewById(rootView, id);
      if (llMilestoneAddTask == null) {
        break missingId;
      }

      id = R.id.llMilestoneIcons;
      LinearLayout llMilestoneIcons = ViewBindings.findChildViewById(rootView, id);
      if (llMilestoneIcons == null) {
        break missingId;
      }

      id = R.id.milestoneCellOrderView;
      ImageView milestoneCellOrderView = ViewBindings.findChildViewById(rootView, id);
      if (milestoneCellOrderView == null) {
        break missingId;
      }

      // Typed as plain View, so a widget of any class with this id is accepted; only the more
      // narrowly typed lookups can fail on class.
      id = R.id.stageCellBackView;
      View stageCellBackView = ViewBindings.findChildViewById(rootView, id);
      if (stageCellBackView == null) {
        break missingId;
      }

      id = R.id.tvMilestoneDate;
      TextView tvMilestoneDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneDate == null) {
        break missingId;
      }

      id = R.id.tvMilestoneName;
      TextView tvMilestoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneName == null) {
        break missingId;
      }

      id = R.id.tvMilestoneTaskSummary;
      TextView tvMilestoneTaskSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTaskSummary == null) {
        break missingId;
      }

      // Whatever view carries this id is returned. If the layout declares a class that is not
      // VierticalTimeline or a subclass of it, the assignment throws a ClassCastException.
      id = R.id.vierticalTimelineStage;
      VierticalTimeline vierticalTimelineStage = ViewBindings.findChildViewById(rootView, id);
      if (vierticalTimelineStage == null) {
        break missingId;
      }

      id = R.id.viewBottomStage;
      View viewBottomStage = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomStage == null) {
        break missingId;
      }

      id = R.id.vwMilestoneDot;
      View vwMilestoneDot = ViewBindings.findChildViewById(rootView, id);
      if (vwMilestoneDot == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; bind called on a view of another
      // type throws a ClassCastException here even though every child was found.
      return new CellMilestoneListStageBinding((ConstraintLayout) rootView, btnAddTask,
          btnMilestoneComplete, btnMilestoneDelete, btnMilestoneDuplicate, btnMilestoneEdit,
          btnMilestoneListMilestoneFavorite, btnMilestoneListStageMore, ivMilestoneDescriptionIcon,
          ivMilestoneNotificationIcon, layoutStageCell, layoutStageCellEditPanel,
          layoutStageCellOrder, llMilestoneAddTask, llMilestoneIcons, milestoneCellOrderView,
          stageCellBackView, tvMilestoneDate, tvMilestoneName, tvMilestoneTaskSummary,
          vierticalTimelineStage, viewBottomStage, vwMilestoneDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. getResourceName gives the
    // package:type/name form, e.g. com.telletor.wingoplan:id/btnAddTask.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
