package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout cell_favorite_task.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class CellFavoriteTaskBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final ImageButton btnFavoriteTaskMore;

  @NonNull
  public final AppCompatButton btnMilestoneComplete;

  @NonNull
  public final AppCompatButton btnTaskComplete;

  @NonNull
  public final ImageButton btnTaskFavorite;

  @NonNull
  public final FrameLayout favoriteCell;

  @NonNull
  public final View favoriteCellCellBackView;

  @NonNull
  public final ImageView favoriteCellOrderView;

  @NonNull
  public final ImageView ivFavoriteDescriptionIcon;

  @NonNull
  public final ImageView ivFavoriteNotificationIcon;

  @NonNull
  public final ConstraintLayout layoutFavoriteCellSort;

  @NonNull
  public final LinearLayout llFavoriteIcons;

  @NonNull
  public final TextView tvFavoriteImportancePercent;

  @NonNull
  public final TextView tvMilestoneDate;

  @NonNull
  public final TextView tvMilestoneName;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final View vwMilestoneDot;

  @NonNull
  public final View vwProjectDot;

  /**
   * Private: bind is the sole caller and passes eighteen views it has already checked for null, so
   * every field is non-null. Argument order must match the order used in bind.
   */
  private CellFavoriteTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFavoriteTaskMore, @NonNull AppCompatButton btnMilestoneComplete,
      @NonNull AppCompatButton btnTaskComplete, @NonNull ImageButton btnTaskFavorite,
      @NonNull FrameLayout favoriteCell, @NonNull View favoriteCellCellBackView,
      @NonNull ImageView favoriteCellOrderView, @NonNull ImageView ivFavoriteDescriptionIcon,
      @NonNull ImageView ivFavoriteNotificationIcon,
      @NonNull ConstraintLayout layoutFavoriteCellSort, @NonNull LinearLayout llFavoriteIcons,
      @NonNull TextView tvFavoriteImportancePercent, @NonNull TextView tvMilestoneDate,
      @NonNull TextView tvMilestoneName, @NonNull TextView tvProjectName,
      @NonNull TextView tvTaskName, @NonNull View vwMilestoneDot, @NonNull View vwProjectDot) {
    this.rootView = rootView;
    this.btnFavoriteTaskMore = btnFavoriteTaskMore;
    this.btnMilestoneComplete = btnMilestoneComplete;
    this.btnTaskComplete = btnTaskComplete;
    this.btnTaskFavorite = btnTaskFavorite;
    this.favoriteCell = favoriteCell;
    this.favoriteCellCellBackView = favoriteCellCellBackView;
    this.favoriteCellOrderView = favoriteCellOrderView;
    this.ivFavoriteDescriptionIcon = ivFavoriteDescriptionIcon;
    this.ivFavoriteNotificationIcon = ivFavoriteNotificationIcon;
    this.layoutFavoriteCellSort = layoutFavoriteCellSort;
    this.llFavoriteIcons = llFavoriteIcons;
    this.tvFavoriteImportancePercent = tvFavoriteImportancePercent;
    this.tvMilestoneDate = tvMilestoneDate;
    this.tvMilestoneName = tvMilestoneName;
    this.tvProjectName = tvProjectName;
    this.tvTaskName = tvTaskName;
    this.vwMilestoneDot = vwMilestoneDot;
    this.vwProjectDot = vwProjectDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, which contains favoriteCell.
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link CellFavoriteTaskBinding binding} class.
   * @return A new instance of the {@link CellFavoriteTaskBinding binding} class.
   */
  @NonNull
  public static CellFavoriteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link CellFavoriteTaskBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link CellFavoriteTaskBinding binding} class.
   */
  @NonNull
  public static CellFavoriteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding wraps the layout's LinearLayout root, not parent; parent is
    // needed, and must be non-null, only when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_favorite_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link CellFavoriteTaskBinding binding} class.
   *
   * @param rootView The root view the {@link CellFavoriteTaskBinding binding} class will use.
   * @return A new instance of the {@link CellFavoriteTaskBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static CellFavoriteTaskBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress; any null lookup breaks out to the exception below,
    // naming that id. Binding stops at the first missing view, so a layout missing several views
    // reports only the earliest in this order.
    missingId: {
      id = R.id.btnFavoriteTaskMore;
      ImageButton btnFavoriteTaskMore = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteTaskMore == null) {
        break missingId;
      }

      id = R.id.btnMilestoneComplete;
      // A view of another class under this id makes this assignment throw ClassCastException,
      // because the generic lookup result is cast to the variable's type.
      AppCompatButton btnMilestoneComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMilestoneComplete == null) {
        break missingId;
      }

      id = R.id.btnTaskComplete;
      AppCompatButton btnTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskComplete == null) {
        break missingId;
      }

      id = R.id.btnTaskFavorite;
      ImageButton btnTaskFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskFavorite == null) {
        break missingId;
      }

      // The snake-case id favorite_cell becomes the camel-case field favoriteCell; the other ids
      // here are already camel case and keep their names.
      id = R.id.favorite_cell;
      FrameLayout favoriteCell = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCell == null) {
        break missingId;
      }

      id = R.id.favoriteCellCellBackView;
      // Declared as plain View, so any widget class under this id is accepted without a cast
      // failure.
      View favoriteCellCellBackView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCellCellBackView == null) {
        break missingId;
      }

      id = R.id.favoriteCellOrderView;
      ImageView favoriteCellOrderView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCellOrderView == null) {
        break missingId;
      }

      id = R.id.ivFavoriteDescriptionIcon;
      ImageView ivFavoriteDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.ivFavoriteNotificationIcon;
      ImageView ivFavoriteNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteNotificationIcon == null) {
        break missingId;
      }

      id = R.id.layoutFavoriteCellSort;
      // ConstraintLayout is from androidx.constraintlayout; the layout element must be that class.
      ConstraintLayout layoutFavoriteCellSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteCellSort == null) {
        break missingId;
      }

      id = R.id.llFavoriteIcons;
      // llFavoriteIcons is itself a LinearLayout nested inside the root; lookups find it at any
      // depth below the root.
      LinearLayout llFavoriteIcons = ViewBindings.findChildViewById(rootView, id);
      if (llFavoriteIcons == null) {
        break missingId;
      }

      id = R.id.tvFavoriteImportancePercent;
      TextView tvFavoriteImportancePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteImportancePercent == null) {
        break missingId;
      }

      id = R.id.tvMilestoneDate;
      TextView tvMilestoneDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneDate == null) {
        break missingId;
      }

      id = R.id.tvMilestoneName;
      TextView tvMilestoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneName == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.vwMilestoneDot;
      // Both dots are plain Views; their class may change in the layout without breaking binding.
      View vwMilestoneDot = ViewBindings.findChildViewById(rootView, id);
      if (vwMilestoneDot == null) {
        break missingId;
      }

      id = R.id.vwProjectDot;
      View vwProjectDot = ViewBindings.findChildViewById(rootView, id);
      if (vwProjectDot == null) {
        break missingId;
      }

      // Nineteen arguments: the LinearLayout cast of rootView followed by the eighteen views in
      // constructor order. A non-LinearLayout root throws ClassCastException.
      return new CellFavoriteTaskBinding((LinearLayout) rootView, btnFavoriteTaskMore,
          btnMilestoneComplete, btnTaskComplete, btnTaskFavorite, favoriteCell,
          favoriteCellCellBackView, favoriteCellOrderView, ivFavoriteDescriptionIcon,
          ivFavoriteNotificationIcon, layoutFavoriteCellSort, llFavoriteIcons,
          tvFavoriteImportancePercent, tvMilestoneDate, tvMilestoneName, tvProjectName, tvTaskName,
          vwMilestoneDot, vwProjectDot);
    }
    // Only reached by a break, when some required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
