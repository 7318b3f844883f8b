/*
 * Binds the toast_with_details layout, a LinearLayout root with a details button and an
 * information text view. inflate produces the view tree and calls bind, which looks up the button
 * and then the text and constructs the instance only after both are found. The text view uses the
 * same toast_information_text id and field name as ToastInformationBinding.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class ToastWithDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button toastDetailsButton;

  @NonNull
  public final TextView toastInformationText;

  private ToastWithDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button toastDetailsButton, @NonNull TextView toastInformationText) {
    this.rootView = rootView;
    this.toastDetailsButton = toastDetailsButton;
    this.toastInformationText = toastInformationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastWithDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned root is the layout's
    // own view; parent only provides layout params here.
    View root = inflater.inflate(R.layout.toast_with_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastWithDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be named in the error.
    int id;
    // The button is searched before the text, so a layout lacking both reports
    // toast_details_button.
    missingId: {
      id = R.id.toast_details_button;
      Button toastDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (toastDetailsButton == null) {
        break missingId;
      }

      id = R.id.toast_information_text;
      TextView toastInformationText = ViewBindings.findChildViewById(rootView, id);
      if (toastInformationText == null) {
        break missingId;
      }

      // Reached only with both views non-null; rootView must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ToastWithDetailsBinding((LinearLayout) rootView, toastDetailsButton,
          toastInformationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
