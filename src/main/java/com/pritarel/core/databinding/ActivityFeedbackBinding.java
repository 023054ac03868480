/*
 * Binds the activity_feedback layout, which holds a text input, a submit text view and a title
 * bar, to typed fields. inflate builds the tree and passes it to bind. bind looks up the three
 * children by id in order and either builds the binding or throws, naming the first one missing.
 * The root LinearLayout is returned by getRoot.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;

import app.resources.ViewIds;
import com.pritarel.core.R;
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatEditText, so the view with this id in the layout must be of that type or a
   * subtype; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etFeedbackContent;

  @NonNull
  public final TitleBar tbUseFeedback;

  @NonNull
  public final TextView tvFeedbackSubmit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etFeedbackContent, @NonNull TitleBar tbUseFeedback,
      @NonNull TextView tvFeedbackSubmit) {
    this.rootView = rootView;
    this.etFeedbackContent = etFeedbackContent;
    this.tbUseFeedback = tbUseFeedback;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; when it is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id naming that view, and the return runs
    // only if all three were found.
    missingId: {
      id = ViewIds.etFeedbackContent;
      AppCompatEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = ViewIds.tbUseFeedback;
      TitleBar tbUseFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tbUseFeedback == null) {
        break missingId;
      }

      id = ViewIds.tvFeedbackSubmit;
      TextView tvFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubmit == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, etFeedbackContent, tbUseFeedback,
          tvFeedbackSubmit);
    }
    // Example: with tvFeedbackSubmit absent, id holds ViewIds.tvFeedbackSubmit and the message
    // names its resource, even though the input and title bar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
