/*
 * Inflates the cell_welcome_lottie layout and exposes its LinearLayout root and a
 * LottieAnimationView found among its descendants. Unlike the other fields, welcomeLottieLayout is
 * not looked up: bind takes it from the root, so that field and getRoot() refer to the same
 * object.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telletor.wingoplan.R;

public final class CellWelcomeLottieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView onboardingAnimationView;

  @NonNull
  public final LinearLayout welcomeLottieLayout;

  private CellWelcomeLottieBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView onboardingAnimationView,
      @NonNull LinearLayout welcomeLottieLayout) {
    this.rootView = rootView;
    this.onboardingAnimationView = onboardingAnimationView;
    this.welcomeLottieLayout = welcomeLottieLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWelcomeLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWelcomeLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching by the inflater, so the returned view is this layout's root, which bind relies
    // on as both root and welcomeLottieLayout.
    View root = inflater.inflate(R.layout.cell_welcome_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWelcomeLottieBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Only one lookup can fail, so the error path can only report R.id.onboardingAnimationView.
    missingId: {
      id = R.id.onboardingAnimationView;
      LottieAnimationView onboardingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAnimationView == null) {
        break missingId;
      }

      // The root serves as this field directly; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout welcomeLottieLayout = (LinearLayout) rootView;

      return new CellWelcomeLottieBinding((LinearLayout) rootView, onboardingAnimationView,
          welcomeLottieLayout);
    }
    // getResourceName yields the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
