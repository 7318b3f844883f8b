/*
 * Binds the views of the cell_milestone_list_task layout to typed final fields, so callers reach
 * fifteen child views without repeated lookups. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or pass an already inflated root to bind
 * directly. bind looks up each required id in a fixed order and builds the instance only when
 * every lookup succeeds. Otherwise it throws, naming the first id that was not found. The instance
 * keeps the view references it was given and holds no other state.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;
import com.telletor.wingoplan.ui.vendors.VierticalTimeline;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. Every field is final and set once in the constructor, so a binding keeps pointing at
 * the view tree it was built from.
 */
public final class CellMilestoneListTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ConstraintLayout type. bind casts
   * the passed root to this type, so a layout whose root is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMilestoneListTaskFavorite;

  @NonNull
  public final ImageButton btnMilestoneListTaskMore;

  @NonNull
  public final AppCompatButton btnTaskComplete;

  @NonNull
  public final ImageView ivTaskDescriptionIcon;

  @NonNull
  public final ImageView ivTaskNotificationIcon;

  @NonNull
  public final ConstraintLayout layoutTaskCell;

  @NonNull
  public final ConstraintLayout layoutTaskCellOrder;

  @NonNull
  public final LinearLayout llTaskIcons;

  @NonNull
  public final ImageView taskCellOrderView;

  @NonNull
  public final TextView tvTaskImportancePercent;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Typed as VierticalTimeline. If the view found under verticalTimelineTask is of another class,
   * the assignment in bind fails with ClassCastException instead of storing a mistyped reference.
   */
  @NonNull
  public final VierticalTimeline verticalTimelineTask;

  @NonNull
  public final View viewBottomDividerTask;

  @NonNull
  public final View viewBottomTask;

  @NonNull
  public final View viewTopTask;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor itself does no checks and only stores the references.
   */
  private CellMilestoneListTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMilestoneListTaskFavorite,
      @NonNull ImageButton btnMilestoneListTaskMore, @NonNull AppCompatButton btnTaskComplete,
      @NonNull ImageView ivTaskDescriptionIcon, @NonNull ImageView ivTaskNotificationIcon,
      @NonNull ConstraintLayout layoutTaskCell, @NonNull ConstraintLayout layoutTaskCellOrder,
      @NonNull LinearLayout llTaskIcons, @NonNull ImageView taskCellOrderView,
      @NonNull TextView tvTaskImportancePercent, @NonNull TextView tvTaskName,
      @NonNull VierticalTimeline verticalTimelineTask, @NonNull View viewBottomDividerTask,
      @NonNull View viewBottomTask, @NonNull View viewTopTask) {
    this.rootView = rootView;
    this.btnMilestoneListTaskFavorite = btnMilestoneListTaskFavorite;
    this.btnMilestoneListTaskMore = btnMilestoneListTaskMore;
    this.btnTaskComplete = btnTaskComplete;
    this.ivTaskDescriptionIcon = ivTaskDescriptionIcon;
    this.ivTaskNotificationIcon = ivTaskNotificationIcon;
    this.layoutTaskCell = layoutTaskCell;
    this.layoutTaskCellOrder = layoutTaskCellOrder;
    this.llTaskIcons = llTaskIcons;
    this.taskCellOrderView = taskCellOrderView;
    this.tvTaskImportancePercent = tvTaskImportancePercent;
    this.tvTaskName = tvTaskName;
    this.verticalTimelineTask = verticalTimelineTask;
    this.viewBottomDividerTask = viewBottomDividerTask;
    this.viewBottomTask = viewBottomTask;
    this.viewTopTask = viewTopTask;
  }

  /**
   * Returns the same root object that was passed to bind, with no lookup or copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root then gets no layout params from a
   * container, so use the three-argument form when the cell goes into one.
   */
  @NonNull
  public static CellMilestoneListTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for that
   * parent, while attachment stays off. Attaching afterwards with addView keeps the returned root
   * the layout's own root rather than the parent, which the inflater would return if it attached
   * itself.
   */
  @NonNull
  public static CellMilestoneListTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_milestone_list_task, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids, not only one from inflate. Each
   * successful call returns a new binding object.
   */
  @NonNull
  public static CellMilestoneListTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried in this fixed order, so when two views are missing the error names the
      // earlier one. For example, with both tvTaskName and viewTopTask absent, the message names
      // tvTaskName.
      id = R.id.btnMilestoneListTaskFavorite;
      ImageButton btnMilestoneListTaskFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneListTaskFavorite == null) {
        break missingId;
      }

      id = R.id.btnMilestoneListTaskMore;
      ImageButton btnMilestoneListTaskMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneListTaskMore == null) {
        break missingId;
      }

      id = R.id.btnTaskComplete;
      AppCompatButton btnTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskComplete == null) {
        break missingId;
      }

      id = R.id.ivTaskDescriptionIcon;
      ImageView ivTaskDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.ivTaskNotificationIcon;
      ImageView ivTaskNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskNotificationIcon == null) {
        break missingId;
      }

      id = R.id.layoutTaskCell;
      ConstraintLayout layoutTaskCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskCell == null) {
        break missingId;
      }

      id = R.id.layoutTaskCellOrder;
      ConstraintLayout layoutTaskCellOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskCellOrder == null) {
        break missingId;
      }

      id = R.id.llTaskIcons;
      LinearLayout llTaskIcons = ViewBindings.findChildViewById(rootView, id);
      if (llTaskIcons == null) {
        break missingId;
      }

      id = R.id.taskCellOrderView;
      ImageView taskCellOrderView = ViewBindings.findChildViewById(rootView, id);
      if (taskCellOrderView == null) {
        break missingId;
      }

      id = R.id.tvTaskImportancePercent;
      TextView tvTaskImportancePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImportancePercent == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.verticalTimelineTask;
      VierticalTimeline verticalTimelineTask = ViewBindings.findChildViewById(rootView, id);
      if (verticalTimelineTask == null) {
        break missingId;
      }

      id = R.id.viewBottomDividerTask;
      View viewBottomDividerTask = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDividerTask == null) {
        break missingId;
      }

      id = R.id.viewBottomTask;
      View viewBottomTask = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomTask == null) {
        break missingId;
      }

      id = R.id.viewTopTask;
      View viewTopTask = ViewBindings.findChildViewById(rootView, id);
      if (viewTopTask == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast requires the root
      // itself to be a ConstraintLayout.
      return new CellMilestoneListTaskBinding((ConstraintLayout) rootView,
          btnMilestoneListTaskFavorite, btnMilestoneListTaskMore, btnTaskComplete,
          ivTaskDescriptionIcon, ivTaskNotificationIcon, layoutTaskCell, layoutTaskCellOrder,
          llTaskIcons, taskCellOrderView, tvTaskImportancePercent, tvTaskName,
          verticalTimelineTask, viewBottomDividerTask, viewBottomTask, viewTopTask);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // package:type/entry form, so a missing tvTaskName gives a message ending in :id/tvTaskName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
