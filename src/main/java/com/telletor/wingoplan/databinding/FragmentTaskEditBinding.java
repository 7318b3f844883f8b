/*
 * Holds typed references to the views of the fragment_task_edit layout, so callers can reach them
 * without repeated lookups. Instances come only from bind. It can be called directly on an already
 * inflated view, or through the inflate overloads, which inflate R.layout.fragment_task_edit and
 * pass the result to bind. bind looks up twenty-four child views by id in a fixed order and throws
 * a NullPointerException naming the first id it cannot find, so a built instance never holds a
 * null view. The root must be a ScrollView, because bind casts it to one.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;

public final class FragmentTaskEditBinding implements ViewBinding {
  /**
   * The root of the layout stays private and is exposed through getRoot, which narrows the return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is assigned once in the constructor. Because bind rejects any null
   * lookup, each one is non-null for the life of the binding.
   */
  @NonNull
  public final LinearLayout blockSelectStage;

  @NonNull
  public final ImageButton btnTaskImportanceDec;

  @NonNull
  public final ImageButton btnTaskImportanceInc;

  @NonNull
  public final TextInputEditText edtTaskName;

  @NonNull
  public final TextInputEditText edtTaskNotiDate;

  @NonNull
  public final TextInputEditText edtTaskNotiTime;

  @NonNull
  public final ImageView imgTaskImportanceHelp;

  @NonNull
  public final ImageView ivTimerClockMilestone;

  @NonNull
  public final ImageView ivTimerClockProject;

  @NonNull
  public final LinearLayout linearLayoutBody;

  /**
   * Held as an ImageView, the same type bind requests for this id.
   */
  @NonNull
  public final ImageView linearLayoutSelectProject;

  @NonNull
  public final ImageView linearLayoutSelectStage;

  @NonNull
  public final LinearLayout llTaskMoveProjectBlock;

  @NonNull
  public final Switch swTaskAlert;

  @NonNull
  public final TextInputLayout tilTaskName;

  @NonNull
  public final TextInputLayout tilTaskNotiDate;

  @NonNull
  public final TextInputLayout tilTaskNotiTime;

  @NonNull
  public final TextView tvTaskImportanceCount;

  @NonNull
  public final TextView tvTaskImportancePercent;

  @NonNull
  public final TextView tvTaskImportancePrefix;

  @NonNull
  public final TextView tvTaskMilestoneName;

  @NonNull
  public final TextView tvTaskMilestonePeriod;

  @NonNull
  public final TextView tvTaskProjectName;

  @NonNull
  public final TextView tvTaskProjectPeriod;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked for
   * null and stores them as given, in the same order as the fields.
   */
  private FragmentTaskEditBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout blockSelectStage, @NonNull ImageButton btnTaskImportanceDec,
      @NonNull ImageButton btnTaskImportanceInc, @NonNull TextInputEditText edtTaskName,
      @NonNull TextInputEditText edtTaskNotiDate, @NonNull TextInputEditText edtTaskNotiTime,
      @NonNull ImageView imgTaskImportanceHelp, @NonNull ImageView ivTimerClockMilestone,
      @NonNull ImageView ivTimerClockProject, @NonNull LinearLayout linearLayoutBody,
      @NonNull ImageView linearLayoutSelectProject, @NonNull ImageView linearLayoutSelectStage,
      @NonNull LinearLayout llTaskMoveProjectBlock, @NonNull Switch swTaskAlert,
      @NonNull TextInputLayout tilTaskName, @NonNull TextInputLayout tilTaskNotiDate,
      @NonNull TextInputLayout tilTaskNotiTime, @NonNull TextView tvTaskImportanceCount,
      @NonNull TextView tvTaskImportancePercent, @NonNull TextView tvTaskImportancePrefix,
      @NonNull TextView tvTaskMilestoneName, @NonNull TextView tvTaskMilestonePeriod,
      @NonNull TextView tvTaskProjectName, @NonNull TextView tvTaskProjectPeriod) {
    this.rootView = rootView;
    this.blockSelectStage = blockSelectStage;
    this.btnTaskImportanceDec = btnTaskImportanceDec;
    this.btnTaskImportanceInc = btnTaskImportanceInc;
    this.edtTaskName = edtTaskName;
    this.edtTaskNotiDate = edtTaskNotiDate;
    this.edtTaskNotiTime = edtTaskNotiTime;
    this.imgTaskImportanceHelp = imgTaskImportanceHelp;
    this.ivTimerClockMilestone = ivTimerClockMilestone;
    this.ivTimerClockProject = ivTimerClockProject;
    this.linearLayoutBody = linearLayoutBody;
    this.linearLayoutSelectProject = linearLayoutSelectProject;
    this.linearLayoutSelectStage = linearLayoutSelectStage;
    this.llTaskMoveProjectBlock = llTaskMoveProjectBlock;
    this.swTaskAlert = swTaskAlert;
    this.tilTaskName = tilTaskName;
    this.tilTaskNotiDate = tilTaskNotiDate;
    this.tilTaskNotiTime = tilTaskNotiTime;
    this.tvTaskImportanceCount = tvTaskImportanceCount;
    this.tvTaskImportancePercent = tvTaskImportancePercent;
    this.tvTaskImportancePrefix = tvTaskImportancePrefix;
    this.tvTaskMilestoneName = tvTaskMilestoneName;
    this.tvTaskMilestonePeriod = tvTaskMilestonePeriod;
    this.tvTaskProjectName = tvTaskProjectName;
    this.tvTaskProjectPeriod = tvTaskProjectPeriod;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the very view bind received, so the binding and the caller share one view tree.
    return rootView;
  }

  @NonNull
  public static FragmentTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters for the root;
    // attachToRoot stays false, so attaching happens in the next step through addView. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_task_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout with a missing view still throws even though its
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTaskEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing view in that order is reported. For
      // example, with both edtTaskName and swTaskAlert absent, the block is left at edtTaskName
      // and swTaskAlert is never checked.
      id = R.id.blockSelectStage;
      LinearLayout blockSelectStage = ViewBindings.findChildViewById(rootView, id);
      if (blockSelectStage == null) {
        break missingId;
      }

      id = R.id.btnTaskImportanceDec;
      ImageButton btnTaskImportanceDec = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskImportanceDec == null) {
        break missingId;
      }

      id = R.id.btnTaskImportanceInc;
      ImageButton btnTaskImportanceInc = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskImportanceInc == null) {
        break missingId;
      }

      id = R.id.edtTaskName;
      TextInputEditText edtTaskName = ViewBindings.findChildViewById(rootView, id);
      if (edtTaskName == null) {
        break missingId;
      }

      id = R.id.edtTaskNotiDate;
      TextInputEditText edtTaskNotiDate = ViewBindings.findChildViewById(rootView, id);
      if (edtTaskNotiDate == null) {
        break missingId;
      }

      id = R.id.edtTaskNotiTime;
      TextInputEditText edtTaskNotiTime = ViewBindings.findChildViewById(rootView, id);
      if (edtTaskNotiTime == null) {
        break missingId;
      }

      id = R.id.imgTaskImportanceHelp;
      ImageView imgTaskImportanceHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskImportanceHelp == null) {
        break missingId;
      }

      id = R.id.ivTimerClockMilestone;
      ImageView ivTimerClockMilestone = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerClockMilestone == null) {
        break missingId;
      }

      id = R.id.ivTimerClockProject;
      ImageView ivTimerClockProject = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerClockProject == null) {
        break missingId;
      }

      id = R.id.linearLayoutBody;
      LinearLayout linearLayoutBody = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBody == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelectProject;
      ImageView linearLayoutSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectProject == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelectStage;
      ImageView linearLayoutSelectStage = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectStage == null) {
        break missingId;
      }

      id = R.id.llTaskMoveProjectBlock;
      LinearLayout llTaskMoveProjectBlock = ViewBindings.findChildViewById(rootView, id);
      if (llTaskMoveProjectBlock == null) {
        break missingId;
      }

      id = R.id.swTaskAlert;
      Switch swTaskAlert = ViewBindings.findChildViewById(rootView, id);
      if (swTaskAlert == null) {
        break missingId;
      }

      id = R.id.tilTaskName;
      TextInputLayout tilTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tilTaskName == null) {
        break missingId;
      }

      id = R.id.tilTaskNotiDate;
      TextInputLayout tilTaskNotiDate = ViewBindings.findChildViewById(rootView, id);
      if (tilTaskNotiDate == null) {
        break missingId;
      }

      id = R.id.tilTaskNotiTime;
      TextInputLayout tilTaskNotiTime = ViewBindings.findChildViewById(rootView, id);
      if (tilTaskNotiTime == null) {
        break missingId;
      }

      id = R.id.tvTaskImportanceCount;
      TextView tvTaskImportanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImportanceCount == null) {
        break missingId;
      }

      id = R.id.tvTaskImportancePercent;
      TextView tvTaskImportancePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImportancePercent == null) {
        break missingId;
      }

      id = R.id.tvTaskImportancePrefix;
      TextView tvTaskImportancePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskImportancePrefix == null) {
        break missingId;
      }

      id = R.id.tvTaskMilestoneName;
      TextView tvTaskMilestoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMilestoneName == null) {
        break missingId;
      }

      id = R.id.tvTaskMilestonePeriod;
      TextView tvTaskMilestonePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMilestonePeriod == null) {
        break missingId;
      }

      id = R.id.tvTaskProjectName;
      TextView tvTaskProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProjectName == null) {
        break missingId;
      }

      id = R.id.tvTaskProjectPeriod;
      TextView tvTaskProjectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProjectPeriod == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view. The cast throws
      // ClassCastException if rootView is not a ScrollView, so a wrongly typed root fails here
      // rather than at a lookup.
      return new FragmentTaskEditBinding((ScrollView) rootView, blockSelectStage,
          btnTaskImportanceDec, btnTaskImportanceInc, edtTaskName, edtTaskNotiDate,
          edtTaskNotiTime, imgTaskImportanceHelp, ivTimerClockMilestone, ivTimerClockProject,
          linearLayoutBody, linearLayoutSelectProject, linearLayoutSelectStage,
          llTaskMoveProjectBlock, swTaskAlert, tilTaskName, tilTaskNotiDate, tilTaskNotiTime,
          tvTaskImportanceCount, tvTaskImportancePercent, tvTaskImportancePrefix,
          tvTaskMilestoneName, tvTaskMilestonePeriod, tvTaskProjectName, tvTaskProjectPeriod);
    }
    // Turns the numeric id left by the break into its resource name, of the form package:id/entry,
    // which is appended to the message. getResourceName itself throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
