package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout activity_subscription_help.xml.
 * <p>
 * Provides direct access to the views in the layout (via the public fields in this class).
 * <p>
 * An instance of this class can be obtained by calling:
 * <ul>
 *      <li>{@link #inflate(LayoutInflater)} for inflating the layout.</li>
 *      <li>{@link #bind(View)} for binding to an existing layout.</li>
 * </ul>
 */
public final class ActivitySubscriptionHelpBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view fields with associated ids.
   */

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView imgSubsHelpLogin;

  @NonNull
  public final LinearLayout layoutTopControls;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvbSubsHelpGoWebButton;

  /**
   * Reached only from bind, after all seven lookups succeeded, so each public field is non-null
   * for the life of this object.
   */
  private ActivitySubscriptionHelpBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnCancel,
      @NonNull Button btnDone,
      @NonNull ImageView imgSubsHelpLogin,
      @NonNull LinearLayout layoutTopControls,
      @NonNull TextView tvMainTitle,
      @NonNull TextView tvTitle,
      @NonNull TextView tvbSubsHelpGoWebButton) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.imgSubsHelpLogin = imgSubsHelpLogin;
    this.layoutTopControls = layoutTopControls;
    this.tvMainTitle = tvMainTitle;
    this.tvTitle = tvTitle;
    this.tvbSubsHelpGoWebButton = tvbSubsHelpGoWebButton;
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
   *        {@link ActivitySubscriptionHelpBinding binding} class.
   * @return A new instance of the {@link ActivitySubscriptionHelpBinding binding} class.
   */
  @NonNull
  public static ActivitySubscriptionHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this class to it.
   *
   * @param inflater The LayoutInflater that should be used to inflate the
   *        {@link ActivitySubscriptionHelpBinding binding} class.
   * @param attachToParent Whether the inflated view is added to parent.
   * @return A new instance of the {@link ActivitySubscriptionHelpBinding binding} class.
   */
  @NonNull
  public static ActivitySubscriptionHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the returned root is the layout's LinearLayout, then added
    // to parent by hand. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_subscription_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of {@link ActivitySubscriptionHelpBinding binding} class.
   *
   * @param rootView The root view the {@link ActivitySubscriptionHelpBinding binding} class will use.
   * @return A new instance of the {@link ActivitySubscriptionHelpBinding binding} class bound to the provided rootView.
   */
  @NonNull
  public static ActivitySubscriptionHelpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left early it names the first
    // missing view, not all of them.
    int id;
    // Lookups run in field order and stop at the first null, so reordering them only changes which
    // id an error reports first.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // ImageView is the declared type; if the layout uses a class that is not an ImageView, this
      // assignment throws ClassCastException.
      id = R.id.imgSubsHelpLogin;
      ImageView imgSubsHelpLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgSubsHelpLogin == null) {
        break missingId;
      }

      id = R.id.layoutTopControls;
      LinearLayout layoutTopControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopControls == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvbSubsHelpGoWebButton;
      TextView tvbSubsHelpGoWebButton = ViewBindings.findChildViewById(rootView, id);
      if (tvbSubsHelpGoWebButton == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivitySubscriptionHelpBinding((LinearLayout) rootView, btnCancel, btnDone,
          imgSubsHelpLogin, layoutTopControls, tvMainTitle, tvTitle, tvbSubsHelpGoWebButton);
    }
    // getResourceName gives the full package:type/entry form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
