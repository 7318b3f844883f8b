/*
 * Binds the color_selector layout, exposing its RelativeLayout root and the FlexboxLayout child
 * with id layoutColorButtons. Both inflate overloads end in bind, which finds that child or throws
 * an exception carrying its resource name. As a result, a returned binding always has both views
 * set.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.telletor.wingoplan.R;

public final class ColorSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout layoutColorButtons;

  private ColorSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout layoutColorButtons) {
    this.rootView = rootView;
    this.layoutColorButtons = layoutColorButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call uses attach false even when attaching is wanted, so inflate returns the
    // layout root rather than parent and bind always gets the right view; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutColorButtons;
      FlexboxLayout layoutColorButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorButtons == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the inflated root is some other type,
      // even though the child was found.
      return new ColorSelectorBinding((RelativeLayout) rootView, layoutColorButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
