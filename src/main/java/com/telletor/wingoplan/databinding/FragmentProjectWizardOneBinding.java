/*
 * Gives typed access to the nine required child views of the fragment_project_wizard_one layout:
 * three buttons, a name edit text, its TextInputLayout field, three numbered prWizardBreadText
 * labels and a color label. inflate inflates the layout and passes its root to bind, which finds
 * each child by id and creates the instance only when all are present. Otherwise bind throws with
 * the resource name of the first missing id. The root must be a LinearLayout, and every reference
 * is final once set.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;

public final class FragmentProjectWizardOneBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; typed LinearLayout because bind casts the root view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrWizardBack;

  @NonNull
  public final Button btnPrWizardDone;

  @NonNull
  public final Button btnProjectColor;

  @NonNull
  public final TextInputEditText edtPrWizardOneName;

  /**
   * The three label fields are bound separately by the suffixes 1, 2 and 3, so the layout must
   * define all three ids or bind fails.
   */
  @NonNull
  public final TextView prWizardBreadText1;

  @NonNull
  public final TextView prWizardBreadText2;

  @NonNull
  public final TextView prWizardBreadText3;

  @NonNull
  public final TextInputLayout tilPrWizardOneName;

  @NonNull
  public final TextView tvProjectColor;

  /**
   * Private, so an instance exists only after bind has found all nine children.
   */
  private FragmentProjectWizardOneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrWizardBack, @NonNull Button btnPrWizardDone,
      @NonNull Button btnProjectColor, @NonNull TextInputEditText edtPrWizardOneName,
      @NonNull TextView prWizardBreadText1, @NonNull TextView prWizardBreadText2,
      @NonNull TextView prWizardBreadText3, @NonNull TextInputLayout tilPrWizardOneName,
      @NonNull TextView tvProjectColor) {
    this.rootView = rootView;
    this.btnPrWizardBack = btnPrWizardBack;
    this.btnPrWizardDone = btnPrWizardDone;
    this.btnProjectColor = btnProjectColor;
    this.edtPrWizardOneName = edtPrWizardOneName;
    this.prWizardBreadText1 = prWizardBreadText1;
    this.prWizardBreadText2 = prWizardBreadText2;
    this.prWizardBreadText3 = prWizardBreadText3;
    this.tilPrWizardOneName = tilPrWizardOneName;
    this.tvProjectColor = tvProjectColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectWizardOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectWizardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach, so attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project_wizard_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in declaration order and stops at the first one it cannot find; the views
   * after it are not looked up.
   */
  @NonNull
  public static FragmentProjectWizardOneBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out of it, skipping the constructor and reaching the
    // exception.
    missingId: {
      id = R.id.btnPrWizardBack;
      // A view of a different class under this id throws ClassCastException at the assignment
      // instead of returning null.
      Button btnPrWizardBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardBack == null) {
        break missingId;
      }

      id = R.id.btnPrWizardDone;
      Button btnPrWizardDone = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardDone == null) {
        break missingId;
      }

      id = R.id.btnProjectColor;
      Button btnProjectColor = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectColor == null) {
        break missingId;
      }

      id = R.id.edtPrWizardOneName;
      TextInputEditText edtPrWizardOneName = ViewBindings.findChildViewById(rootView, id);
      if (edtPrWizardOneName == null) {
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

      id = R.id.tilPrWizardOneName;
      TextInputLayout tilPrWizardOneName = ViewBindings.findChildViewById(rootView, id);
      if (tilPrWizardOneName == null) {
        break missingId;
      }

      id = R.id.tvProjectColor;
      TextView tvProjectColor = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectColor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentProjectWizardOneBinding((LinearLayout) rootView, btnPrWizardBack,
          btnPrWizardDone, btnProjectColor, edtPrWizardOneName, prWizardBreadText1,
          prWizardBreadText2, prWizardBreadText3, tilPrWizardOneName, tvProjectColor);
    }
    // Example: if prWizardBreadText1 and prWizardBreadText2 exist but prWizardBreadText3 does not,
    // id equals R.id.prWizardBreadText3 here, and the thrown NullPointerException names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
