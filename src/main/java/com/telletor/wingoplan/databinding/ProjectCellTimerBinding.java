/*
 * Gives typed access to the twenty-two child views of an inflated project_cell_timer layout
 * through final fields. The path is the same for both inflate overloads: inflate the layout, add
 * it to the parent if asked, then call bind. bind looks up every view by id and calls the private
 * constructor only once all are found. A binding therefore either holds all twenty-two non-null
 * references or is never created, because bind throws. getRoot returns the LinearLayout root that
 * these lookups were made under.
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
import com.telletor.wingoplan.ui.vendors.CircleChart;

public final class ProjectCellTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnProjectTimerDelete;

  @NonNull
  public final ImageButton btnProjectTimerDuplicate;

  @NonNull
  public final ImageButton btnProjectTimerEdit;

  @NonNull
  public final ImageButton btnTimerCellMore;

  /**
   * Custom view class from the ui.vendors package. A view of a different class under this id makes
   * bind fail with ClassCastException where the generic lookup result is assigned.
   */
  @NonNull
  public final CircleChart circleChart;

  @NonNull
  public final ImageView isSmileTimer;

  @NonNull
  public final ImageView ivTimerClock;

  @NonNull
  public final ImageView ivTimerFlag;

  @NonNull
  public final ImageView ivTimerInfiniti;

  @NonNull
  public final ConstraintLayout layoutProjectCellMain;

  @NonNull
  public final LinearLayout layoutProjectCellMainShadow;

  @NonNull
  public final ConstraintLayout layoutProjectCellSort;

  @NonNull
  public final RelativeLayout layoutTimerCellEditPanel;

  @NonNull
  public final ImageView projectCellOrderView;

  /**
   * Declared as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View shadowTimer;

  @NonNull
  public final TextView tvChartBottomText;

  @NonNull
  public final TextView tvChartDays;

  @NonNull
  public final TextView tvChartTopText;

  @NonNull
  public final TextView tvTimerCellName;

  @NonNull
  public final TextView tvTimerCellNearStage;

  @NonNull
  public final TextView tvTimerCellPeriod;

  @NonNull
  public final TextView txtTimerCellRoleName;

  /**
   * Private so that the only way to get an instance is bind, which has already rejected every
   * null; the body just stores each reference.
   */
  private ProjectCellTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnProjectTimerDelete, @NonNull ImageButton btnProjectTimerDuplicate,
      @NonNull ImageButton btnProjectTimerEdit, @NonNull ImageButton btnTimerCellMore,
      @NonNull CircleChart circleChart, @NonNull ImageView isSmileTimer,
      @NonNull ImageView ivTimerClock, @NonNull ImageView ivTimerFlag,
      @NonNull ImageView ivTimerInfiniti, @NonNull ConstraintLayout layoutProjectCellMain,
      @NonNull LinearLayout layoutProjectCellMainShadow,
      @NonNull ConstraintLayout layoutProjectCellSort,
      @NonNull RelativeLayout layoutTimerCellEditPanel, @NonNull ImageView projectCellOrderView,
      @NonNull View shadowTimer, @NonNull TextView tvChartBottomText,
      @NonNull TextView tvChartDays, @NonNull TextView tvChartTopText,
      @NonNull TextView tvTimerCellName, @NonNull TextView tvTimerCellNearStage,
      @NonNull TextView tvTimerCellPeriod, @NonNull TextView txtTimerCellRoleName) {
    this.rootView = rootView;
    this.btnProjectTimerDelete = btnProjectTimerDelete;
    this.btnProjectTimerDuplicate = btnProjectTimerDuplicate;
    this.btnProjectTimerEdit = btnProjectTimerEdit;
    this.btnTimerCellMore = btnTimerCellMore;
    this.circleChart = circleChart;
    this.isSmileTimer = isSmileTimer;
    this.ivTimerClock = ivTimerClock;
    this.ivTimerFlag = ivTimerFlag;
    this.ivTimerInfiniti = ivTimerInfiniti;
    this.layoutProjectCellMain = layoutProjectCellMain;
    this.layoutProjectCellMainShadow = layoutProjectCellMainShadow;
    this.layoutProjectCellSort = layoutProjectCellSort;
    this.layoutTimerCellEditPanel = layoutTimerCellEditPanel;
    this.projectCellOrderView = projectCellOrderView;
    this.shadowTimer = shadowTimer;
    this.tvChartBottomText = tvChartBottomText;
    this.tvChartDays = tvChartDays;
    this.tvChartTopText = tvChartTopText;
    this.tvTimerCellName = tvTimerCellName;
    this.tvTimerCellNearStage = tvTimerCellNearStage;
    this.tvTimerCellPeriod = tvTimerCellPeriod;
    this.txtTimerCellRoleName = txtTimerCellRoleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectCellTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectCellTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent build the root's layout parameters while
    // deferring the actual add to the explicit step below.
    View root = inflater.inflate(R.layout.project_cell_timer, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so if a child view is missing, the exception comes with
    // the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static ProjectCellTimerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor, with id still
    // set to the id that failed. Example: if the first four buttons resolve but circleChart is
    // missing, id equals R.id.circleChart after the break, and isSmileTimer and every later view
    // are never looked up.
    missingId: {
      id = R.id.btnProjectTimerDelete;
      // findChildViewById yields null when no descendant of rootView has the id, and the following
      // check turns that into the break.
      ImageButton btnProjectTimerDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimerDelete == null) {
        break missingId;
      }

      id = R.id.btnProjectTimerDuplicate;
      ImageButton btnProjectTimerDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimerDuplicate == null) {
        break missingId;
      }

      id = R.id.btnProjectTimerEdit;
      ImageButton btnProjectTimerEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectTimerEdit == null) {
        break missingId;
      }

      id = R.id.btnTimerCellMore;
      ImageButton btnTimerCellMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerCellMore == null) {
        break missingId;
      }

      id = R.id.circleChart;
      // If the view under R.id.circleChart is not a CircleChart, the assignment throws
      // ClassCastException before the null check runs.
      CircleChart circleChart = ViewBindings.findChildViewById(rootView, id);
      if (circleChart == null) {
        break missingId;
      }

      id = R.id.isSmileTimer;
      ImageView isSmileTimer = ViewBindings.findChildViewById(rootView, id);
      if (isSmileTimer == null) {
        break missingId;
      }

      id = R.id.ivTimerClock;
      ImageView ivTimerClock = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerClock == null) {
        break missingId;
      }

      id = R.id.ivTimerFlag;
      ImageView ivTimerFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerFlag == null) {
        break missingId;
      }

      id = R.id.ivTimerInfiniti;
      ImageView ivTimerInfiniti = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerInfiniti == null) {
        break missingId;
      }

      id = R.id.layoutProjectCellMain;
      ConstraintLayout layoutProjectCellMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutProjectCellMain == null) {
        break missingId;
      }

      id = R.id.layoutProjectCellMainShadow;
      LinearLayout layoutProjectCellMainShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutProjectCellMainShadow == null) {
        break missingId;
      }

      id = R.id.layoutProjectCellSort;
      ConstraintLayout layoutProjectCellSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutProjectCellSort == null) {
        break missingId;
      }

      id = R.id.layoutTimerCellEditPanel;
      RelativeLayout layoutTimerCellEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimerCellEditPanel == null) {
        break missingId;
      }

      id = R.id.projectCellOrderView;
      ImageView projectCellOrderView = ViewBindings.findChildViewById(rootView, id);
      if (projectCellOrderView == null) {
        break missingId;
      }

      id = R.id.shadowTimer;
      // Any view class is accepted here because the local is typed as View.
      View shadowTimer = ViewBindings.findChildViewById(rootView, id);
      if (shadowTimer == null) {
        break missingId;
      }

      id = R.id.tvChartBottomText;
      TextView tvChartBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvChartBottomText == null) {
        break missingId;
      }

      id = R.id.tvChartDays;
      TextView tvChartDays = ViewBindings.findChildViewById(rootView, id);
      if (tvChartDays == null) {
        break missingId;
      }

      id = R.id.tvChartTopText;
      TextView tvChartTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopText == null) {
        break missingId;
      }

      id = R.id.tvTimerCellName;
      TextView tvTimerCellName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCellName == null) {
        break missingId;
      }

      id = R.id.tvTimerCellNearStage;
      TextView tvTimerCellNearStage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCellNearStage == null) {
        break missingId;
      }

      id = R.id.tvTimerCellPeriod;
      TextView tvTimerCellPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCellPeriod == null) {
        break missingId;
      }

      id = R.id.txtTimerCellRoleName;
      TextView txtTimerCellRoleName = ViewBindings.findChildViewById(rootView, id);
      if (txtTimerCellRoleName == null) {
        break missingId;
      }

      // Only reached after all twenty-two lookups returned non-null. The cast of rootView throws
      // ClassCastException if the layout's root element is not a LinearLayout.
      return new ProjectCellTimerBinding((LinearLayout) rootView, btnProjectTimerDelete,
          btnProjectTimerDuplicate, btnProjectTimerEdit, btnTimerCellMore, circleChart, isSmileTimer,
          ivTimerClock, ivTimerFlag, ivTimerInfiniti, layoutProjectCellMain,
          layoutProjectCellMainShadow, layoutProjectCellSort, layoutTimerCellEditPanel,
          projectCellOrderView, shadowTimer, tvChartBottomText, tvChartDays, tvChartTopText,
          tvTimerCellName, tvTimerCellNearStage, tvTimerCellPeriod, txtTimerCellRoleName);
    }
    // Converts the numeric id left by the break into its package:type/name form.
    // Resources.getResourceName throws NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time and names the absent view, rather than leaving a null
    // field to fail at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
