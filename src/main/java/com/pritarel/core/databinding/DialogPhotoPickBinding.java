/*
 * Binds the dialog_photo_pick layout, exposing its cancel, pick-photo and take-photo buttons. The
 * inflate overloads inflate the layout, optionally attach it, and hand the root to bind. bind
 * looks up the three buttons in order and throws NullPointerException naming the first id it
 * cannot find. Otherwise it builds the binding from the root and the three buttons.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.dialog_photo_pick: three required buttons under a LinearLayout root.
 */
public final class DialogPhotoPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnTakePhoto;

  /**
   * Reached only from bind, after all three buttons are non-null.
   */
  private DialogPhotoPickBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPickPhoto, @NonNull Button btnTakePhoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPickPhoto = btnPickPhoto;
    this.btnTakePhoto = btnTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPickBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form of inflate, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind always receives the layout
    // root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.dialog_photo_pick, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPickBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break the error names the button that is missing.
    int id;
    missingId: {
      id = ViewIds.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnPickPhoto;
      Button btnPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = ViewIds.btnTakePhoto;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // The root cast comes after the three lookups. So a missing button is reported before a
      // wrong root type is detected.
      return new DialogPhotoPickBinding((LinearLayout) rootView, btnCancel, btnPickPhoto,
          btnTakePhoto);
    }
    // Resolves the numeric id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
