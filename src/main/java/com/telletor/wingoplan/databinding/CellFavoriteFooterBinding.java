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

/**
 * A view binding class for the layout cell_favorite_footer.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class CellFavoriteFooterBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final TextView favoriteBtnClearAll;

  @NonNull
  public final ImageView favoriteBtnClearAllTooltip;

  @NonNull
  public final TextView favoriteBtnClearCompleted;

  @NonNull
  public final ImageView favoriteBtnClearCompletedTooltip;

  /**
   * Only bind calls this, after all four views were found, so no field is null.
   */
  private CellFavoriteFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView favoriteBtnClearAll, @NonNull ImageView favoriteBtnClearAllTooltip,
      @NonNull TextView favoriteBtnClearCompleted,
      @NonNull ImageView favoriteBtnClearCompletedTooltip) {
    this.rootView = rootView;
    this.favoriteBtnClearAll = favoriteBtnClearAll;
    this.favoriteBtnClearAllTooltip = favoriteBtnClearAllTooltip;
    this.favoriteBtnClearCompleted = favoriteBtnClearCompleted;
    this.favoriteBtnClearCompletedTooltip = favoriteBtnClearCompletedTooltip;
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
   *        {@link CellFavoriteFooterBinding binding} class.
   * @return A new instance of the {@link CellFavoriteFooterBinding binding} class.
   */
  @NonNull
  public static CellFavoriteFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link CellFavoriteFooterBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link CellFavoriteFooterBinding binding} class.
   */
  @NonNull
  public static CellFavoriteFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind receives the layout's own root; the view is then
    // added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_favorite_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link CellFavoriteFooterBinding binding} class.
   *
   * @param rootView The root view the {@link CellFavoriteFooterBinding binding} class will use.
   * @return A new instance of the {@link CellFavoriteFooterBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static CellFavoriteFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that lookup's id, so the exception names the
    // first missing view in field order.
    missingId: {
      // The snake-case id favorite_btn_clear_all maps to the camel-case field favoriteBtnClearAll;
      // renaming the id renames the field.
      id = R.id.favorite_btn_clear_all;
      TextView favoriteBtnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtnClearAll == null) {
        break missingId;
      }

      id = R.id.favorite_btn_clear_all_tooltip;
      // The tooltip ImageView is required too; a missing one fails binding just as a missing text
      // view does.
      ImageView favoriteBtnClearAllTooltip = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtnClearAllTooltip == null) {
        break missingId;
      }

      id = R.id.favorite_btn_clear_completed;
      TextView favoriteBtnClearCompleted = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtnClearCompleted == null) {
        break missingId;
      }

      id = R.id.favorite_btn_clear_completed_tooltip;
      ImageView favoriteBtnClearCompletedTooltip = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtnClearCompletedTooltip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CellFavoriteFooterBinding((LinearLayout) rootView, favoriteBtnClearAll,
          favoriteBtnClearAllTooltip, favoriteBtnClearCompleted, favoriteBtnClearCompletedTooltip);
    }
    // Only reached through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
