/*
 * Wraps the send-invite layout, whose root is a LinearLayout, and gives typed access to its email
 * field, the field's input wrapper and the send text view. Both inflate paths end in bind, which
 * looks up each child by id in a fixed order and throws on the first one absent. A binding that is
 * returned therefore holds all three views, and getRoot hands back the root to place or show.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;

public final class ViewCollabSendInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtRecipientEmail;

  @NonNull
  public final TextInputLayout tilRecipientEmail;

  @NonNull
  public final TextView txtBtnSendInvite;

  private ViewCollabSendInviteBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtRecipientEmail, @NonNull TextInputLayout tilRecipientEmail,
      @NonNull TextView txtBtnSendInvite) {
    this.rootView = rootView;
    this.edtRecipientEmail = edtRecipientEmail;
    this.tilRecipientEmail = tilRecipientEmail;
    this.txtBtnSendInvite = txtBtnSendInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabSendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabSendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent; parent
    // still supplies layout params, and attaching is done separately only when asked.
    View root = inflater.inflate(R.layout.view_collab_send_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabSendInviteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edtRecipientEmail;
      TextInputEditText edtRecipientEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtRecipientEmail == null) {
        break missingId;
      }

      id = R.id.tilRecipientEmail;
      TextInputLayout tilRecipientEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilRecipientEmail == null) {
        break missingId;
      }

      id = R.id.txtBtnSendInvite;
      TextView txtBtnSendInvite = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnSendInvite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // children were found.
      return new ViewCollabSendInviteBinding((LinearLayout) rootView, edtRecipientEmail,
          tilRecipientEmail, txtBtnSendInvite);
    }
    // Example: if tilRecipientEmail is absent, id still holds R.id.tilRecipientEmail at the break,
    // so the message ends in that resource's package:id/entry name and txtBtnSendInvite is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
