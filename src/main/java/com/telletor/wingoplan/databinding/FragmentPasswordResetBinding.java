package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telletor.wingoplan.R;

/**
 * A binding class for the layout {@code fragment_password_reset.xml}.
 *
 * <p>It provides direct references to the views in the layout,
 * allowing you to access them efficiently.
 */
public final class FragmentPasswordResetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPasswordResetSend;

    /**
     * Typed as the edit field itself, so a TextInputLayout carrying this id would fail with
     * ClassCastException.
     */
    @NonNull
    public final TextInputEditText passwordResetEmail;

    /**
     * Private constructor for binding.
     *
     * <p>Initializes the binding object with the given views.
     *
     * @param rootView The root view of the layout.
     * @param btnPasswordResetSend The button to send password reset.
     * @param passwordResetEmail The edit text to enter email for password reset.
     */
    private FragmentPasswordResetBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPasswordResetSend, @NonNull TextInputEditText passwordResetEmail) {
        this.rootView = rootView;
        this.btnPasswordResetSend = btnPasswordResetSend;
        this.passwordResetEmail = passwordResetEmail;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout for this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout for this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view group to which the layout will be attached.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the ConstraintLayout root; the parent only supplies
        // LayoutParams.
        View root = inflater.inflate(R.layout.fragment_password_reset, parent, false);
        if (attachToParent) {
            // NullPointerException here if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the layout to this binding.
     *
     * @param rootView The root view of the layout.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentPasswordResetBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view.
        missingId: {
            id = R.id.btnPasswordResetSend;
            Button btnPasswordResetSend = ViewBindings.findChildViewById(rootView, id);
            if (btnPasswordResetSend == null) {
                break missingId;
            }

            id = R.id.passwordResetEmail;
            TextInputEditText passwordResetEmail = ViewBindings.findChildViewById(rootView, id);
            if (passwordResetEmail == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException.
            return new FragmentPasswordResetBinding((ConstraintLayout) rootView,
                    btnPasswordResetSend, passwordResetEmail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Produces the same message as the + concatenation used in the other bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
