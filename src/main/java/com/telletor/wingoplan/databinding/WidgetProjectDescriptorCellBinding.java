/*
 * Wraps the project descriptor cell layout, a LinearLayout root holding a selection-mark image and
 * a title text. inflate builds the views from the layout resource and hands the root to bind. bind
 * resolves both children by id and throws if either is absent, so the public fields are set only
 * when both exist.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class WidgetProjectDescriptorCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetProjectDescriptorCellSelected;

  @NonNull
  public final TextView widgetProjectDescriptorCellTitle;

  private WidgetProjectDescriptorCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetProjectDescriptorCellSelected,
      @NonNull TextView widgetProjectDescriptorCellTitle) {
    this.rootView = rootView;
    this.widgetProjectDescriptorCellSelected = widgetProjectDescriptorCellSelected;
    this.widgetProjectDescriptorCellTitle = widgetProjectDescriptorCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProjectDescriptorCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProjectDescriptorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the cell root instead of parent, so bind receives the
    // right view; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.widget_project_descriptor_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProjectDescriptorCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first, so when both children are missing the message names the
      // image's id.
      id = R.id.widget_project_descriptor_cell_selected;
      ImageView widgetProjectDescriptorCellSelected = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectDescriptorCellSelected == null) {
        break missingId;
      }

      id = R.id.widget_project_descriptor_cell_title;
      TextView widgetProjectDescriptorCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectDescriptorCellTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than the
      // missing-view message.
      return new WidgetProjectDescriptorCellBinding((LinearLayout) rootView,
          widgetProjectDescriptorCellSelected, widgetProjectDescriptorCellTitle);
    }
    // getResourceName yields a package:id/entry string, which becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
