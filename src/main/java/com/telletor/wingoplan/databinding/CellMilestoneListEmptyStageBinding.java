package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout cell_milestone_list_empty_stage.xml.
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class CellMilestoneListEmptyStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding holds only the root; no child views are looked up or exposed.
   */
  private CellMilestoneListEmptyStageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link CellMilestoneListEmptyStageBinding binding} class.
   * @return A new instance of the {@link CellMilestoneListEmptyStageBinding binding} class.
   */
  @NonNull
  public static CellMilestoneListEmptyStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link CellMilestoneListEmptyStageBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link CellMilestoneListEmptyStageBinding binding} class.
   */
  @NonNull
  public static CellMilestoneListEmptyStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_milestone_list_empty_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link CellMilestoneListEmptyStageBinding binding} class.
   *
   * @param rootView The root view the {@link CellMilestoneListEmptyStageBinding binding} class will use.
   * @return A new instance of the {@link CellMilestoneListEmptyStageBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static CellMilestoneListEmptyStageBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root before the cast (a null cast
    // succeeds), so this check makes bind fail fast with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a LinearLayout throws ClassCastException here.
    return new CellMilestoneListEmptyStageBinding((LinearLayout) rootView);
  }
}
