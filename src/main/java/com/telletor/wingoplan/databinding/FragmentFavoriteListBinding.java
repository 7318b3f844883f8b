/*
 * Binds the fragment_favorite_list layout, a ConstraintLayout root whose eight required children
 * become public final fields: a sort button, a progress indicator, a title TextView, two
 * RelativeLayouts, a RecyclerView, a Space and a SwipeRefreshLayout. inflate creates the tree,
 * optionally adds it to a parent and passes it to bind. bind looks each child up by id in a fixed
 * order and builds the binding only when all eight are found. Otherwise it throws a
 * NullPointerException for the first missing id, so an existing binding never holds a null field.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletor.wingoplan.R;

public final class FragmentFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSortFavorite;

  @NonNull
  public final LinearProgressIndicator favoriteSummaryProgress;

  @NonNull
  public final TextView favoriteSummaryTitle;

  @NonNull
  public final RelativeLayout layoutHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFavoriteList;

  @NonNull
  public final RelativeLayout topPanel;

  /**
   * Takes the nine views positionally in the order bind passes them; layoutHint and topPanel are
   * both RelativeLayout, so swapping them in either list still compiles and wires the fields to
   * the wrong views.
   */
  private FragmentFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSortFavorite,
      @NonNull LinearProgressIndicator favoriteSummaryProgress,
      @NonNull TextView favoriteSummaryTitle, @NonNull RelativeLayout layoutHint,
      @NonNull RecyclerView recyclerView, @NonNull Space space,
      @NonNull SwipeRefreshLayout swipeRefreshFavoriteList, @NonNull RelativeLayout topPanel) {
    this.rootView = rootView;
    this.btnSortFavorite = btnSortFavorite;
    this.favoriteSummaryProgress = favoriteSummaryProgress;
    this.favoriteSummaryTitle = favoriteSummaryTitle;
    this.layoutHint = layoutHint;
    this.recyclerView = recyclerView;
    this.space = space;
    this.swipeRefreshFavoriteList = swipeRefreshFavoriteList;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent the root gets no layout params from a container and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root rather than parent, which
    // is what bind needs; addView then attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both btnSortFavorite and
      // topPanel are missing, only btnSortFavorite is reported.
      id = R.id.btnSortFavorite;
      ImageButton btnSortFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFavorite == null) {
        break missingId;
      }

      id = R.id.favorite_summary_progress;
      // The generic lookup result is cast to LinearProgressIndicator on assignment, so a view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      LinearProgressIndicator favoriteSummaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSummaryProgress == null) {
        break missingId;
      }

      id = R.id.favorite_summary_title;
      TextView favoriteSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSummaryTitle == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      RelativeLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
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

      id = R.id.swipeRefreshFavoriteList;
      SwipeRefreshLayout swipeRefreshFavoriteList = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFavoriteList == null) {
        break missingId;
      }

      id = R.id.topPanel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child lookup has passed, so a wrong root
      // type is reported last, as a ClassCastException.
      return new FragmentFavoriteListBinding((ConstraintLayout) rootView, btnSortFavorite,
          favoriteSummaryProgress, favoriteSummaryTitle, layoutHint, recyclerView, space,
          swipeRefreshFavoriteList, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
