/*
 * Exposes the six child views of an inflated project_list_cell_invitation layout as typed final
 * fields on a LinearLayout root. Both inflate overloads inflate the layout, add it to a parent on
 * request, and call bind. bind resolves all six views by id before building the object, so a
 * binding never exists with a null field. Like the other cell bindings, it fails fast with the
 * missing view's resource name.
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

public final class ProjectListCellInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutInvitationCell;

  @NonNull
  public final LinearLayout layoutInvitationCellShadow;

  @NonNull
  public final TextView txtBtnProjectInviteAccept;

  @NonNull
  public final TextView txtBtnProjectInviteReject;

  @NonNull
  public final TextView txtProjectInvitationMessage;

  @NonNull
  public final TextView txtProjectInvitationName;

  /**
   * Private so instances come only from bind after every reference was checked; it just stores
   * them.
   */
  private ProjectListCellInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutInvitationCell,
      @NonNull LinearLayout layoutInvitationCellShadow,
      @NonNull TextView txtBtnProjectInviteAccept, @NonNull TextView txtBtnProjectInviteReject,
      @NonNull TextView txtProjectInvitationMessage,
      @NonNull TextView txtProjectInvitationName) {
    this.rootView = rootView;
    this.layoutInvitationCell = layoutInvitationCell;
    this.layoutInvitationCellShadow = layoutInvitationCellShadow;
    this.txtBtnProjectInviteAccept = txtBtnProjectInviteAccept;
    this.txtBtnProjectInviteReject = txtBtnProjectInviteReject;
    this.txtProjectInvitationMessage = txtProjectInvitationMessage;
    this.txtProjectInvitationName = txtProjectInvitationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListCellInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectListCellInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but adding is left to the check below; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.project_list_cell_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListCellInvitationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this block with id still naming the view that failed. Example:
    // if layoutInvitationCell resolves but txtBtnProjectInviteAccept does not, the message names
    // that id and the remaining views are never looked up.
    missingId: {
      id = R.id.layoutInvitationCell;
      LinearLayout layoutInvitationCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvitationCell == null) {
        break missingId;
      }

      id = R.id.layoutInvitationCellShadow;
      LinearLayout layoutInvitationCellShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvitationCellShadow == null) {
        break missingId;
      }

      id = R.id.txtBtnProjectInviteAccept;
      TextView txtBtnProjectInviteAccept = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnProjectInviteAccept == null) {
        break missingId;
      }

      id = R.id.txtBtnProjectInviteReject;
      TextView txtBtnProjectInviteReject = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnProjectInviteReject == null) {
        break missingId;
      }

      id = R.id.txtProjectInvitationMessage;
      TextView txtProjectInvitationMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectInvitationMessage == null) {
        break missingId;
      }

      id = R.id.txtProjectInvitationName;
      TextView txtProjectInvitationName = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectInvitationName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails if the root element is not a
      // LinearLayout.
      return new ProjectListCellInvitationBinding((LinearLayout) rootView, layoutInvitationCell,
          layoutInvitationCellShadow, txtBtnProjectInviteAccept, txtBtnProjectInviteReject,
          txtProjectInvitationMessage, txtProjectInvitationName);
    }
    // getResourceName yields the readable name for the id left by the break, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
