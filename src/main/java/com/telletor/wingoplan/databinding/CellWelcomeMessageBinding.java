/*
 * Wraps the cell_welcome_message layout so callers reach its image and two text views through
 * typed fields instead of repeated findViewById calls. Both inflate overloads create the view tree
 * and pass it to bind, which looks up each child by id and casts the root. It then either builds
 * the binding or throws for the first child it could not find. Fields are set once in the private
 * constructor and never change.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class CellWelcomeMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView welcomeMessageImage;

  @NonNull
  public final LinearLayout welcomeMessageLayout;

  @NonNull
  public final TextView welcomeMessageStars;

  @NonNull
  public final TextView welcomeMessageView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private CellWelcomeMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView welcomeMessageImage, @NonNull LinearLayout welcomeMessageLayout,
      @NonNull TextView welcomeMessageStars, @NonNull TextView welcomeMessageView) {
    this.rootView = rootView;
    this.welcomeMessageImage = welcomeMessageImage;
    this.welcomeMessageLayout = welcomeMessageLayout;
    this.welcomeMessageStars = welcomeMessageStars;
    this.welcomeMessageView = welcomeMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from parent while the
    // add happens separately below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_welcome_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWelcomeMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.welcome_message_image;
      ImageView welcomeMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessageImage == null) {
        break missingId;
      }

      // No lookup here: the layout field is the root itself cast to LinearLayout, so
      // welcomeMessageLayout and getRoot() return the same object, and any other root type throws
      // ClassCastException.
      LinearLayout welcomeMessageLayout = (LinearLayout) rootView;

      id = R.id.welcome_message_stars;
      TextView welcomeMessageStars = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessageStars == null) {
        break missingId;
      }

      id = R.id.welcome_message_view;
      TextView welcomeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessageView == null) {
        break missingId;
      }

      return new CellWelcomeMessageBinding((LinearLayout) rootView, welcomeMessageImage,
          welcomeMessageLayout, welcomeMessageStars, welcomeMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
