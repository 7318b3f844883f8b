/*
 * Wraps the fragment_project_selection layout: a LinearLayout root with an apply button and a
 * RecyclerView beneath it. inflate builds the view tree, and bind checks that both children exist
 * before it creates the instance, throwing with the name of the missing id when one is absent.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telletor.wingoplan.R;

public final class FragmentProjectSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is the camel-case form of the id widget_project_selection_apply_button; the
   * view under that id must be a MaterialButton.
   */
  @NonNull
  public final MaterialButton widgetProjectSelectionApplyButton;

  @NonNull
  public final RecyclerView widgetProjectSelectionRecyclerView;

  private FragmentProjectSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton widgetProjectSelectionApplyButton,
      @NonNull RecyclerView widgetProjectSelectionRecyclerView) {
    this.rootView = rootView;
    this.widgetProjectSelectionApplyButton = widgetProjectSelectionApplyButton;
    this.widgetProjectSelectionRecyclerView = widgetProjectSelectionRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach and adds the root by hand afterwards; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_project_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectSelectionBinding bind(@NonNull View rootView) {
    // Example: if the apply button is found but the RecyclerView is not, id equals
    // R.id.widget_project_selection_recycler_view when the block breaks, and the message names
    // that resource.
    int id;
    missingId: {
      id = R.id.widget_project_selection_apply_button;
      MaterialButton widgetProjectSelectionApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectSelectionApplyButton == null) {
        break missingId;
      }

      id = R.id.widget_project_selection_recycler_view;
      RecyclerView widgetProjectSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectSelectionRecyclerView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root class throws ClassCastException
      // here.
      return new FragmentProjectSelectionBinding((LinearLayout) rootView,
          widgetProjectSelectionApplyButton, widgetProjectSelectionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
