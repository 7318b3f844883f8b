package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_onboarding.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView onboardingRecyclerView;

  /**
   * Private so every instance comes from bind with both views present.
   */
  private ActivityOnboardingBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull RecyclerView onboardingRecyclerView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.onboardingRecyclerView = onboardingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityOnboardingBinding binding} class.
   * @return A new instance of the {@link ActivityOnboardingBinding binding} class.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityOnboardingBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivityOnboardingBinding binding} class.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivityOnboardingBinding binding} class.
   *
   * @param rootView The root view the {@link ActivityOnboardingBinding binding} class will use.
   * @return A new instance of the {@link ActivityOnboardingBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.onboardingRecyclerView;
      RecyclerView onboardingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingRecyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityOnboardingBinding((LinearLayout) rootView, btnNext,
          onboardingRecyclerView);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
