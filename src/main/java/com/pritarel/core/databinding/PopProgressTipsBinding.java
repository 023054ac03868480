/*
 * Binds a progress tips popup with a Button, a TextRoundProgress and a TextView under a
 * FrameLayout root. It uses the same ViewIds.trpProgressTips constant as
 * Pop8615ProgressTipsBinding, but each binding searches only its own root. The inflate overloads
 * end in bind, which resolves the three children in order and throws a NullPointerException naming
 * the first missing one.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.core.R;
import com.pritarel.core.view.TextRoundProgress;

import app.resources.ViewIds;

public final class PopProgressTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnProgressTips;

  @NonNull
  public final TextRoundProgress trpProgressTips;

  @NonNull
  public final TextView tvProgressTipsDes;

  /**
   * Only bind calls this private constructor, after every argument has been checked for null.
   */
  private PopProgressTipsBinding(@NonNull FrameLayout rootView, @NonNull Button btnProgressTips,
      @NonNull TextRoundProgress trpProgressTips, @NonNull TextView tvProgressTipsDes) {
    this.rootView = rootView;
    this.btnProgressTips = btnProgressTips;
    this.trpProgressTips = trpProgressTips;
    this.tvProgressTipsDes = tvProgressTipsDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProgressTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopProgressTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the view bind receives; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pop_progress_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopProgressTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The button is checked first, so a layout lacking both the button and the progress view
      // reports btnProgressTips.
      id = ViewIds.btnProgressTips;
      Button btnProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressTips == null) {
        break missingId;
      }

      id = ViewIds.trpProgressTips;
      TextRoundProgress trpProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (trpProgressTips == null) {
        break missingId;
      }

      id = ViewIds.tvProgressTipsDes;
      TextView tvProgressTipsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTipsDes == null) {
        break missingId;
      }

      return new PopProgressTipsBinding((FrameLayout) rootView, btnProgressTips, trpProgressTips,
          tvProgressTipsDes);
    }
    // For example, if only tvProgressTipsDes is missing, id still holds its value here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
