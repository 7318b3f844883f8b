/*
 * Gives typed access to the views of the cell_milestone_list_finish layout: a LinearLayout root
 * plus a complete button, an image and an end-date text view. Both inflate methods end in bind,
 * which looks up each child by id and builds the object only if all three exist, and throws
 * otherwise. Every reference is final and non-null, so a binding stays tied to the same view tree.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class CellMilestoneListFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnComplete;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView tvProjectEndDate;

  private CellMilestoneListFinishBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnComplete, @NonNull ImageView ivFinish,
      @NonNull TextView tvProjectEndDate) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivFinish = ivFinish;
    this.tvProjectEndDate = tvProjectEndDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMilestoneListFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot apply the root's layout_ attributes, so whoever adds the
    // view later has to give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMilestoneListFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout root, not parent, while
    // parent still supplies layout params. Attaching is done by hand below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_milestone_list_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMilestoneListFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnComplete;
      AppCompatButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.tvProjectEndDate;
      TextView tvProjectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectEndDate == null) {
        break missingId;
      }

      return new CellMilestoneListFinishBinding((LinearLayout) rootView, btnComplete, ivFinish,
          tvProjectEndDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
