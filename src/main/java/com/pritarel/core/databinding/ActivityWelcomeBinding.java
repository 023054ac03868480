/*
 * Binds activity_welcome: a FrameLayout root and the single TextView tvWelcomeAppName. Both
 * inflate overloads create the tree and pass it to bind, which returns the binding or throws when
 * the text view is not found.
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

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_welcome: the welcome screen: the app name on a plain background.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvWelcomeAppName;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvWelcomeAppName) {
    this.rootView = rootView;
    this.tvWelcomeAppName = tvWelcomeAppName;
  }

  /**
   * Returns the root typed as FrameLayout, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tvWelcomeAppName;
      TextView tvWelcomeAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeAppName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ActivityWelcomeBinding((FrameLayout) rootView, tvWelcomeAppName);
    }
    // Only reached when the lookup returned null. id then holds ViewIds.tvWelcomeAppName, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
