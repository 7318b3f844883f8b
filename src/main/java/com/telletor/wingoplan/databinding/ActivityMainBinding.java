package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_main.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final TextView btnFavorites;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnTimeLine;

  @NonNull
  public final TextView btnTimer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Private so every instance comes from bind with all seven views present.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFavorites,
      @NonNull TextView btnSettings, @NonNull TextView btnTimeLine, @NonNull TextView btnTimer,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.btnFavorites = btnFavorites;
    this.btnSettings = btnSettings;
    this.btnTimeLine = btnTimeLine;
    this.btnTimer = btnTimer;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityMainBinding binding} class.
   * @return A new instance of the {@link ActivityMainBinding binding} class.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityMainBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivityMainBinding binding} class.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivityMainBinding binding} class.
   *
   * @param rootView The root view the {@link ActivityMainBinding binding} class will use.
   * @return A new instance of the {@link ActivityMainBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.btnFavorites;
      TextView btnFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorites == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnTimeLine;
      TextView btnTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeLine == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      TextView btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root itself is mainLayout, so it needs no lookup; both fields hold the same
      // object.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The cast requires a ConstraintLayout root.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnFavorites, btnSettings,
          btnTimeLine, btnTimer, frameLayout, linearLayout, mainLayout);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
