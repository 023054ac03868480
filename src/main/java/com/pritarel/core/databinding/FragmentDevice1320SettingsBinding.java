/*
 * Gives typed access to R.layout.fragment_device1320_settings: a TextView under
 * ViewIds.addReminderButton and a RecyclerView under ViewIds.rv1320SettingsReminder. Inflation and
 * wrapping both go through bind. bind checks the two ids in that order and throws
 * NullPointerException naming the first one absent before it ever reaches the private constructor.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Typed handle to the views of fragmentDevice1320Settings. It is built only by bind, so every field is non-null.
 */
public final class FragmentDevice1320SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so bind rejects a view of another class under this id with ClassCastException.
   */
  @NonNull
  public final TextView addReminderButton;

  @NonNull
  public final RecyclerView rv1320SettingsReminder;

  private FragmentDevice1320SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView addReminderButton, @NonNull RecyclerView rv1320SettingsReminder) {
    this.rootView = rootView;
    this.addReminderButton = addReminderButton;
    this.rv1320SettingsReminder = rv1320SettingsReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice1320SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice1320SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Attaching, when asked, happens
    // in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device1320_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice1320SettingsBinding bind(@NonNull View rootView) {
    // If addReminderButton is absent the search stops there, so a second absent view,
    // rv1320SettingsReminder, would only be reported once the first is present.
    int id;
    missingId: {
      id = ViewIds.addReminderButton;
      TextView addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = ViewIds.rv1320SettingsReminder;
      RecyclerView rv1320SettingsReminder = ViewBindings.findChildViewById(rootView, id);
      if (rv1320SettingsReminder == null) {
        break missingId;
      }

      return new FragmentDevice1320SettingsBinding((LinearLayout) rootView, addReminderButton, rv1320SettingsReminder);
    }
    // Turns the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
