/*
 * Binds the activity_pic_detail tree: a FrameLayout root holding one ImageViewTouch found by id.
 * Both inflate overloads produce the tree and defer to bind, which either returns the pair or
 * throws when the picture view is absent.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.activity_pic_detail: one zoomable picture.
 */
public final class ActivityPicDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewTouch ivtPicDetail;

  private ActivityPicDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTouch ivtPicDetail) {
    this.rootView = rootView;
    this.ivtPicDetail = ivtPicDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDetailBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id at the break always holds ViewIds.ivtPicDetail, so the message can
    // only name that view.
    missingId: {
      id = ViewIds.ivtPicDetail;
      ImageViewTouch ivtPicDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivtPicDetail == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ActivityPicDetailBinding((FrameLayout) rootView, ivtPicDetail);
    }
    // getResourceName gives the readable name for the message and throws
    // Resources.NotFoundException for an id unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
