/*
 * Wraps the project selector cell layout, a LinearLayout root with one title text view. inflate
 * builds the view tree and passes its root to bind, which looks up the single title by id. It
 * returns a binding only when that view exists; otherwise it throws a NullPointerException naming
 * the id.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class WidgetProjectSelectorCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetProjectSelectionCellTitle;

  private WidgetProjectSelectorCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetProjectSelectionCellTitle) {
    this.rootView = rootView;
    this.widgetProjectSelectionCellTitle = widgetProjectSelectionCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProjectSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument form with a null parent and no attaching, so the cell comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProjectSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_project_selector_cell, parent, false);
    // parent must be non-null here; a null parent with attachToParent true ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProjectSelectorCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.widget_project_selection_cell_title;
      TextView widgetProjectSelectionCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectSelectionCellTitle == null) {
        break missingId;
      }

      return new WidgetProjectSelectorCellBinding((LinearLayout) rootView,
          widgetProjectSelectionCellTitle);
    }
    // With a single child there is only one way out of the block, so id always holds the title's
    // id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
