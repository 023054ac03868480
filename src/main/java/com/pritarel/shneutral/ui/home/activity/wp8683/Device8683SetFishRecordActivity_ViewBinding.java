/*
 * Connects the five annotated view fields of Device8683SetFishRecordActivity to their views. The
 * constructor looks up each id in the source view with Butter Knife's findRequiredViewAsType,
 * which fails when a view is missing or of another type. unbind clears those fields and the
 * target, and may run only once.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Device8683SetFishRecordActivity_ViewBinding implements Unbinder {
  private Device8683SetFishRecordActivity target;

  @UiThread
  public Device8683SetFishRecordActivity_ViewBinding(Device8683SetFishRecordActivity target,
      View source) {
    this.target = target;

    target.et8611GrowDec = Utils.findRequiredViewAsType(source, R.id.et_8611_grow_dec, "field 'et8611GrowDec'", EditText.class);
    target.btn8611GrowSave = Utils.findRequiredViewAsType(source, R.id.btn_8611_grow_save, "field 'btn8611GrowSave'", Button.class);
    target.civ8611GrowTakePic = Utils.findRequiredViewAsType(source, R.id.civ_8611_grow_take_pic, "field 'civ8611GrowTakePic'", CircleImageView.class);
    target.iv8611GrowBack = Utils.findRequiredViewAsType(source, R.id.iv_8611_grow_back, "field 'iv8611GrowBack'", ImageView.class);
    target.tv8611GrowTakePic = Utils.findRequiredViewAsType(source, R.id.tv_8611_grow_take_pic, "field 'tv8611GrowTakePic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8683SetFishRecordActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so later access to them
    // fails.
    target.et8611GrowDec = null;
    target.btn8611GrowSave = null;
    target.civ8611GrowTakePic = null;
    target.iv8611GrowBack = null;
    target.tv8611GrowTakePic = null;
  }
}
