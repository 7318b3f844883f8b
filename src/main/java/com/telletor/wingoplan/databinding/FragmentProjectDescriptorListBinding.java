/*
 * Binds the fragment_project_descriptor_list layout, whose root must be a LinearLayout, to a final
 * object that exposes its close button and recycler view as fields. Callers either use one of the
 * two inflate methods, both of which finish in bind, or pass an already inflated root to bind
 * directly. bind checks the button first and the recycler view second, and throws on the first one
 * that is absent.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentProjectDescriptorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button widgetProjectDescriptorClose;

  @NonNull
  public final RecyclerView widgetProjectDescriptorRecyclerView;

  private FragmentProjectDescriptorListBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetProjectDescriptorClose,
      @NonNull RecyclerView widgetProjectDescriptorRecyclerView) {
    this.rootView = rootView;
    this.widgetProjectDescriptorClose = widgetProjectDescriptorClose;
    this.widgetProjectDescriptorRecyclerView = widgetProjectDescriptorRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectDescriptorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDescriptorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Because
    // attachToRoot is false, the returned view is the inflated root, which is what bind requires.
    View root = inflater.inflate(R.layout.fragment_project_descriptor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectDescriptorListBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.widget_project_descriptor_close;
      Button widgetProjectDescriptorClose = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectDescriptorClose == null) {
        break missingId;
      }

      id = R.id.widget_project_descriptor_recycler_view;
      RecyclerView widgetProjectDescriptorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (widgetProjectDescriptorRecyclerView == null) {
        break missingId;
      }

      return new FragmentProjectDescriptorListBinding((LinearLayout) rootView,
          widgetProjectDescriptorClose, widgetProjectDescriptorRecyclerView);
    }
    // Example: if the close button exists but the recycler view does not, id still holds
    // R.id.widget_project_descriptor_recycler_view. The message then ends with a resource name of
    // the form package:id/widget_project_descriptor_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
