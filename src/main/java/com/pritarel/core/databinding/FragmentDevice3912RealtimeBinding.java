/*
 * Binds the views of the fragment_device3912_realtime layout: one included toolbar sub-layout, two
 * ImageViews and four TextViews, each held in a final field. inflate creates the tree and hands
 * its root to bind. bind resolves the include first, then the other views in field order. It
 * builds an instance only when all are found; otherwise it throws, naming the first missing id.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

public final class FragmentDevice3912RealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar;

  @NonNull
  public final ImageView iv3912RealtimeDevicePic;

  @NonNull
  public final ImageView iv3912RealtimeOperate;

  @NonNull
  public final TextView tv3912RealtimeMode;

  @NonNull
  public final TextView tv3912RealtimeState;

  @NonNull
  public final TextView tv3912RealtimeTime;

  @NonNull
  public final TextView tv3912RealtimeTimeTip;

  /**
   * Private; reached only from bind after all seven children are found, so no field is ever null.
   */
  private FragmentDevice3912RealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceRealtimeToolbarBinding includeLayoutRealtimeToolbar,
      @NonNull ImageView iv3912RealtimeDevicePic, @NonNull ImageView iv3912RealtimeOperate,
      @NonNull TextView tv3912RealtimeMode, @NonNull TextView tv3912RealtimeState,
      @NonNull TextView tv3912RealtimeTime, @NonNull TextView tv3912RealtimeTimeTip) {
    this.rootView = rootView;
    this.includeLayoutRealtimeToolbar = includeLayoutRealtimeToolbar;
    this.iv3912RealtimeDevicePic = iv3912RealtimeDevicePic;
    this.iv3912RealtimeOperate = iv3912RealtimeOperate;
    this.tv3912RealtimeMode = tv3912RealtimeMode;
    this.tv3912RealtimeState = tv3912RealtimeState;
    this.tv3912RealtimeTime = tv3912RealtimeTime;
    this.tv3912RealtimeTimeTip = tv3912RealtimeTimeTip;
  }

  /**
   * Returns the LinearLayout root, which bind has cast to that type before any instance exists.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice3912RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater for layout parameters only. Attaching is done by addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentDevice3912RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device3912_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice3912RealtimeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Only the toolbar check is nested in an if; each later check breaks out of the labeled block
    // on null, and both paths leave id set to the view not found.
    missingId: {
      id = ViewIds.includeLayoutRealtimeToolbar;
      View includeLayoutRealtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutRealtimeToolbar != null) {
        // The toolbar is bound through its own bind, so a view missing inside it throws from there
        // before the image and text views are checked.
        LayoutDeviceRealtimeToolbarBinding binding_includeLayoutRealtimeToolbar = LayoutDeviceRealtimeToolbarBinding.bind(includeLayoutRealtimeToolbar);
        id = ViewIds.iv3912RealtimeDevicePic;
        ImageView iv3912RealtimeDevicePic = ViewBindings.findChildViewById(rootView, id);
        if (iv3912RealtimeDevicePic == null) {
          break missingId;
        }

        id = ViewIds.iv3912RealtimeOperate;
        ImageView iv3912RealtimeOperate = ViewBindings.findChildViewById(rootView, id);
        if (iv3912RealtimeOperate == null) {
          break missingId;
        }

        id = ViewIds.tv3912RealtimeMode;
        TextView tv3912RealtimeMode = ViewBindings.findChildViewById(rootView, id);
        if (tv3912RealtimeMode == null) {
          break missingId;
        }

        id = ViewIds.tv3912RealtimeState;
        TextView tv3912RealtimeState = ViewBindings.findChildViewById(rootView, id);
        if (tv3912RealtimeState == null) {
          break missingId;
        }

        id = ViewIds.tv3912RealtimeTime;
        TextView tv3912RealtimeTime = ViewBindings.findChildViewById(rootView, id);
        if (tv3912RealtimeTime == null) {
          break missingId;
        }

        id = ViewIds.tv3912RealtimeTimeTip;
        TextView tv3912RealtimeTimeTip = ViewBindings.findChildViewById(rootView, id);
        if (tv3912RealtimeTimeTip == null) {
          break missingId;
        }

        // The root is cast to LinearLayout only here, after all lookups, so a root of another type
        // throws ClassCastException only once every child was found.
        return new FragmentDevice3912RealtimeBinding((LinearLayout) rootView,
            binding_includeLayoutRealtimeToolbar, iv3912RealtimeDevicePic, iv3912RealtimeOperate,
            tv3912RealtimeMode, tv3912RealtimeState, tv3912RealtimeTime, tv3912RealtimeTimeTip);
      }
    }
    // Reached by a break or by a null include; id still holds the id assigned last, which is the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
