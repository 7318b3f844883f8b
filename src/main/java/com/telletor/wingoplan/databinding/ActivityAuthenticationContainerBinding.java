package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_authentication_container.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivityAuthenticationContainerBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final FrameLayout authContainer;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so every instance comes from bind with all four views present.
   */
  private ActivityAuthenticationContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout authContainer, @NonNull Button btnBack, @NonNull Button btnClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.authContainer = authContainer;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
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
   *        {@link ActivityAuthenticationContainerBinding binding} class.
   * @return A new instance of the {@link ActivityAuthenticationContainerBinding binding} class.
   */
  @NonNull
  public static ActivityAuthenticationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivityAuthenticationContainerBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivityAuthenticationContainerBinding binding} class.
   */
  @NonNull
  public static ActivityAuthenticationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_authentication_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivityAuthenticationContainerBinding binding} class.
   *
   * @param rootView The root view the {@link ActivityAuthenticationContainerBinding binding} class will use.
   * @return A new instance of the {@link ActivityAuthenticationContainerBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivityAuthenticationContainerBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.authContainer;
      FrameLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityAuthenticationContainerBinding((LinearLayout) rootView, authContainer,
          btnBack, btnClose, tvTitle);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
