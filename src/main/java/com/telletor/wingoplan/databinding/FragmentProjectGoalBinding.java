/*
 * Holds typed references to the widgets of the fragment_project_goal layout, so callers can use
 * each view without looking it up themselves. A caller gets an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up every required child by id and calls the private constructor
 * only after all of them are found. The root and the child views are kept in final fields, so the
 * references never change for the life of the object. If any required id is absent, no instance is
 * created and bind throws instead.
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
 * Implements ViewBinding, so code that only knows that interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentProjectGoalBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; it is typed
   * LinearLayout because bind casts the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoalAdd;

  @NonNull
  public final TextInputEditText edtGoalCurrent;

  @NonNull
  public final TextInputEditText edtGoalMeasure;

  @NonNull
  public final TextInputEditText edtGoalNewValue;

  @NonNull
  public final TextInputEditText edtGoalStart;

  @NonNull
  public final TextInputEditText edtGoalTarget;

  @NonNull
  public final Button goalBuyButton;

  /**
   * Held as the app's own Timeline class; if the view found under R.id.goalTimeline is of another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Timeline goalTimeline;

  @NonNull
  public final ImageView imvGoalCrown;

  @NonNull
  public final LinearLayout layoutGoalButton;

  @NonNull
  public final LinearLayout layoutGoalDescription;

  @NonNull
  public final LinearLayout layoutGoalDetails;

  @NonNull
  public final LinearLayout layoutGoalTarget;

  @NonNull
  public final LinearLayout layoutGoalTitle;

  @NonNull
  public final TextInputLayout tilGoalCurrent;

  @NonNull
  public final TextInputLayout tilGoalMeasure;

  @NonNull
  public final TextInputLayout tilGoalNewValue;

  @NonNull
  public final TextInputLayout tilGoalStart;

  @NonNull
  public final TextInputLayout tilGoalTarget;

  @NonNull
  public final TextView txtGoalPercent;

  private FragmentProjectGoalBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoalAdd,
      @NonNull TextInputEditText edtGoalCurrent, @NonNull TextInputEditText edtGoalMeasure,
      @NonNull TextInputEditText edtGoalNewValue, @NonNull TextInputEditText edtGoalStart,
      @NonNull TextInputEditText edtGoalTarget, @NonNull Button goalBuyButton,
      @NonNull Timeline goalTimeline, @NonNull ImageView imvGoalCrown,
      @NonNull LinearLayout layoutGoalButton, @NonNull LinearLayout layoutGoalDescription,
      @NonNull LinearLayout layoutGoalDetails, @NonNull LinearLayout layoutGoalTarget,
      @NonNull LinearLayout layoutGoalTitle, @NonNull TextInputLayout tilGoalCurrent,
      @NonNull TextInputLayout tilGoalMeasure, @NonNull TextInputLayout tilGoalNewValue,
      @NonNull TextInputLayout tilGoalStart, @NonNull TextInputLayout tilGoalTarget,
      @NonNull TextView txtGoalPercent) {
    // Each argument is stored in the field of the same name; the fields are final, so a binding
    // can never later point at a different view.
    this.rootView = rootView;
    this.btnGoalAdd = btnGoalAdd;
    this.edtGoalCurrent = edtGoalCurrent;
    this.edtGoalMeasure = edtGoalMeasure;
    this.edtGoalNewValue = edtGoalNewValue;
    this.edtGoalStart = edtGoalStart;
    this.edtGoalTarget = edtGoalTarget;
    this.goalBuyButton = goalBuyButton;
    this.goalTimeline = goalTimeline;
    this.imvGoalCrown = imvGoalCrown;
    this.layoutGoalButton = layoutGoalButton;
    this.layoutGoalDescription = layoutGoalDescription;
    this.layoutGoalDetails = layoutGoalDetails;
    this.layoutGoalTarget = layoutGoalTarget;
    this.layoutGoalTitle = layoutGoalTitle;
    this.tilGoalCurrent = tilGoalCurrent;
    this.tilGoalMeasure = tilGoalMeasure;
    this.tilGoalNewValue = tilGoalNewValue;
    this.tilGoalStart = tilGoalStart;
    this.tilGoalTarget = tilGoalTarget;
    this.txtGoalPercent = txtGoalPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container and nothing is attached; the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentProjectGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater uses parent only for layout parameters and
    // attaching is left to the explicit addView below; when attachToParent is true, parent must be
    // non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_project_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so the parent already holds the root even if bind then throws for
    // a missing view.
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty required children are found and the root is a
   * LinearLayout; otherwise it throws, and no partial binding exists.
   */
  @NonNull
  public static FragmentProjectGoalBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out of it, which skips the return and falls through
    // to the error at the end.
    missingId: {
      id = R.id.btnGoalAdd;
      // findChildViewById returns null when nothing under the root has this id; the result is
      // assigned to the declared type, so a view of a different class under this id throws
      // ClassCastException instead of reaching the break.
      Button btnGoalAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalAdd == null) {
        break missingId;
      }

      id = R.id.edtGoalCurrent;
      TextInputEditText edtGoalCurrent = ViewBindings.findChildViewById(rootView, id);
      if (edtGoalCurrent == null) {
        break missingId;
      }

      id = R.id.edtGoalMeasure;
      TextInputEditText edtGoalMeasure = ViewBindings.findChildViewById(rootView, id);
      if (edtGoalMeasure == null) {
        break missingId;
      }

      id = R.id.edtGoalNewValue;
      TextInputEditText edtGoalNewValue = ViewBindings.findChildViewById(rootView, id);
      if (edtGoalNewValue == null) {
        break missingId;
      }

      id = R.id.edtGoalStart;
      TextInputEditText edtGoalStart = ViewBindings.findChildViewById(rootView, id);
      if (edtGoalStart == null) {
        break missingId;
      }

      id = R.id.edtGoalTarget;
      TextInputEditText edtGoalTarget = ViewBindings.findChildViewById(rootView, id);
      if (edtGoalTarget == null) {
        break missingId;
      }

      id = R.id.goalBuyButton;
      Button goalBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (goalBuyButton == null) {
        break missingId;
      }

      id = R.id.goalTimeline;
      Timeline goalTimeline = ViewBindings.findChildViewById(rootView, id);
      if (goalTimeline == null) {
        break missingId;
      }

      id = R.id.imvGoalCrown;
      ImageView imvGoalCrown = ViewBindings.findChildViewById(rootView, id);
      if (imvGoalCrown == null) {
        break missingId;
      }

      id = R.id.layoutGoalButton;
      LinearLayout layoutGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalButton == null) {
        break missingId;
      }

      id = R.id.layoutGoalDescription;
      LinearLayout layoutGoalDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalDescription == null) {
        break missingId;
      }

      id = R.id.layoutGoalDetails;
      LinearLayout layoutGoalDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalDetails == null) {
        break missingId;
      }

      id = R.id.layoutGoalTarget;
      LinearLayout layoutGoalTarget = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalTarget == null) {
        break missingId;
      }

      id = R.id.layoutGoalTitle;
      LinearLayout layoutGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalTitle == null) {
        break missingId;
      }

      id = R.id.tilGoalCurrent;
      TextInputLayout tilGoalCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tilGoalCurrent == null) {
        break missingId;
      }

      id = R.id.tilGoalMeasure;
      TextInputLayout tilGoalMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tilGoalMeasure == null) {
        break missingId;
      }

      id = R.id.tilGoalNewValue;
      TextInputLayout tilGoalNewValue = ViewBindings.findChildViewById(rootView, id);
      if (tilGoalNewValue == null) {
        break missingId;
      }

      id = R.id.tilGoalStart;
      TextInputLayout tilGoalStart = ViewBindings.findChildViewById(rootView, id);
      if (tilGoalStart == null) {
        break missingId;
      }

      id = R.id.tilGoalTarget;
      TextInputLayout tilGoalTarget = ViewBindings.findChildViewById(rootView, id);
      if (tilGoalTarget == null) {
        break missingId;
      }

      id = R.id.txtGoalPercent;
      TextView txtGoalPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtGoalPercent == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, even though every child was found.
      return new FragmentProjectGoalBinding((LinearLayout) rootView, btnGoalAdd, edtGoalCurrent,
          edtGoalMeasure, edtGoalNewValue, edtGoalStart, edtGoalTarget, goalBuyButton, goalTimeline,
          imvGoalCrown, layoutGoalButton, layoutGoalDescription, layoutGoalDetails,
          layoutGoalTarget, layoutGoalTitle, tilGoalCurrent, tilGoalMeasure, tilGoalNewValue,
          tilGoalStart, tilGoalTarget, txtGoalPercent);
    }
    // Example: if edtGoalMeasure is the first absent view, id still equals R.id.edtGoalMeasure
    // here, and getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, so after that view is restored a
    // later missing one may show up on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
