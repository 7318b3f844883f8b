/*
 * Binds view_collab_member, a LinearLayout root with a delete image button and two text views for
 * email and role. Both inflate overloads end in bind, which looks up the three children in order
 * and builds the instance only when all are non-null; the first absent view stops the lookups and
 * is named in a NullPointerException.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class ViewCollabMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to ImageButton without an explicit check, so the view with this
   * id must be an ImageButton or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btnMemberDelete;

  @NonNull
  public final TextView txtMemberEmail;

  @NonNull
  public final TextView txtMemberRole;

  private ViewCollabMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnMemberDelete, @NonNull TextView txtMemberEmail,
      @NonNull TextView txtMemberRole) {
    this.rootView = rootView;
    this.btnMemberDelete = btnMemberDelete;
    this.txtMemberEmail = txtMemberEmail;
    this.txtMemberRole = txtMemberRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_collab_member, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabMemberBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // If btnMemberDelete is found but txtMemberEmail is not, txtMemberRole is never searched and
    // the message names txtMemberEmail.
    missingId: {
      id = R.id.btnMemberDelete;
      ImageButton btnMemberDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberDelete == null) {
        break missingId;
      }

      id = R.id.txtMemberEmail;
      TextView txtMemberEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberEmail == null) {
        break missingId;
      }

      id = R.id.txtMemberRole;
      TextView txtMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberRole == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; throws ClassCastException if rootView is not
      // a LinearLayout.
      return new ViewCollabMemberBinding((LinearLayout) rootView, btnMemberDelete, txtMemberEmail,
          txtMemberRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
