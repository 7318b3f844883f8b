/*
 * Gives typed access to the progress bar and recycler view of the fragment_project_collaboration
 * layout, whose root must be a LinearLayout. Both inflate overloads end in bind, which looks up
 * each child by ID in a fixed order and then either builds an instance holding the root and both
 * views or throws, naming the first ID it could not find.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentProjectCollaborationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar collaborationProgressView;

  @NonNull
  public final RecyclerView collaborationRecycleView;

  private FragmentProjectCollaborationBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar collaborationProgressView,
      @NonNull RecyclerView collaborationRecycleView) {
    this.rootView = rootView;
    this.collaborationProgressView = collaborationProgressView;
    this.collaborationRecycleView = collaborationRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectCollaborationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes get no parent-derived LayoutParams, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectCollaborationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. Attaching is done by hand, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_project_collaboration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectCollaborationBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.collaborationProgressView;
      ProgressBar collaborationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (collaborationProgressView == null) {
        break missingId;
      }

      id = R.id.collaborationRecycleView;
      RecyclerView collaborationRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (collaborationRecycleView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentProjectCollaborationBinding((LinearLayout) rootView,
          collaborationProgressView, collaborationRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
