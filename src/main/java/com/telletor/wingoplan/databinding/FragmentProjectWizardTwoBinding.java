/*
 * Binds each view of the fragment_project_wizard_two layout to one final field: text input fields
 * with their TextInputLayouts, image views, text views, row containers, a Timeline and two
 * buttons. The inflate overloads create the tree and pass its root to bind. bind finds nineteen
 * children by id in a fixed order and calls the private constructor only if every lookup returns a
 * view. A failed lookup throws a NullPointerException carrying that id's resource name instead of
 * returning. getRoot hands back the root as the LinearLayout that bind cast it to.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;
import com.telletor.wingoplan.ui.vendors.Timeline;

/**
 * Has no setters or state beyond the final fields, so one instance stays tied to the single view
 * tree it was bound to.
 */
public final class FragmentProjectWizardTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrWizardBack;

  @NonNull
  public final Button btnPrWizardDone;

  /**
   * TextInputEditText and TextInputLayout come from the Material Components library; the fields of
   * both types are bound as separate views, each under its own id.
   */
  @NonNull
  public final TextInputEditText edtPrWizardEndDate;

  @NonNull
  public final TextInputEditText edtPrWizardStartDate;

  @NonNull
  public final ImageView imgPrWizardEndDateDelete;

  @NonNull
  public final ImageView imgPrWizardEndTime;

  @NonNull
  public final ImageView imgPrWizardStartDateDelete;

  @NonNull
  public final ImageView imgPrWizardStartTime;

  @NonNull
  public final LinearLayout layoutGoalDescription;

  @NonNull
  public final LinearLayout llPrWizardEndDate;

  @NonNull
  public final LinearLayout llPrWizardStartDate;

  @NonNull
  public final TextView prWizardBreadText1;

  @NonNull
  public final TextView prWizardBreadText2;

  @NonNull
  public final TextView prWizardBreadText3;

  @NonNull
  public final TextInputLayout tilPrWizardTwoEndDate;

  @NonNull
  public final TextInputLayout tilPrWizardTwoStartDate;

  @NonNull
  public final TextView txtPrWizardEndTime;

  @NonNull
  public final TextView txtPrWizardStartTime;

  /**
   * Looked up under R.id.wizardDatesTimeline, unlike the step-three binding, which uses
   * wizardStagesTimeline for its Timeline.
   */
  @NonNull
  public final Timeline wizardDatesTimeline;

  /**
   * All twenty arguments are copied straight into fields; since the constructor is private, bind
   * is the only place that supplies them, after its null checks.
   */
  private FragmentProjectWizardTwoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrWizardBack, @NonNull Button btnPrWizardDone,
      @NonNull TextInputEditText edtPrWizardEndDate, @NonNull TextInputEditText edtPrWizardStartDate,
      @NonNull ImageView imgPrWizardEndDateDelete, @NonNull ImageView imgPrWizardEndTime,
      @NonNull ImageView imgPrWizardStartDateDelete, @NonNull ImageView imgPrWizardStartTime,
      @NonNull LinearLayout layoutGoalDescription, @NonNull LinearLayout llPrWizardEndDate,
      @NonNull LinearLayout llPrWizardStartDate, @NonNull TextView prWizardBreadText1,
      @NonNull TextView prWizardBreadText2, @NonNull TextView prWizardBreadText3,
      @NonNull TextInputLayout tilPrWizardTwoEndDate, @NonNull TextInputLayout tilPrWizardTwoStartDate,
      @NonNull TextView txtPrWizardEndTime, @NonNull TextView txtPrWizardStartTime,
      @NonNull Timeline wizardDatesTimeline) {
    this.rootView = rootView;
    this.btnPrWizardBack = btnPrWizardBack;
    this.btnPrWizardDone = btnPrWizardDone;
    this.edtPrWizardEndDate = edtPrWizardEndDate;
    this.edtPrWizardStartDate = edtPrWizardStartDate;
    this.imgPrWizardEndDateDelete = imgPrWizardEndDateDelete;
    this.imgPrWizardEndTime = imgPrWizardEndTime;
    this.imgPrWizardStartDateDelete = imgPrWizardStartDateDelete;
    this.imgPrWizardStartTime = imgPrWizardStartTime;
    this.layoutGoalDescription = layoutGoalDescription;
    this.llPrWizardEndDate = llPrWizardEndDate;
    this.llPrWizardStartDate = llPrWizardStartDate;
    this.prWizardBreadText1 = prWizardBreadText1;
    this.prWizardBreadText2 = prWizardBreadText2;
    this.prWizardBreadText3 = prWizardBreadText3;
    this.tilPrWizardTwoEndDate = tilPrWizardTwoEndDate;
    this.tilPrWizardTwoStartDate = tilPrWizardTwoStartDate;
    this.txtPrWizardEndTime = txtPrWizardEndTime;
    this.txtPrWizardStartTime = txtPrWizardStartTime;
    this.wizardDatesTimeline = wizardDatesTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is not in any
   * hierarchy and has no layout params from a parent.
   */
  @NonNull
  public static FragmentProjectWizardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectWizardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, since with attachToRoot true it would return parent
    // instead of this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_project_wizard_two, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; its root must be a LinearLayout, or the cast before
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentProjectWizardTwoBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after it still sees the id of the lookup that
    // failed.
    int id;
    // The nineteen lookups run in alphabetical order of id name and stop at the first miss. For
    // example, with edtPrWizardStartDate and txtPrWizardEndTime both missing, the break comes at
    // the fourth lookup, id stays R.id.edtPrWizardStartDate, and the later txtPrWizardEndTime
    // check never runs.
    missingId: {
      id = R.id.btnPrWizardBack;
      Button btnPrWizardBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardBack == null) {
        break missingId;
      }

      id = R.id.btnPrWizardDone;
      Button btnPrWizardDone = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardDone == null) {
        break missingId;
      }

      id = R.id.edtPrWizardEndDate;
      // The generic result of findChildViewById is cast to the variable's type on assignment, so a
      // view with this id that is not a TextInputEditText throws ClassCastException instead of
      // yielding null.
      TextInputEditText edtPrWizardEndDate = ViewBindings.findChildViewById(rootView, id);
      if (edtPrWizardEndDate == null) {
        break missingId;
      }

      id = R.id.edtPrWizardStartDate;
      TextInputEditText edtPrWizardStartDate = ViewBindings.findChildViewById(rootView, id);
      if (edtPrWizardStartDate == null) {
        break missingId;
      }

      id = R.id.imgPrWizardEndDateDelete;
      ImageView imgPrWizardEndDateDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPrWizardEndDateDelete == null) {
        break missingId;
      }

      id = R.id.imgPrWizardEndTime;
      ImageView imgPrWizardEndTime = ViewBindings.findChildViewById(rootView, id);
      if (imgPrWizardEndTime == null) {
        break missingId;
      }

      id = R.id.imgPrWizardStartDateDelete;
      ImageView imgPrWizardStartDateDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPrWizardStartDateDelete == null) {
        break missingId;
      }

      id = R.id.imgPrWizardStartTime;
      ImageView imgPrWizardStartTime = ViewBindings.findChildViewById(rootView, id);
      if (imgPrWizardStartTime == null) {
        break missingId;
      }

      id = R.id.layoutGoalDescription;
      LinearLayout layoutGoalDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalDescription == null) {
        break missingId;
      }

      id = R.id.llPrWizardEndDate;
      LinearLayout llPrWizardEndDate = ViewBindings.findChildViewById(rootView, id);
      if (llPrWizardEndDate == null) {
        break missingId;
      }

      id = R.id.llPrWizardStartDate;
      LinearLayout llPrWizardStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llPrWizardStartDate == null) {
        break missingId;
      }

      id = R.id.prWizardBreadText1;
      TextView prWizardBreadText1 = ViewBindings.findChildViewById(rootView, id);
      if (prWizardBreadText1 == null) {
        break missingId;
      }

      id = R.id.prWizardBreadText2;
      TextView prWizardBreadText2 = ViewBindings.findChildViewById(rootView, id);
      if (prWizardBreadText2 == null) {
        break missingId;
      }

      id = R.id.prWizardBreadText3;
      TextView prWizardBreadText3 = ViewBindings.findChildViewById(rootView, id);
      if (prWizardBreadText3 == null) {
        break missingId;
      }

      // Looked up by its own id like every other view, so the layout must give it this id for bind
      // to succeed.
      id = R.id.tilPrWizardTwoEndDate;
      TextInputLayout tilPrWizardTwoEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilPrWizardTwoEndDate == null) {
        break missingId;
      }

      id = R.id.tilPrWizardTwoStartDate;
      TextInputLayout tilPrWizardTwoStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tilPrWizardTwoStartDate == null) {
        break missingId;
      }

      id = R.id.txtPrWizardEndTime;
      TextView txtPrWizardEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrWizardEndTime == null) {
        break missingId;
      }

      id = R.id.txtPrWizardStartTime;
      TextView txtPrWizardStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrWizardStartTime == null) {
        break missingId;
      }

      id = R.id.wizardDatesTimeline;
      Timeline wizardDatesTimeline = ViewBindings.findChildViewById(rootView, id);
      if (wizardDatesTimeline == null) {
        break missingId;
      }

      // Only reached when no lookup broke out, so all nineteen child references and the cast root
      // are non-null.
      return new FragmentProjectWizardTwoBinding((LinearLayout) rootView, btnPrWizardBack,
          btnPrWizardDone, edtPrWizardEndDate, edtPrWizardStartDate, imgPrWizardEndDateDelete,
          imgPrWizardEndTime, imgPrWizardStartDateDelete, imgPrWizardStartTime, layoutGoalDescription,
          llPrWizardEndDate, llPrWizardStartDate, prWizardBreadText1, prWizardBreadText2,
          prWizardBreadText3, tilPrWizardTwoEndDate, tilPrWizardTwoStartDate, txtPrWizardEndTime,
          txtPrWizardStartTime, wizardDatesTimeline);
    }
    // getResourceName yields package:id/entry, e.g. com.telletor.wingoplan:id/edtPrWizardEndDate,
    // so the message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding; the message carries the
    // resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
