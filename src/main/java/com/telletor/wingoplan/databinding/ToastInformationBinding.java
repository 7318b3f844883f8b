/*
 * Gives typed access to the toast_information layout: a LinearLayout root and its single text
 * view, toastInformationText. inflate builds the view tree and delegates to bind, which throws a
 * NullPointerException naming the id when that text view is absent.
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

public final class ToastInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null in a constructed instance, since bind checks it before calling the constructor.
   */
  @NonNull
  public final TextView toastInformationText;

  private ToastInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toastInformationText) {
    this.rootView = rootView;
    this.toastInformationText = toastInformationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the result
    // stays the layout root; attaching, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.toast_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastInformationBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.toast_information_text;
      TextView toastInformationText = ViewBindings.findChildViewById(rootView, id);
      if (toastInformationText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new ToastInformationBinding((LinearLayout) rootView, toastInformationText);
    }
    // Only reached when the lookup returned null; id still holds toast_information_text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
