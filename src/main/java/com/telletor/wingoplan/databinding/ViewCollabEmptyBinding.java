/*
 * Wraps view_collab_empty, a layout with a LinearLayout root and no child views bound, so an
 * instance holds only its root.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telletor.wingoplan.R;

public final class ViewCollabEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCollabEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the manual addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_collab_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabEmptyBinding bind(@NonNull View rootView) {
    // No child lookup runs, so this check is the only thing that rejects a null root; the message
    // is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new ViewCollabEmptyBinding((LinearLayout) rootView);
  }
}
