/*
 * Binds the activity_policy_webview tree into a LinearLayout root plus four typed views: the title
 * bar, two FrameLayouts and the read button. bind looks them up in the order btnReadPolicy,
 * flPolicy, flReadPolicy, policyTitleBar. It builds the instance only once all four are present,
 * and otherwise throws naming the first absent id. Both inflate overloads end in bind, so every
 * path applies the same checks.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_policy_webview: title bar, web page holder and the read button bar.
 */
public final class ActivityPolicyWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReadPolicy;

  @NonNull
  public final FrameLayout flPolicy;

  @NonNull
  public final FrameLayout flReadPolicy;

  @NonNull
  public final TitleBar policyTitleBar;

  /**
   * Private, so every instance comes out of bind with no null field. flPolicy and flReadPolicy
   * share a type, so their argument order must match the fields or each field holds the other
   * view.
   */
  private ActivityPolicyWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReadPolicy,
      @NonNull FrameLayout flPolicy,
      @NonNull FrameLayout flReadPolicy,
      @NonNull TitleBar policyTitleBar) {
    this.rootView = rootView;
    this.btnReadPolicy = btnReadPolicy;
    this.flPolicy = flPolicy;
    this.flReadPolicy = flReadPolicy;
    this.policyTitleBar = policyTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_policy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing,
    // not the last one found.
    missingId: {
      id = ViewIds.btnReadPolicy;
      Button btnReadPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnReadPolicy == null) {
        break missingId;
      }

      id = ViewIds.flPolicy;
      FrameLayout flPolicy = ViewBindings.findChildViewById(rootView, id);
      if (flPolicy == null) {
        break missingId;
      }

      id = ViewIds.flReadPolicy;
      FrameLayout flReadPolicy = ViewBindings.findChildViewById(rootView, id);
      if (flReadPolicy == null) {
        break missingId;
      }

      id = ViewIds.policyTitleBar;
      TitleBar policyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (policyTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityPolicyWebviewBinding((LinearLayout) rootView, btnReadPolicy, flPolicy, flReadPolicy, policyTitleBar);
    }
    // getResourceName gives the readable resource name for the exception message, and itself
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
