/*
 * Binds the fragment_description layout, exposing the LinearLayout root, an ImageButton and an
 * EditText. Callers either use inflate to create and optionally attach the tree, or call bind on
 * an existing view. Both paths check that both children exist before the binding is built.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final EditText descriptionTextEdit;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private FragmentDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton clearButton, @NonNull EditText descriptionTextEdit) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.descriptionTextEdit = descriptionTextEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root has already been added to parent
    // when attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clear_button;
      // clear_button is checked first, so when both children are missing the error names
      // clear_button.
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.description_text_edit;
      EditText descriptionTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextEdit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentDescriptionBinding((LinearLayout) rootView, clearButton,
          descriptionTextEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
