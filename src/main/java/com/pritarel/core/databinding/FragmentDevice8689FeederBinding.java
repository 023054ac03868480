/*
 * Wraps the inflated fragment_device8689_feeder view tree in one object holding the root and
 * thirteen typed child views. They include two CardViews, a RadioGroup with two RadioButtons, two
 * SwitchButtons and four TextViews. inflate builds the tree and passes its root to bind, or bind
 * is called directly on an existing tree. bind looks up the children by ID in alphabetical order
 * of the field names and constructs the object only when all thirteen are found. Otherwise it
 * throws a NullPointerException naming the first absent resource.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;
import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * Binding for R.layout.fragment_device8689_feeder: the feeder: timing or interval mode and their rows.
 */
public final class FragmentDevice8689FeederBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one or binding fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as androidx CardView; the lookup result is cast on assignment, so the layout must use
   * that class at this ID.
   */
  @NonNull
  public final CardView cv8689FeederInterval;

  @NonNull
  public final CardView cv8689FeederTiming;

  /**
   * Looked up as ViewIds.resIdFeederTimingMode, not an ID named like the field, so renaming either
   * side means keeping this pairing in bind.
   */
  @NonNull
  public final RadioButton rb8689FeederTimeMode1;

  /**
   * Looked up as ViewIds.resIdFeederIntervalMode, the counterpart of the button above.
   */
  @NonNull
  public final RadioButton rb8689FeederTimeMode2;

  /**
   * Held as plain View, like resIdFeederTiming, so callers get only View methods without a cast.
   */
  @NonNull
  public final View resIdFeederBack;

  @NonNull
  public final View resIdFeederTiming;

  /**
   * bind checks only that this group exists; it does not check that the two mode buttons sit
   * inside it.
   */
  @NonNull
  public final RadioGroup rg8689FeederTimeMode;

  /**
   * Typed as the SwitchButton class from com.pritarel.core.view, so both switch IDs must use that
   * class in the layout.
   */
  @NonNull
  public final SwitchButton swb8689FeederInterval;

  @NonNull
  public final SwitchButton swb8689FeederTiming;

  /**
   * bind sets no text on the four TextViews, so each shows its layout value until callers change
   * it.
   */
  @NonNull
  public final TextView tv8689FeederIntervalDuration;

  @NonNull
  public final TextView tv8689FeederIntervalFre;

  @NonNull
  public final TextView tv8689FeederIntervalTime;

  @NonNull
  public final TextView tv8689FeederTimingCount;

  /**
   * Called only from bind once every lookup returned non-null, so no field is null. It copies
   * references and makes no checks.
   */
  private FragmentDevice8689FeederBinding(@NonNull LinearLayout rootView, @NonNull CardView cv8689FeederInterval, @NonNull CardView cv8689FeederTiming, @NonNull RadioButton rb8689FeederTimeMode1, @NonNull RadioButton rb8689FeederTimeMode2, @NonNull View resIdFeederBack, @NonNull View resIdFeederTiming, @NonNull RadioGroup rg8689FeederTimeMode, @NonNull SwitchButton swb8689FeederInterval, @NonNull SwitchButton swb8689FeederTiming, @NonNull TextView tv8689FeederIntervalDuration, @NonNull TextView tv8689FeederIntervalFre, @NonNull TextView tv8689FeederIntervalTime, @NonNull TextView tv8689FeederTimingCount) {
    this.rootView = rootView;
    this.cv8689FeederInterval = cv8689FeederInterval;
    this.cv8689FeederTiming = cv8689FeederTiming;
    this.rb8689FeederTimeMode1 = rb8689FeederTimeMode1;
    this.rb8689FeederTimeMode2 = rb8689FeederTimeMode2;
    this.resIdFeederBack = resIdFeederBack;
    this.resIdFeederTiming = resIdFeederTiming;
    this.rg8689FeederTimeMode = rg8689FeederTimeMode;
    this.swb8689FeederInterval = swb8689FeederInterval;
    this.swb8689FeederTiming = swb8689FeederTiming;
    this.tv8689FeederIntervalDuration = tv8689FeederIntervalDuration;
    this.tv8689FeederIntervalFre = tv8689FeederIntervalFre;
    this.tv8689FeederIntervalTime = tv8689FeederIntervalTime;
    this.tv8689FeederTimingCount = tv8689FeederTimingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8689FeederBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout_width and layout_height are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8689FeederBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies the LayoutParams type, and attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.fragment_device8689_feeder, parent, false);
    // A true attachToParent requires a non-null parent; the root is appended after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8689FeederBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the
    // exception below.
    missingId: {
      id = ViewIds.cv8689FeederInterval;
      CardView cv8689FeederInterval = ViewBindings.findChildViewById(rootView, id);
      if (cv8689FeederInterval == null) {
        break missingId;
      }

      id = ViewIds.cv8689FeederTiming;
      CardView cv8689FeederTiming = ViewBindings.findChildViewById(rootView, id);
      if (cv8689FeederTiming == null) {
        break missingId;
      }

      // Example: if this button were absent, both CardViews would be found first, then the break
      // would fire. The message would name the resource behind ViewIds.resIdFeederTimingMode, not
      // the field rb8689FeederTimeMode1, so search the layout by that ID.
      id = ViewIds.resIdFeederTimingMode;
      RadioButton rb8689FeederTimeMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rb8689FeederTimeMode1 == null) {
        break missingId;
      }

      id = ViewIds.resIdFeederIntervalMode;
      RadioButton rb8689FeederTimeMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rb8689FeederTimeMode2 == null) {
        break missingId;
      }

      id = ViewIds.resIdFeederBack;
      View resIdFeederBack = ViewBindings.findChildViewById(rootView, id);
      if (resIdFeederBack == null) {
        break missingId;
      }

      id = ViewIds.resIdFeederTiming;
      View resIdFeederTiming = ViewBindings.findChildViewById(rootView, id);
      if (resIdFeederTiming == null) {
        break missingId;
      }

      id = ViewIds.rg8689FeederTimeMode;
      RadioGroup rg8689FeederTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (rg8689FeederTimeMode == null) {
        break missingId;
      }

      id = ViewIds.swb8689FeederInterval;
      SwitchButton swb8689FeederInterval = ViewBindings.findChildViewById(rootView, id);
      if (swb8689FeederInterval == null) {
        break missingId;
      }

      id = ViewIds.swb8689FeederTiming;
      SwitchButton swb8689FeederTiming = ViewBindings.findChildViewById(rootView, id);
      if (swb8689FeederTiming == null) {
        break missingId;
      }

      id = ViewIds.tv8689FeederIntervalDuration;
      TextView tv8689FeederIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tv8689FeederIntervalDuration == null) {
        break missingId;
      }

      id = ViewIds.tv8689FeederIntervalFre;
      TextView tv8689FeederIntervalFre = ViewBindings.findChildViewById(rootView, id);
      if (tv8689FeederIntervalFre == null) {
        break missingId;
      }

      id = ViewIds.tv8689FeederIntervalTime;
      TextView tv8689FeederIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tv8689FeederIntervalTime == null) {
        break missingId;
      }

      id = ViewIds.tv8689FeederTimingCount;
      TextView tv8689FeederTimingCount = ViewBindings.findChildViewById(rootView, id);
      if (tv8689FeederTimingCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast happens here, after every
      // child lookup has run.
      return new FragmentDevice8689FeederBinding((LinearLayout) rootView, cv8689FeederInterval, cv8689FeederTiming, rb8689FeederTimeMode1, rb8689FeederTimeMode2, resIdFeederBack, resIdFeederTiming, rg8689FeederTimeMode, swb8689FeederInterval, swb8689FeederTiming, tv8689FeederIntervalDuration, tv8689FeederIntervalFre, tv8689FeederIntervalTime, tv8689FeederTimingCount);
    }
    // Converts the numeric ID into its package:type/entry resource name; an ID these resources do
    // not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
