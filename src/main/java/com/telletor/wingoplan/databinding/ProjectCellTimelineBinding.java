/*
 * Wraps an inflated project_cell_timeline layout so callers reach its nineteen child views through
 * typed final fields instead of repeated findViewById calls. Both inflate overloads inflate the
 * layout, optionally add it to a parent, and then hand the root to bind. bind resolves every view
 * by id before calling the private constructor. Either every field ends up holding a non-null view
 * or bind throws, so a binding object never holds a partly resolved layout. The fields are set
 * once and never reassigned, and getRoot returns the LinearLayout that was bound.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telletor.wingoplan.ui.vendors.Timeline;

public final class ProjectCellTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnProjectTimelineDelete;

  @NonNull
  public final ImageButton btnProjectTimelineDuplicate;

  @NonNull
  public final ImageButton btnProjectTimelineEdit;

  @NonNull
  public final ImageButton btnTimelineCellMore;

  @NonNull
  public final ImageView isSmileTimeline;

  @NonNull
  public final ImageView ivTimelineCellDescription;

  @NonNull
  public final ImageView ivTimelineCellGoal;

  @NonNull
  public final ImageView ivTimelineClock;

  @NonNull
  public final ConstraintLayout layoutProjectCellSort;

  @NonNull
  public final ConstraintLayout layoutTimelineCell;

  @NonNull
  public final RelativeLayout layoutTimelineCellEditPanel;

  @NonNull
  public final LinearLayout layoutTimelineCellShadow;

  @NonNull
  public final LinearLayout llTimelineCellIcons;

  @NonNull
  public final ImageView projectCellOrderView;

  @NonNull
  public final View shadowTimeline;

  /**
   * Custom view class from the ui.vendors package. findChildViewById is generic, so if the layout
   * puts a view of another class under this id, bind fails with ClassCastException at the
   * assignment instead of returning a null.
   */
  @NonNull
  public final Timeline timeline;

  @NonNull
  public final TextView tvTimelineCellName;

  @NonNull
  public final TextView tvTimelineCellPeriod;

  @NonNull
  public final TextView txtTimelineCellRoleName;

  /**
   * Private so that instances come only from bind, after every view has been checked for null; it
   * only stores the references it is given.
   */
  private ProjectCellTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnProjectTimelineDelete,
      @NonNull ImageButton btnProjectTimelineDuplicate,
      @NonNull ImageButton btnProjectTimelineEdit, @NonNull ImageButton btnTimelineCellMore,
      @NonNull ImageView isSmileTimeline, @NonNull ImageView ivTimelineCellDescription,
      @NonNull ImageView ivTimelineCellGoal, @NonNull ImageView ivTimelineClock,
      @NonNull ConstraintLayout layoutProjectCellSort,
      @NonNull ConstraintLayout layoutTimelineCell,
      @NonNull RelativeLayout layoutTimelineCellEditPanel,
      @NonNull LinearLayout layoutTimelineCellShadow, @NonNull LinearLayout llTimelineCellIcons,
      @NonNull ImageView projectCellOrderView, @NonNull View shadowTimeline,
      @NonNull Timeline timeline, @NonNull TextView tvTimelineCellName,
      @NonNull TextView tvTimelineCellPeriod, @NonNull TextView txtTimelineCellRoleName) {
    this.rootView = rootView;
    this.btnProjectTimelineDelete = btnProjectTimelineDelete;
    this.btnProjectTimelineDuplicate = btnProjectTimelineDuplicate;
    this.btnProjectTimelineEdit = btnProjectTimelineEdit;
    this.btnTimelineCellMore = btnTimelineCellMore;
    this.isSmileTimeline = isSmileTimeline;
    this.ivTimelineCellDescription = ivTimelineCellDescription;
    this.ivTimelineCellGoal = ivTimelineCellGoal;
    this.ivTimelineClock = ivTimelineClock;
    this.layoutProjectCellSort = layoutProjectCellSort;
    this.layoutTimelineCell = layoutTimelineCell;
    this.layoutTimelineCellEditPanel = layoutTimelineCellEditPanel;
    this.layoutTimelineCellShadow = layoutTimelineCellShadow;
    this.llTimelineCellIcons = llTimelineCellIcons;
    this.projectCellOrderView = projectCellOrderView;
    this.shadowTimeline = shadowTimeline;
    this.timeline = timeline;
    this.tvTimelineCellName = tvTimelineCellName;
    this.tvTimelineCellPeriod = tvTimelineCellPeriod;
    this.txtTimelineCellRoleName = txtTimelineCellRoleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectCellTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectCellTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with false, so the root gets layout parameters built by
    // that parent, while adding it stays a separate step below.
    View root = inflater.inflate(R.layout.project_cell_timeline, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing child view throws while the root is
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ProjectCellTimelineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call, and id still holds
    // the id just tried. Example: if the three buttons before it resolve but btnTimelineCellMore
    // is absent, the break leaves id equal to R.id.btnTimelineCellMore, and no later view is
    // looked up.
    missingId: {
      id = R.id.btnProjectTimelineDelete;
      // findChildViewById returns null when no descendant of rootView has this id, and each null
      // check below relies on that.
      ImageButton btnProjectTimelineDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimelineDelete == null) {
        break missingId;
      }

      id = R.id.btnProjectTimelineDuplicate;
      ImageButton btnProjectTimelineDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimelineDuplicate == null) {
        break missingId;
      }

      id = R.id.btnProjectTimelineEdit;
      ImageButton btnProjectTimelineEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimelineEdit == null) {
        break missingId;
      }

      id = R.id.btnTimelineCellMore;
      ImageButton btnTimelineCellMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTimelineCellMore == null) {
        break missingId;
      }

      id = R.id.isSmileTimeline;
      ImageView isSmileTimeline = ViewBindings.findChildViewById(rootView, id);
      if (isSmileTimeline == null) {
        break missingId;
      }

      id = R.id.ivTimelineCellDescription;
      ImageView ivTimelineCellDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineCellDescription == null) {
        break missingId;
      }

      id = R.id.ivTimelineCellGoal;
      ImageView ivTimelineCellGoal = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineCellGoal == null) {
        break missingId;
      }

      id = R.id.ivTimelineClock;
      ImageView ivTimelineClock = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineClock == null) {
        break missingId;
      }

      id = R.id.layoutProjectCellSort;
      ConstraintLayout layoutProjectCellSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutProjectCellSort == null) {
        break missingId;
      }

      id = R.id.layoutTimelineCell;
      ConstraintLayout layoutTimelineCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineCell == null) {
        break missingId;
      }

      id = R.id.layoutTimelineCellEditPanel;
      RelativeLayout layoutTimelineCellEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineCellEditPanel == null) {
        break missingId;
      }

      id = R.id.layoutTimelineCellShadow;
      LinearLayout layoutTimelineCellShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineCellShadow == null) {
        break missingId;
      }

      id = R.id.llTimelineCellIcons;
      LinearLayout llTimelineCellIcons = ViewBindings.findChildViewById(rootView, id);
      if (llTimelineCellIcons == null) {
        break missingId;
      }

      id = R.id.projectCellOrderView;
      ImageView projectCellOrderView = ViewBindings.findChildViewById(rootView, id);
      if (projectCellOrderView == null) {
        break missingId;
      }

      id = R.id.shadowTimeline;
      // Typed as plain View, so any view class under this id passes the lookup.
      View shadowTimeline = ViewBindings.findChildViewById(rootView, id);
      if (shadowTimeline == null) {
        break missingId;
      }

      id = R.id.timeline;
      // The assignment to Timeline is where a view of the wrong class under this id would raise
      // ClassCastException.
      Timeline timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tvTimelineCellName;
      TextView tvTimelineCellName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineCellName == null) {
        break missingId;
      }

      id = R.id.tvTimelineCellPeriod;
      TextView tvTimelineCellPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineCellPeriod == null) {
        break missingId;
      }

      id = R.id.txtTimelineCellRoleName;
      TextView txtTimelineCellRoleName = ViewBindings.findChildViewById(rootView, id);
      if (txtTimelineCellRoleName == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ProjectCellTimelineBinding((LinearLayout) rootView, btnProjectTimelineDelete,
          btnProjectTimelineDuplicate, btnProjectTimelineEdit, btnTimelineCellMore, isSmileTimeline,
          ivTimelineCellDescription, ivTimelineCellGoal, ivTimelineClock, layoutProjectCellSort,
          layoutTimelineCell, layoutTimelineCellEditPanel, layoutTimelineCellShadow, llTimelineCellIcons,
          projectCellOrderView, shadowTimeline, timeline, tvTimelineCellName, tvTimelineCellPeriod,
          txtTimelineCellRoleName);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message,
    // and itself throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here reports the absent view at bind time, naming it, instead of leaving a null
    // field that would fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
