/*
 * Fills FeedbackActivity's content field and submit view from the given source view and clears
 * them again on unbind.
 */
package com.pritarel.shneutral.ui.about.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts it; the quoted field name is
    // what it reports if the view is missing or has another type.
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", AppCompatEditText.class);
    target.tvFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackContent = null;
    target.tvFeedbackSubmit = null;
  }
}
