/*
 * Butter Knife binding for SceneFragment: the constructor looks up the back icon, scene list,
 * slider and brightness label by id in the inflated view and stores them in the fragment's fields,
 * and unbind clears those fields again.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  @UiThread
  public SceneFragment_ViewBinding(SceneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, and names the field in
    // the message.
    target.mIvSceneBack = Utils.findRequiredViewAsType(source, 2131296713, "field 'mIvSceneBack'", ImageView.class);
    target.mRv8621cScene = Utils.findRequiredViewAsType(source, 2131297183, "field 'mRv8621cScene'", RecyclerView.class);
    target.colorSeekView = Utils.findRequiredViewAsType(source, 2131296393, "field 'colorSeekView'", ColorSeekView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, 2131297446, "field 'tvBrightness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneFragment target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSceneBack = null;
    target.mRv8621cScene = null;
    target.colorSeekView = null;
    target.tvBrightness = null;
  }
}
