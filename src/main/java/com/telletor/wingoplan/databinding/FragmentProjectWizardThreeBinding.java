/*
 * Gives typed, final references to every required view of the fragment_project_wizard_three
 * layout: two buttons, several text views and row containers, a switch and a Timeline. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id,
 * one after another, and builds the instance only when all are found. The first missing view ends
 * the lookups and raises a NullPointerException naming its resource, so a constructed binding
 * holds no null field. The root must be a LinearLayout because bind casts it to that type.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;
import com.telletor.wingoplan.ui.vendors.Timeline;

/**
 * Instances can only come from bind, because the constructor is private; every field is final and
 * set once.
 */
public final class FragmentProjectWizardThreeBinding implements ViewBinding {
  /**
   * The layout's top-level view, narrowed to LinearLayout by bind and handed out unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrWizardBack;

  @NonNull
  public final Button btnPrWizardDone;

  @NonNull
  public final TextView itemProjectNamePrWizardStage;

  @NonNull
  public final TextView itemStage1PrWizardStage;

  @NonNull
  public final TextView itemStage2PrWizardStage;

  @NonNull
  public final LinearLayout itemTask1PrWizardStage;

  @NonNull
  public final LinearLayout itemTask2PrWizardStage;

  @NonNull
  public final LinearLayout itemTask3PrWizardStage;

  @NonNull
  public final LinearLayout itemTask4PrWizardStage;

  @NonNull
  public final LinearLayout layoutGoalDescription;

  @NonNull
  public final TextView prWizardBreadText1;

  @NonNull
  public final TextView prWizardBreadText2;

  @NonNull
  public final TextView prWizardBreadText3;

  @NonNull
  public final Switch swPrWizardStages;

  /**
   * Timeline is a project view class from ui.vendors; it is found and stored like the framework
   * widgets, under its own concrete type.
   */
  @NonNull
  public final Timeline wizardStagesTimeline;

  /**
   * Stores each argument in the field of the same name and does nothing else; bind supplies them
   * only after checking that none is null.
   */
  private FragmentProjectWizardThreeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrWizardBack, @NonNull Button btnPrWizardDone,
      @NonNull TextView itemProjectNamePrWizardStage, @NonNull TextView itemStage1PrWizardStage,
      @NonNull TextView itemStage2PrWizardStage, @NonNull LinearLayout itemTask1PrWizardStage,
      @NonNull LinearLayout itemTask2PrWizardStage, @NonNull LinearLayout itemTask3PrWizardStage,
      @NonNull LinearLayout itemTask4PrWizardStage, @NonNull LinearLayout layoutGoalDescription,
      @NonNull TextView prWizardBreadText1, @NonNull TextView prWizardBreadText2,
      @NonNull TextView prWizardBreadText3, @NonNull Switch swPrWizardStages,
      @NonNull Timeline wizardStagesTimeline) {
    this.rootView = rootView;
    this.btnPrWizardBack = btnPrWizardBack;
    this.btnPrWizardDone = btnPrWizardDone;
    this.itemProjectNamePrWizardStage = itemProjectNamePrWizardStage;
    this.itemStage1PrWizardStage = itemStage1PrWizardStage;
    this.itemStage2PrWizardStage = itemStage2PrWizardStage;
    this.itemTask1PrWizardStage = itemTask1PrWizardStage;
    this.itemTask2PrWizardStage = itemTask2PrWizardStage;
    this.itemTask3PrWizardStage = itemTask3PrWizardStage;
    this.itemTask4PrWizardStage = itemTask4PrWizardStage;
    this.layoutGoalDescription = layoutGoalDescription;
    this.prWizardBreadText1 = prWizardBreadText1;
    this.prWizardBreadText2 = prWizardBreadText2;
    this.prWizardBreadText3 = prWizardBreadText3;
    this.swPrWizardStages = swPrWizardStages;
    this.wizardStagesTimeline = wizardStagesTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent there is nothing to derive root layout params from, and the view is not
   * attached anywhere; the caller must add getRoot() itself if it should appear.
   */
  @NonNull
  public static FragmentProjectWizardThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectWizardThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because LayoutInflater.inflate returns the parent instead of the
    // new view when it attaches; passing parent still lets the root get layout params suited to
    // it.
    View root = inflater.inflate(R.layout.fragment_project_wizard_three, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a LinearLayout or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static FragmentProjectWizardThreeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw below can read whichever id was being looked
    // up when a break happened.
    int id;
    // Lookups run in alphabetical order of id name, and a break skips the return and lands on the
    // throw. For example, if both itemTask2PrWizardStage and swPrWizardStages are absent, the
    // break comes at the seventh lookup, so id is R.id.itemTask2PrWizardStage and only that view
    // is named.
    missingId: {
      id = R.id.btnPrWizardBack;
      // findChildViewById returns null when no view under rootView has this id; its generic result
      // is cast to Button on assignment, so a view of another type there throws
      // ClassCastException.
      Button btnPrWizardBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardBack == null) {
        break missingId;
      }

      id = R.id.btnPrWizardDone;
      Button btnPrWizardDone = ViewBindings.findChildViewById(rootView, id);
      if (btnPrWizardDone == null) {
        break missingId;
      }

      id = R.id.itemProjectNamePrWizardStage;
      TextView itemProjectNamePrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemProjectNamePrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemStage1PrWizardStage;
      TextView itemStage1PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemStage1PrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemStage2PrWizardStage;
      TextView itemStage2PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemStage2PrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemTask1PrWizardStage;
      LinearLayout itemTask1PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemTask1PrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemTask2PrWizardStage;
      LinearLayout itemTask2PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemTask2PrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemTask3PrWizardStage;
      LinearLayout itemTask3PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemTask3PrWizardStage == null) {
        break missingId;
      }

      id = R.id.itemTask4PrWizardStage;
      LinearLayout itemTask4PrWizardStage = ViewBindings.findChildViewById(rootView, id);
      if (itemTask4PrWizardStage == null) {
        break missingId;
      }

      id = R.id.layoutGoalDescription;
      LinearLayout layoutGoalDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalDescription == null) {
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

      id = R.id.swPrWizardStages;
      Switch swPrWizardStages = ViewBindings.findChildViewById(rootView, id);
      if (swPrWizardStages == null) {
        break missingId;
      }

      id = R.id.wizardStagesTimeline;
      Timeline wizardStagesTimeline = ViewBindings.findChildViewById(rootView, id);
      if (wizardStagesTimeline == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every constructor argument is non-null.
      return new FragmentProjectWizardThreeBinding((LinearLayout) rootView, btnPrWizardBack,
          btnPrWizardDone, itemProjectNamePrWizardStage, itemStage1PrWizardStage,
          itemStage2PrWizardStage, itemTask1PrWizardStage, itemTask2PrWizardStage,
          itemTask3PrWizardStage, itemTask4PrWizardStage, layoutGoalDescription, prWizardBreadText1,
          prWizardBreadText2, prWizardBreadText3, swPrWizardStages, wizardStagesTimeline);
    }
    // The full resource name has the form package:id/entry, for example
    // com.telletor.wingoplan:id/btnPrWizardBack, which is clearer in the message than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by exception rather than a null return, so callers never receive
    // a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
