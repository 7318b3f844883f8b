/*
 * Binds the view_collab_invitation layout, a LinearLayout root with delete and resend image
 * buttons plus email and status text views. inflate builds the tree and calls bind, which resolves
 * the four children by id in a fixed order and builds the instance only when every one is present.
 * A missing view ends the lookups at once with a NullPointerException that names its resource.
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

public final class ViewCollabInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the three fields below are set only from bind's lookups; the constructor is private,
   * so no instance exists with any of them null.
   */
  @NonNull
  public final ImageButton btnInvitationDelete;

  @NonNull
  public final ImageButton btnInvitationResend;

  @NonNull
  public final TextView txtInvitationEmail;

  @NonNull
  public final TextView txtInvitationStatus;

  private ViewCollabInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnInvitationDelete, @NonNull ImageButton btnInvitationResend,
      @NonNull TextView txtInvitationEmail, @NonNull TextView txtInvitationStatus) {
    this.rootView = rootView;
    this.btnInvitationDelete = btnInvitationDelete;
    this.btnInvitationResend = btnInvitationResend;
    this.txtInvitationEmail = txtInvitationEmail;
    this.txtInvitationStatus = txtInvitationStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own view and parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.view_collab_invitation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or a NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabInvitationBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // Lookup order is btnInvitationDelete, btnInvitationResend, txtInvitationEmail,
    // txtInvitationStatus. With both buttons present and both text views absent, id holds
    // txtInvitationEmail when the block is left, and that is the name reported.
    missingId: {
      id = R.id.btnInvitationDelete;
      ImageButton btnInvitationDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitationDelete == null) {
        break missingId;
      }

      id = R.id.btnInvitationResend;
      ImageButton btnInvitationResend = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitationResend == null) {
        break missingId;
      }

      id = R.id.txtInvitationEmail;
      TextView txtInvitationEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitationEmail == null) {
        break missingId;
      }

      id = R.id.txtInvitationStatus;
      TextView txtInvitationStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitationStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCollabInvitationBinding((LinearLayout) rootView, btnInvitationDelete,
          btnInvitationResend, txtInvitationEmail, txtInvitationStatus);
    }
    // Converts the failing int id into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
