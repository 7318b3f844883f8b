/*
 * Binds the settings container layout to typed fields. Its root is a RelativeLayout holding a back
 * button, a title text, a top-controls bar and a FrameLayout. inflate builds the view tree and
 * hands the root to bind. bind resolves the four children in a fixed order and either builds the
 * holder or throws with the name of the first id it could not find. The holder keeps the root for
 * getRoot and exposes each child as a final field.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentSettingsContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RelativeLayout layoutTopControls;

  @NonNull
  public final FrameLayout settingsFrameLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentSettingsContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBack, @NonNull RelativeLayout layoutTopControls,
      @NonNull FrameLayout settingsFrameLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutTopControls = layoutTopControls;
    this.settingsFrameLayout = settingsFrameLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order btnBack, layoutTopControls, settingsFrameLayout, tvTitle, and each
    // break leaves id on the one that failed. If layoutTopControls and tvTitle are both absent,
    // the message names only layoutTopControls.
    missingId: {
      id = R.id.btnBack;
      // The view found under each id must match the declared type: a view of another class under
      // btnBack throws ClassCastException at this assignment rather than being treated as missing.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutTopControls;
      RelativeLayout layoutTopControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopControls == null) {
        break missingId;
      }

      id = R.id.settingsFrameLayout;
      FrameLayout settingsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all four lookups returned views, so every constructor
      // argument is non-null.
      return new FragmentSettingsContainerBinding((RelativeLayout) rootView, btnBack,
          layoutTopControls, settingsFrameLayout, tvTitle);
    }
    // getResourceName turns the numeric id back into a readable name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
