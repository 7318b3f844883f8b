/*
 * Binds the fragment_project_edit layout, a LinearLayout root with 26 required child views, to one
 * object whose public final fields give typed access to them. These are a Button, five
 * TextInputEditText and five TextInputLayout views, seven ImageViews, two LinearLayouts, two
 * Switches and four TextViews. Both inflate overloads end in bind, which looks the views up by ID
 * in the same order the constructor takes them. It builds the object only if every view is
 * present, and otherwise throws with the name of the first missing ID. The object stores only
 * these references.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;

public final class FragmentProjectEditBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, typed as LinearLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProjectColor;

  @NonNull
  public final TextInputEditText edtProjectEndDate;

  @NonNull
  public final TextInputEditText edtProjectEndTime;

  @NonNull
  public final TextInputEditText edtProjectName;

  @NonNull
  public final TextInputEditText edtProjectStartDate;

  @NonNull
  public final TextInputEditText edtProjectStartTime;

  /**
   * For the seven ImageView fields, the lookup in bind only requires each found view to be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView imgProjectActiveHelp;

  @NonNull
  public final ImageView imgProjectDatesHelp;

  @NonNull
  public final ImageView imgProjectEndDateDelete;

  @NonNull
  public final ImageView imgProjectEndTime;

  @NonNull
  public final ImageView imgProjectStagesHelp;

  @NonNull
  public final ImageView imgProjectStartDateDelete;

  @NonNull
  public final ImageView imgProjectStartTime;

  /**
   * Typed as LinearLayout, so the layout must declare these two IDs on LinearLayout views or
   * subclasses; any other ViewGroup makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llProjectEndDateTime;

  @NonNull
  public final LinearLayout llProjectStartDateTime;

  /**
   * This is the platform android.widget.Switch. A view of another class under this ID makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final Switch swProjectIsActive;

  @NonNull
  public final Switch swProjectIsStaged;

  @NonNull
  public final TextInputLayout tilProjectEndDate;

  @NonNull
  public final TextInputLayout tilProjectEndTime;

  @NonNull
  public final TextInputLayout tilProjectName;

  @NonNull
  public final TextInputLayout tilProjectStartDate;

  @NonNull
  public final TextInputLayout tilProjectStartTime;

  @NonNull
  public final TextView tvProjectColor;

  @NonNull
  public final TextView tvProjectIsActive;

  @NonNull
  public final TextView tvProjectIsNoDate;

  @NonNull
  public final TextView tvProjectIsNoStage;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null. The
   * parameters follow the same alphabetical order as the lookups.
   */
  private FragmentProjectEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProjectColor, @NonNull TextInputEditText edtProjectEndDate,
      @NonNull TextInputEditText edtProjectEndTime, @NonNull TextInputEditText edtProjectName,
      @NonNull TextInputEditText edtProjectStartDate,
      @NonNull TextInputEditText edtProjectStartTime, @NonNull ImageView imgProjectActiveHelp,
      @NonNull ImageView imgProjectDatesHelp, @NonNull ImageView imgProjectEndDateDelete,
      @NonNull ImageView imgProjectEndTime, @NonNull ImageView imgProjectStagesHelp,
      @NonNull ImageView imgProjectStartDateDelete, @NonNull ImageView imgProjectStartTime,
      @NonNull LinearLayout llProjectEndDateTime, @NonNull LinearLayout llProjectStartDateTime,
      @NonNull Switch swProjectIsActive, @NonNull Switch swProjectIsStaged,
      @NonNull TextInputLayout tilProjectEndDate, @NonNull TextInputLayout tilProjectEndTime,
      @NonNull TextInputLayout tilProjectName, @NonNull TextInputLayout tilProjectStartDate,
      @NonNull TextInputLayout tilProjectStartTime, @NonNull TextView tvProjectColor,
      @NonNull TextView tvProjectIsActive, @NonNull TextView tvProjectIsNoDate,
      @NonNull TextView tvProjectIsNoStage) {
    this.rootView = rootView;
    this.btnProjectColor = btnProjectColor;
    this.edtProjectEndDate = edtProjectEndDate;
    this.edtProjectEndTime = edtProjectEndTime;
    this.edtProjectName = edtProjectName;
    this.edtProjectStartDate = edtProjectStartDate;
    this.edtProjectStartTime = edtProjectStartTime;
    this.imgProjectActiveHelp = imgProjectActiveHelp;
    this.imgProjectDatesHelp = imgProjectDatesHelp;
    this.imgProjectEndDateDelete = imgProjectEndDateDelete;
    this.imgProjectEndTime = imgProjectEndTime;
    this.imgProjectStagesHelp = imgProjectStagesHelp;
    this.imgProjectStartDateDelete = imgProjectStartDateDelete;
    this.imgProjectStartTime = imgProjectStartTime;
    this.llProjectEndDateTime = llProjectEndDateTime;
    this.llProjectStartDateTime = llProjectStartDateTime;
    this.swProjectIsActive = swProjectIsActive;
    this.swProjectIsStaged = swProjectIsStaged;
    this.tilProjectEndDate = tilProjectEndDate;
    this.tilProjectEndTime = tilProjectEndTime;
    this.tilProjectName = tilProjectName;
    this.tilProjectStartDate = tilProjectStartDate;
    this.tilProjectStartTime = tilProjectStartTime;
    this.tvProjectColor = tvProjectColor;
    this.tvProjectIsActive = tvProjectIsActive;
    this.tvProjectIsNoDate = tvProjectIsNoDate;
    this.tvProjectIsNoStage = tvProjectIsNoStage;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers can use LinearLayout methods on the
   * result without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching. The root comes back
    // detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root, not parent. Attaching,
    // if asked for, is done afterwards by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_project_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectEditBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so only one missing ID is
      // reported even when several are absent. Example: with btnProjectColor present and both
      // edtProjectEndDate and edtProjectEndTime missing, the block exits at the next step with id
      // set to R.id.edtProjectEndDate.
      id = R.id.btnProjectColor;
      Button btnProjectColor = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectColor == null) {
        break missingId;
      }

      id = R.id.edtProjectEndDate;
      // findChildViewById is generic, so the expected type comes from this assignment. A view of a
      // different class under this ID throws ClassCastException here, not the NullPointerException
      // below.
      TextInputEditText edtProjectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectEndDate == null) {
        break missingId;
      }

      id = R.id.edtProjectEndTime;
      TextInputEditText edtProjectEndTime = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectEndTime == null) {
        break missingId;
      }

      id = R.id.edtProjectName;
      TextInputEditText edtProjectName = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectName == null) {
        break missingId;
      }

      id = R.id.edtProjectStartDate;
      TextInputEditText edtProjectStartDate = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectStartDate == null) {
        break missingId;
      }

      id = R.id.edtProjectStartTime;
      TextInputEditText edtProjectStartTime = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectStartTime == null) {
        break missingId;
      }

      id = R.id.imgProjectActiveHelp;
      ImageView imgProjectActiveHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectActiveHelp == null) {
        break missingId;
      }

      id = R.id.imgProjectDatesHelp;
      ImageView imgProjectDatesHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectDatesHelp == null) {
        break missingId;
      }

      id = R.id.imgProjectEndDateDelete;
      ImageView imgProjectEndDateDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectEndDateDelete == null) {
        break missingId;
      }

      id = R.id.imgProjectEndTime;
      ImageView imgProjectEndTime = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectEndTime == null) {
        break missingId;
      }

      id = R.id.imgProjectStagesHelp;
      ImageView imgProjectStagesHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectStagesHelp == null) {
        break missingId;
      }

      id = R.id.imgProjectStartDateDelete;
      ImageView imgProjectStartDateDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectStartDateDelete == null) {
        break missingId;
      }

      id = R.id.imgProjectStartTime;
      ImageView imgProjectStartTime = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectStartTime == null) {
        break missingId;
      }

      id = R.id.llProjectEndDateTime;
      LinearLayout llProjectEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llProjectEndDateTime == null) {
        break missingId;
      }

      id = R.id.llProjectStartDateTime;
      LinearLayout llProjectStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llProjectStartDateTime == null) {
        break missingId;
      }

      id = R.id.swProjectIsActive;
      Switch swProjectIsActive = ViewBindings.findChildViewById(rootView, id);
      if (swProjectIsActive == null) {
        break missingId;
      }

      id = R.id.swProjectIsStaged;
      Switch swProjectIsStaged = ViewBindings.findChildViewById(rootView, id);
      if (swProjectIsStaged == null) {
        break missingId;
      }

      // If every view up to swProjectIsStaged was found and tilProjectEndDate is missing, the
      // message names tilProjectEndDate; the later IDs are never checked.
      id = R.id.tilProjectEndDate;
      TextInputLayout tilProjectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectEndDate == null) {
        break missingId;
      }

      id = R.id.tilProjectEndTime;
      TextInputLayout tilProjectEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectEndTime == null) {
        break missingId;
      }

      id = R.id.tilProjectName;
      TextInputLayout tilProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectName == null) {
        break missingId;
      }

      id = R.id.tilProjectStartDate;
      TextInputLayout tilProjectStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectStartDate == null) {
        break missingId;
      }

      id = R.id.tilProjectStartTime;
      TextInputLayout tilProjectStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectStartTime == null) {
        break missingId;
      }

      id = R.id.tvProjectColor;
      TextView tvProjectColor = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectColor == null) {
        break missingId;
      }

      id = R.id.tvProjectIsActive;
      TextView tvProjectIsActive = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectIsActive == null) {
        break missingId;
      }

      id = R.id.tvProjectIsNoDate;
      TextView tvProjectIsNoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectIsNoDate == null) {
        break missingId;
      }

      // This is the last lookup. When it succeeds, control reaches the return, so the code after
      // the labeled block runs only after a break.
      id = R.id.tvProjectIsNoStage;
      TextView tvProjectIsNoStage = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectIsNoStage == null) {
        break missingId;
      }

      // Nothing above checks the root's class, so a root that is not a LinearLayout passes every
      // lookup and fails only here, with ClassCastException.
      return new FragmentProjectEditBinding((LinearLayout) rootView, btnProjectColor,
          edtProjectEndDate, edtProjectEndTime, edtProjectName, edtProjectStartDate,
          edtProjectStartTime, imgProjectActiveHelp, imgProjectDatesHelp, imgProjectEndDateDelete,
          imgProjectEndTime, imgProjectStagesHelp, imgProjectStartDateDelete, imgProjectStartTime,
          llProjectEndDateTime, llProjectStartDateTime, swProjectIsActive, swProjectIsStaged,
          tilProjectEndDate, tilProjectEndTime, tilProjectName, tilProjectStartDate,
          tilProjectStartTime, tvProjectColor, tvProjectIsActive, tvProjectIsNoDate,
          tvProjectIsNoStage);
    }
    // getResourceName turns the stored int into a name of the form package:id/entry, for example
    // ending in :id/tvProjectIsNoStage when only that last view is absent. The failure is raised
    // as an unchecked NullPointerException, so callers of bind and inflate need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
