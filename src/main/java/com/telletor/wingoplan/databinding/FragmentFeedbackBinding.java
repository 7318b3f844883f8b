/*
 * Binds the fragment_feedback layout, a RelativeLayout root with a Button, an EditText and three
 * TextViews exposed as fields. inflate builds the tree and calls bind, which resolves the five
 * children by id in order. bind then returns a complete binding or throws for the first id it
 * cannot find. Fields are final and set only by the private constructor, so a binding always
 * refers to the same views.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFeedbackSend;

  @NonNull
  public final EditText edtFeedbackMessage;

  @NonNull
  public final TextView feedbackVersion;

  @NonNull
  public final TextView tvFeedbackComment;

  @NonNull
  public final TextView txtBtnAddSyncLog;

  /**
   * Parameter order matches the call in bind; the three adjacent TextView parameters can be
   * swapped without a compile error, so keep both lists in step.
   */
  private FragmentFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFeedbackSend, @NonNull EditText edtFeedbackMessage,
      @NonNull TextView feedbackVersion, @NonNull TextView tvFeedbackComment,
      @NonNull TextView txtBtnAddSyncLog) {
    this.rootView = rootView;
    this.btnFeedbackSend = btnFeedbackSend;
    this.edtFeedbackMessage = edtFeedbackMessage;
    this.feedbackVersion = feedbackVersion;
    this.tvFeedbackComment = tvFeedbackComment;
    this.txtBtnAddSyncLog = txtBtnAddSyncLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, giving a detached root
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value as the layout root, not parent, which bind expects;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnFeedbackSend;
      // Each child is cast to its field type on assignment, so a view of a different class under
      // an expected id throws ClassCastException instead of being reported as missing.
      Button btnFeedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSend == null) {
        break missingId;
      }

      id = R.id.edtFeedbackMessage;
      EditText edtFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.feedback_version;
      TextView feedbackVersion = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVersion == null) {
        break missingId;
      }

      id = R.id.tvFeedbackComment;
      TextView tvFeedbackComment = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackComment == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when the four earlier views all exist.
      id = R.id.txtBtnAddSyncLog;
      TextView txtBtnAddSyncLog = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnAddSyncLog == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new FragmentFeedbackBinding((RelativeLayout) rootView, btnFeedbackSend,
          edtFeedbackMessage, feedbackVersion, tvFeedbackComment, txtBtnAddSyncLog);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.telletor.wingoplan:id/txtBtnAddSyncLog".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
