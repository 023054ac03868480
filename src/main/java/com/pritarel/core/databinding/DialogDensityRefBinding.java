/*
 * Wraps the density-reference dialog layout and exposes its back button, content text and title as
 * typed fields. Inflating goes through either inflate overload and ends in bind, which finds the
 * three children by id and returns a binding only if all exist.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * The constructor is private, so every instance comes from bind, after its null checks have
 * passed.
 */
public final class DialogDensityRefBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDensityRefBack;

  @NonNull
  public final TextView tvDensityRefContent;

  @NonNull
  public final TextView tvDensityRefTitle;

  private DialogDensityRefBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDensityRefBack, @NonNull TextView tvDensityRefContent,
      @NonNull TextView tvDensityRefTitle) {
    this.rootView = rootView;
    this.btnDensityRefBack = btnDensityRefBack;
    this.tvDensityRefContent = tvDensityRefContent;
    this.tvDensityRefTitle = tvDensityRefTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDensityRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDensityRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is forced off and handled below.
    View root = inflater.inflate(R.layout.dialog_density_ref, parent, false);
    // A true flag with a null parent fails at addView, so true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDensityRefBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id still holding the missing view's id.
    missingId: {
      id = ViewIds.btnDensityRefBack;
      Button btnDensityRefBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDensityRefBack == null) {
        break missingId;
      }

      id = ViewIds.tvDensityRefContent;
      TextView tvDensityRefContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDensityRefContent == null) {
        break missingId;
      }

      id = ViewIds.tvDensityRefTitle;
      TextView tvDensityRefTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDensityRefTitle == null) {
        break missingId;
      }

      return new DialogDensityRefBinding((FrameLayout) rootView, btnDensityRefBack,
          tvDensityRefContent, tvDensityRefTitle);
    }
    // If the content text is missing, id still equals ViewIds.tvDensityRefContent, so the message
    // names it and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
