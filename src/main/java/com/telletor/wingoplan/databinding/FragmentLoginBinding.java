/*
 * Binds the fragment_login layout, exposing its ConstraintLayout root and nine required children:
 * two Buttons, two TextInputEditText fields, a ProgressBar and four TextViews. inflate produces
 * the tree and optionally adds it to a parent, then bind resolves each child by id in the same
 * order the fields are declared. When all nine resolve, bind returns a binding whose final fields
 * never change. Otherwise the lookups stop and bind raises a NullPointerException built from the
 * missing id's resource name.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telletor.wingoplan.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final TextView syncComment;

  @NonNull
  public final TextView syncCommentNotVerifiedTitle;

  @NonNull
  public final TextView txtBtnReSendVerification;

  @NonNull
  public final TextView txtBtnResetPassword;

  /**
   * The parameters are positional: the two Buttons, the two TextInputEditTexts and the four
   * TextViews each share a type, so swapping neighbours here or in bind's call still compiles but
   * wires fields to the wrong views.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull TextInputEditText loginEmail,
      @NonNull TextInputEditText loginPassword, @NonNull ProgressBar loginProgressBar,
      @NonNull TextView syncComment, @NonNull TextView syncCommentNotVerifiedTitle,
      @NonNull TextView txtBtnReSendVerification, @NonNull TextView txtBtnResetPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.loginProgressBar = loginProgressBar;
    this.syncComment = syncComment;
    this.syncCommentNotVerifiedTitle = syncCommentNotVerifiedTitle;
    this.txtBtnReSendVerification = txtBtnReSendVerification;
    this.txtBtnResetPassword = txtBtnResetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: passes a null parent and false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root instead of parent, which is
    // what bind must receive; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null; if bind later
      // throws, the root stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      // The generic lookup is cast to TextInputEditText on assignment, so a plain EditText under
      // this id throws ClassCastException rather than reporting a missing view.
      TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.syncComment;
      TextView syncComment = ViewBindings.findChildViewById(rootView, id);
      if (syncComment == null) {
        break missingId;
      }

      id = R.id.syncCommentNotVerifiedTitle;
      TextView syncCommentNotVerifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncCommentNotVerifiedTitle == null) {
        break missingId;
      }

      id = R.id.txtBtnReSendVerification;
      TextView txtBtnReSendVerification = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnReSendVerification == null) {
        break missingId;
      }

      id = R.id.txtBtnResetPassword;
      TextView txtBtnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnResetPassword == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all nine lookups, so a wrong root type surfaces only
      // once every child has been found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, btnRegister,
          loginEmail, loginPassword, loginProgressBar, syncComment, syncCommentNotVerifiedTitle,
          txtBtnReSendVerification, txtBtnResetPassword);
    }
    // Only the first missing id reaches this point, resolved to its full name, e.g.
    // com.telletor.wingoplan:id/btnLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
