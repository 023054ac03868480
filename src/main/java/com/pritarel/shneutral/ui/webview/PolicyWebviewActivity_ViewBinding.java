/*
 * Butter Knife view binding for PolicyWebviewActivity: the constructor looks up the browser
 * container, the read-button layout and the read button in the inflated view and assigns them to
 * the activity's fields, and unbind clears them.
 */
package com.pritarel.shneutral.ui.webview;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class PolicyWebviewActivity_ViewBinding implements Unbinder {
  private PolicyWebviewActivity target;

  @UiThread
  public PolicyWebviewActivity_ViewBinding(PolicyWebviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, naming the field
    // in its message.
    target.flPolicy = Utils.findRequiredViewAsType(source, R.id.fl_policy, "field 'flPolicy'", FrameLayout.class);
    target.flReadPolicy = Utils.findRequiredViewAsType(source, R.id.fl_read_policy, "field 'flReadPolicy'", FrameLayout.class);
    target.btnReadPolicy = Utils.findRequiredViewAsType(source, R.id.btn_read_policy, "field 'btnReadPolicy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyWebviewActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPolicy = null;
    target.flReadPolicy = null;
    target.btnReadPolicy = null;
  }
}
