/*
 * Binds the three child views of the fragment_welcom_animation layout under a LinearLayout root: a
 * Lottie animation view, a plain View and a RecyclerView. The inflate overloads inflate that
 * layout and pass it to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first missing one, so every field is non-null once built.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telletor.wingoplan.R;

public final class FragmentWelcomAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView welcomeAnimationView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View welcomeBottomView;

  @NonNull
  public final RecyclerView welcomeRecyclerView;

  private FragmentWelcomAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView welcomeAnimationView, @NonNull View welcomeBottomView,
      @NonNull RecyclerView welcomeRecyclerView) {
    this.rootView = rootView;
    this.welcomeAnimationView = welcomeAnimationView;
    this.welcomeBottomView = welcomeBottomView;
    this.welcomeRecyclerView = welcomeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the addView step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcom_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.welcomeAnimationView;
      LottieAnimationView welcomeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeAnimationView == null) {
        break missingId;
      }

      id = R.id.welcomeBottomView;
      View welcomeBottomView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBottomView == null) {
        break missingId;
      }

      id = R.id.welcomeRecyclerView;
      RecyclerView welcomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeRecyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the bound root is of another type.
      return new FragmentWelcomAnimationBinding((LinearLayout) rootView, welcomeAnimationView,
          welcomeBottomView, welcomeRecyclerView);
    }
    // If the animation view is present but welcomeRecyclerView is missing, id still holds
    // R.id.welcomeRecyclerView here, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
