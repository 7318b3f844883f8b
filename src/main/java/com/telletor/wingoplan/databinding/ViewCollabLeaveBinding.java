/*
 * Gives typed access to the view_collab_leave layout, a LinearLayout root and a single text view,
 * txtBtnProjectLeave. inflate creates the tree and bind resolves that one child, throwing a
 * NullPointerException with its resource name when it is absent.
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

public final class ViewCollabLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to TextView without an explicit check, so the view with this id
   * must be a TextView or a ClassCastException follows in bind.
   */
  @NonNull
  public final TextView txtBtnProjectLeave;

  private ViewCollabLeaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtBtnProjectLeave) {
    this.rootView = rootView;
    this.txtBtnProjectLeave = txtBtnProjectLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attachToRoot false keeps the layout root as the
    // result, and attaching is done below.
    View root = inflater.inflate(R.layout.view_collab_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabLeaveBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // A null lookup leaves this block with id still set to txtBtnProjectLeave for the error that
    // follows.
    missingId: {
      id = R.id.txtBtnProjectLeave;
      TextView txtBtnProjectLeave = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnProjectLeave == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCollabLeaveBinding((LinearLayout) rootView, txtBtnProjectLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
