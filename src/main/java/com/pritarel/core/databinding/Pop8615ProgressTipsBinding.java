/*
 * Binds a progress tips popup: a FrameLayout root with a TextRoundProgress and a TextView. inflate
 * creates the layout root and hands it to bind, which requires both children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.TextRoundProgress;

import app.resources.ViewIds;

public final class Pop8615ProgressTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById returns this through a generic cast, so a view with this ID of another class
   * fails with ClassCastException on assignment in bind.
   */
  @NonNull
  public final TextRoundProgress trpProgressTips;

  @NonNull
  public final TextView tvDecProgressTips;

  private Pop8615ProgressTipsBinding(@NonNull FrameLayout rootView,
      @NonNull TextRoundProgress trpProgressTips, @NonNull TextView tvDecProgressTips) {
    this.rootView = rootView;
    this.trpProgressTips = trpProgressTips;
    this.tvDecProgressTips = tvDecProgressTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pop8615ProgressTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pop8615ProgressTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the value handed to bind; if attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.pop8615_progress_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pop8615ProgressTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.trpProgressTips;
      TextRoundProgress trpProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (trpProgressTips == null) {
        break missingId;
      }

      // Checked only after trpProgressTips was found, so when both are absent the message names
      // trpProgressTips.
      id = ViewIds.tvDecProgressTips;
      TextView tvDecProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDecProgressTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout once both children exist.
      return new Pop8615ProgressTipsBinding((FrameLayout) rootView, trpProgressTips,
          tvDecProgressTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
