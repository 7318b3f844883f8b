/*
 * Binds the fragment_registration layout, a ConstraintLayout holding a button, a checkbox, two
 * text views, four Material text inputs and a progress bar, to final fields. inflate creates the
 * tree and hands its root to bind. bind looks up the nine children by id and throws a
 * NullPointerException naming the first one it cannot find. Only a fully resolved set of views
 * reaches the private constructor.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telletor.wingoplan.R;

/**
 * Unlike the wizard bindings, the root type here is ConstraintLayout, so getRoot and the cast in
 * bind use that class.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegistration;

  @NonNull
  public final CheckBox cbRegistrationPolicy;

  @NonNull
  public final TextView registrationComment;

  @NonNull
  public final TextInputEditText registrationEmail;

  @NonNull
  public final TextInputEditText registrationLogin;

  @NonNull
  public final TextInputEditText registrationPassword;

  @NonNull
  public final TextInputEditText registrationPassword2;

  @NonNull
  public final ProgressBar registrationProgressBar;

  @NonNull
  public final TextView txtBtnPolicy;

  /**
   * Copies each of the ten arguments into its field; bind is the only caller, after checking every
   * child for null.
   */
  private FragmentRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegistration, @NonNull CheckBox cbRegistrationPolicy,
      @NonNull TextView registrationComment, @NonNull TextInputEditText registrationEmail,
      @NonNull TextInputEditText registrationLogin,
      @NonNull TextInputEditText registrationPassword,
      @NonNull TextInputEditText registrationPassword2,
      @NonNull ProgressBar registrationProgressBar, @NonNull TextView txtBtnPolicy) {
    this.rootView = rootView;
    this.btnRegistration = btnRegistration;
    this.cbRegistrationPolicy = cbRegistrationPolicy;
    this.registrationComment = registrationComment;
    this.registrationEmail = registrationEmail;
    this.registrationLogin = registrationLogin;
    this.registrationPassword = registrationPassword;
    this.registrationPassword2 = registrationPassword2;
    this.registrationProgressBar = registrationProgressBar;
    this.txtBtnPolicy = txtBtnPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached and without parent-derived layout params, since the parent passed on
   * is null.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    // parent has to be non-null in this branch because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all nine ids below it; otherwise the cast throws
   * ClassCastException or the lookups end in the NullPointerException below.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw. Lookups run in alphabetical order of id name, so
    // if registrationLogin and txtBtnPolicy are both absent, the break comes at the fifth lookup
    // and the message names registrationLogin.
    missingId: {
      id = R.id.btnRegistration;
      Button btnRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistration == null) {
        break missingId;
      }

      id = R.id.cbRegistrationPolicy;
      CheckBox cbRegistrationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbRegistrationPolicy == null) {
        break missingId;
      }

      id = R.id.registrationComment;
      TextView registrationComment = ViewBindings.findChildViewById(rootView, id);
      if (registrationComment == null) {
        break missingId;
      }

      id = R.id.registrationEmail;
      // Assigning findChildViewById's generic result casts it to TextInputEditText, so a view of
      // another type under this id throws ClassCastException.
      TextInputEditText registrationEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmail == null) {
        break missingId;
      }

      id = R.id.registrationLogin;
      TextInputEditText registrationLogin = ViewBindings.findChildViewById(rootView, id);
      if (registrationLogin == null) {
        break missingId;
      }

      id = R.id.registrationPassword;
      TextInputEditText registrationPassword = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword == null) {
        break missingId;
      }

      id = R.id.registrationPassword2;
      TextInputEditText registrationPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword2 == null) {
        break missingId;
      }

      id = R.id.registrationProgressBar;
      ProgressBar registrationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registrationProgressBar == null) {
        break missingId;
      }

      id = R.id.txtBtnPolicy;
      TextView txtBtnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnPolicy == null) {
        break missingId;
      }

      // All nine lookups returned views at this point, so no argument is null.
      return new FragmentRegistrationBinding((ConstraintLayout) rootView, btnRegistration,
          cbRegistrationPolicy, registrationComment, registrationEmail, registrationLogin,
          registrationPassword, registrationPassword2, registrationProgressBar, txtBtnPolicy);
    }
    // Converted to package:id/entry form, e.g. com.telletor.wingoplan:id/btnRegistration, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; any later ones stay unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
