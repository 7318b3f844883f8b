/*
 * Gives typed access to the ten required child views of the fragment_project_list layout, whose
 * root is a ConstraintLayout. inflate creates the view tree and passes its root to bind. bind
 * finds each child by id in a fixed order and builds the instance only when every one is present;
 * otherwise it throws with the resource name of the first missing id. The references are final and
 * do not change once built.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentProjectListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed ConstraintLayout because bind casts the root view
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddProject;

  @NonNull
  public final ImageButton btnSortProject;

  @NonNull
  public final ImageView imgHintArrow;

  @NonNull
  public final RelativeLayout layoutHint;

  /**
   * The field name is the camel-case form of the id project_list_hint, which is the id bind
   * actually looks up.
   */
  @NonNull
  public final TextView projectListHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This Space is the androidx.legacy.widget class, not android.widget.Space; the view under
   * R.id.space must be an instance of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshProjectlist;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final TextView tvTitle;

  private FragmentProjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddProject, @NonNull ImageButton btnSortProject,
      @NonNull ImageView imgHintArrow, @NonNull RelativeLayout layoutHint,
      @NonNull TextView projectListHint, @NonNull RecyclerView recyclerView,
      @NonNull Space space, @NonNull SwipeRefreshLayout swipeRefreshProjectlist,
      @NonNull RelativeLayout topPanel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddProject = btnAddProject;
    this.btnSortProject = btnSortProject;
    this.imgHintArrow = imgHintArrow;
    this.layoutHint = layoutHint;
    this.projectListHint = projectListHint;
    this.recyclerView = recyclerView;
    this.space = space;
    this.swipeRefreshProjectlist = swipeRefreshProjectlist;
    this.topPanel = topPanel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and nothing is attached;
    // the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach, so parent only supplies layout parameters and attaching is left to
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten ids in declaration order; the first one that is missing ends the search, and
   * the views after it are never looked up.
   */
  @NonNull
  public static FragmentProjectListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failing view once control leaves the labeled
    // block.
    int id;
    // A null result from any lookup breaks out of this block, which skips the constructor call and
    // reaches the exception below.
    missingId: {
      id = R.id.btnAddProject;
      ImageButton btnAddProject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProject == null) {
        break missingId;
      }

      id = R.id.btnSortProject;
      ImageButton btnSortProject = ViewBindings.findChildViewById(rootView, id);
      if (btnSortProject == null) {
        break missingId;
      }

      id = R.id.imgHintArrow;
      ImageView imgHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHintArrow == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      RelativeLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.project_list_hint;
      TextView projectListHint = ViewBindings.findChildViewById(rootView, id);
      if (projectListHint == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipeRefreshProjectlist;
      SwipeRefreshLayout swipeRefreshProjectlist = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshProjectlist == null) {
        break missingId;
      }

      id = R.id.topPanel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException even after every child was found.
      return new FragmentProjectListBinding((ConstraintLayout) rootView, btnAddProject, btnSortProject,
          imgHintArrow, layoutHint, projectListHint, recyclerView, space, swipeRefreshProjectlist,
          topPanel, tvTitle);
    }
    // Example: if R.id.recyclerView is absent while the views before it exist, id holds that value
    // at the break and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
