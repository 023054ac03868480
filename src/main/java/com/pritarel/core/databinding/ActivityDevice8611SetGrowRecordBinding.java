/*
 * Binds the grow-record layout: a linear root with a back image, a text field, a round photo view,
 * a label and a save button. inflate passes the new root to bind. bind finds the five views in
 * order and returns them together, or throws with the resource name of the first one missing.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_device8611_set_grow_record: a record text, a photo and a save button.
 */
public final class ActivityDevice8611SetGrowRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn8611SetGrowRecordSave;

  @NonNull
  public final CircleImageView civ8611SetGrowRecordTakePic;

  @NonNull
  public final ImageView iv8611SetGrowRecordBack;

  @NonNull
  public final EditText tet8611SetGrowRecordDec;

  @NonNull
  public final TextView tv8611SetGrowRecordTakePic;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private ActivityDevice8611SetGrowRecordBinding(@NonNull LinearLayout rootView, @NonNull Button btn8611SetGrowRecordSave, @NonNull CircleImageView civ8611SetGrowRecordTakePic, @NonNull ImageView iv8611SetGrowRecordBack, @NonNull EditText tet8611SetGrowRecordDec, @NonNull TextView tv8611SetGrowRecordTakePic) {
    this.rootView = rootView;
    this.btn8611SetGrowRecordSave = btn8611SetGrowRecordSave;
    this.civ8611SetGrowRecordTakePic = civ8611SetGrowRecordTakePic;
    this.iv8611SetGrowRecordBack = iv8611SetGrowRecordBack;
    this.tet8611SetGrowRecordDec = tet8611SetGrowRecordDec;
    this.tv8611SetGrowRecordTakePic = tv8611SetGrowRecordTakePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevice8611SetGrowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevice8611SetGrowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added to it on the next lines, and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device8611_set_grow_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevice8611SetGrowRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id is the one that failed. Lookups run
    // in field order and the first miss ends the search.
    missingId: {
      id = ViewIds.btn8611SetGrowRecordSave;
      Button btn8611SetGrowRecordSave = ViewBindings.findChildViewById(rootView, id);
      if (btn8611SetGrowRecordSave == null) {
        break missingId;
      }

      id = ViewIds.civ8611SetGrowRecordTakePic;
      // CircleImageView comes from the hdodenhof library; the lookup's cast requires the view with
      // this id to be one.
      CircleImageView civ8611SetGrowRecordTakePic = ViewBindings.findChildViewById(rootView, id);
      if (civ8611SetGrowRecordTakePic == null) {
        break missingId;
      }

      id = ViewIds.iv8611SetGrowRecordBack;
      ImageView iv8611SetGrowRecordBack = ViewBindings.findChildViewById(rootView, id);
      if (iv8611SetGrowRecordBack == null) {
        break missingId;
      }

      id = ViewIds.tet8611SetGrowRecordDec;
      EditText tet8611SetGrowRecordDec = ViewBindings.findChildViewById(rootView, id);
      if (tet8611SetGrowRecordDec == null) {
        break missingId;
      }

      id = ViewIds.tv8611SetGrowRecordTakePic;
      TextView tv8611SetGrowRecordTakePic = ViewBindings.findChildViewById(rootView, id);
      if (tv8611SetGrowRecordTakePic == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityDevice8611SetGrowRecordBinding((LinearLayout) rootView, btn8611SetGrowRecordSave, civ8611SetGrowRecordTakePic, iv8611SetGrowRecordBack, tet8611SetGrowRecordDec, tv8611SetGrowRecordTakePic);
    }
    // getResourceName gives the failed id's full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
