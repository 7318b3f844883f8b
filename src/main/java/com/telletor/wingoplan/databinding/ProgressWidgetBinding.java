/*
 * Binds the progress_widget layout: a LinearLayout root holding six required child views, namely
 * two LinearLayout containers, two TextViews and two ImageViews. Either inflate overload inflates
 * the layout and passes the root to bind. bind looks up the six ids in a fixed order and throws a
 * NullPointerException naming the first one not found. Every field is therefore non-null on a
 * built binding, and the private constructor keeps bind as the only way to build one.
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

public final class ProgressWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Java field names come from ids written with underscores, so progress_widget_empty is bound
   * as progressWidgetEmpty; searching the layout needs the underscored form.
   */
  @NonNull
  public final LinearLayout progressWidgetEmpty;

  @NonNull
  public final TextView progressWidgetName;

  @NonNull
  public final LinearLayout progressWidgetProject;

  @NonNull
  public final ImageView progressWidgetTimeIcon;

  @NonNull
  public final TextView progressWidgetTimeText;

  @NonNull
  public final ImageView progressWidgetTimeline;

  private ProgressWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressWidgetEmpty, @NonNull TextView progressWidgetName,
      @NonNull LinearLayout progressWidgetProject, @NonNull ImageView progressWidgetTimeIcon,
      @NonNull TextView progressWidgetTimeText, @NonNull ImageView progressWidgetTimeline) {
    this.rootView = rootView;
    this.progressWidgetEmpty = progressWidgetEmpty;
    this.progressWidgetName = progressWidgetName;
    this.progressWidgetProject = progressWidgetProject;
    this.progressWidgetTimeIcon = progressWidgetTimeIcon;
    this.progressWidgetTimeText = progressWidgetTimeText;
    this.progressWidgetTimeline = progressWidgetTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent lends layout parameters, and attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.progress_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Ids are looked up in the order empty, name, project, time icon, time text, timeline. If
      // progress_widget_project and progress_widget_timeline are both absent, only
      // progress_widget_project is reported.
      id = R.id.progress_widget_empty;
      LinearLayout progressWidgetEmpty = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetEmpty == null) {
        break missingId;
      }

      id = R.id.progress_widget_name;
      TextView progressWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetName == null) {
        break missingId;
      }

      id = R.id.progress_widget_project;
      LinearLayout progressWidgetProject = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetProject == null) {
        break missingId;
      }

      id = R.id.progress_widget_time_icon;
      ImageView progressWidgetTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetTimeIcon == null) {
        break missingId;
      }

      id = R.id.progress_widget_time_text;
      TextView progressWidgetTimeText = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetTimeText == null) {
        break missingId;
      }

      id = R.id.progress_widget_timeline;
      ImageView progressWidgetTimeline = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetTimeline == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the LinearLayout cast is the last check, and
      // it applies to the root.
      return new ProgressWidgetBinding((LinearLayout) rootView, progressWidgetEmpty,
          progressWidgetName, progressWidgetProject, progressWidgetTimeIcon, progressWidgetTimeText,
          progressWidgetTimeline);
    }
    // Resolves the id left by the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
