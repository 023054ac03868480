/*
 * Holds typed references to the thirty-one child views of the fragment_device8689_realtime layout
 * and to its LinearLayout root, so a screen can reach each view without its own lookups. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor, so an
 * instance exists only after every listed id has been found. bind looks the ids up one at a time
 * in a fixed order inside a labelled block. The first lookup that returns null breaks out of the
 * block, and the method then throws with that id's resource name. Each field is assigned once in
 * the constructor and never reassigned.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.xw.repo.BubbleSeekBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8689_realtime: temperature, light, pumps, feeder and water change of the 8689.
 */
public final class FragmentDevice8689RealtimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the view it was given, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under this id and callers get only View
   * methods such as click listeners; feederButton, pumpButton, pumpSettingsButton, setColorButton
   * and waterCycleButton are typed the same way.
   */
  @NonNull
  public final View backButton;

  /**
   * The BubbleSeekBar is cast at its assignment in bind, so a view of another class under this id
   * fails with ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final BubbleSeekBar bsb8689RealtimeOxyPump;

  @NonNull
  public final BubbleSeekBar bsb8689RealtimePump;

  @NonNull
  public final CardView cv8689RealtimeOxyPump;

  @NonNull
  public final View feederButton;

  @NonNull
  public final ImageView iv8689RealtimeConnectState;

  @NonNull
  public final ImageView iv8689RealtimeFeederFeed;

  @NonNull
  public final ImageView iv8689RealtimeLightIcon;

  @NonNull
  public final ImageView iv8689RealtimeLightSwitch;

  @NonNull
  public final ImageView iv8689RealtimeOxyPump;

  @NonNull
  public final ImageView iv8689RealtimeOxyPumpSwitch;

  @NonNull
  public final ImageView iv8689RealtimePump;

  @NonNull
  public final ImageView iv8689RealtimePumpSwitch;

  @NonNull
  public final ImageView iv8689RealtimeWaterSync;

  /**
   * Like the other fields, it must lie below the root, because bind's lookups search the root's
   * descendants.
   */
  @NonNull
  public final NestedScrollView nsv8689RealtimeWave;

  @NonNull
  public final View pumpButton;

  @NonNull
  public final View pumpSettingsButton;

  @NonNull
  public final View setColorButton;

  @NonNull
  public final TextView tv8689RealtimeFeederLackOfFeed;

  @NonNull
  public final TextView tv8689RealtimeLightTitle;

  @NonNull
  public final TextView tv8689RealtimeOxyPumpName;

  @NonNull
  public final TextView tv8689RealtimeOxyPumpPower;

  @NonNull
  public final TextView tv8689RealtimeOxyPumpPowerTitle;

  @NonNull
  public final TextView tv8689RealtimePump;

  @NonNull
  public final TextView tv8689RealtimePumpPower;

  @NonNull
  public final TextView tv8689RealtimePumpPowerTitle;

  @NonNull
  public final TextView tv8689RealtimeTitle;

  @NonNull
  public final TextView tv8689RealtimeWaterChanged;

  @NonNull
  public final TextView tv8689RealtimeWaterCycle;

  @NonNull
  public final TextView tv8689RealtimeWaterTemp;

  @NonNull
  public final View waterCycleButton;

  /**
   * Private and called only at the end of bind, after all lookups succeeded. Many parameters share
   * a type, such as the fifteen TextViews, so a swapped pair in bind's call would still compile
   * and silently put views in the wrong fields; the argument order has to match this parameter
   * list.
   */
  private FragmentDevice8689RealtimeBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull BubbleSeekBar bsb8689RealtimeOxyPump, @NonNull BubbleSeekBar bsb8689RealtimePump, @NonNull CardView cv8689RealtimeOxyPump, @NonNull View feederButton, @NonNull ImageView iv8689RealtimeConnectState, @NonNull ImageView iv8689RealtimeFeederFeed, @NonNull ImageView iv8689RealtimeLightIcon, @NonNull ImageView iv8689RealtimeLightSwitch, @NonNull ImageView iv8689RealtimeOxyPump, @NonNull ImageView iv8689RealtimeOxyPumpSwitch, @NonNull ImageView iv8689RealtimePump, @NonNull ImageView iv8689RealtimePumpSwitch, @NonNull ImageView iv8689RealtimeWaterSync, @NonNull NestedScrollView nsv8689RealtimeWave, @NonNull View pumpButton, @NonNull View pumpSettingsButton, @NonNull View setColorButton, @NonNull TextView tv8689RealtimeFeederLackOfFeed, @NonNull TextView tv8689RealtimeLightTitle, @NonNull TextView tv8689RealtimeOxyPumpName, @NonNull TextView tv8689RealtimeOxyPumpPower, @NonNull TextView tv8689RealtimeOxyPumpPowerTitle, @NonNull TextView tv8689RealtimePump, @NonNull TextView tv8689RealtimePumpPower, @NonNull TextView tv8689RealtimePumpPowerTitle, @NonNull TextView tv8689RealtimeTitle, @NonNull TextView tv8689RealtimeWaterChanged, @NonNull TextView tv8689RealtimeWaterCycle, @NonNull TextView tv8689RealtimeWaterTemp, @NonNull View waterCycleButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bsb8689RealtimeOxyPump = bsb8689RealtimeOxyPump;
    this.bsb8689RealtimePump = bsb8689RealtimePump;
    this.cv8689RealtimeOxyPump = cv8689RealtimeOxyPump;
    this.feederButton = feederButton;
    this.iv8689RealtimeConnectState = iv8689RealtimeConnectState;
    this.iv8689RealtimeFeederFeed = iv8689RealtimeFeederFeed;
    this.iv8689RealtimeLightIcon = iv8689RealtimeLightIcon;
    this.iv8689RealtimeLightSwitch = iv8689RealtimeLightSwitch;
    this.iv8689RealtimeOxyPump = iv8689RealtimeOxyPump;
    this.iv8689RealtimeOxyPumpSwitch = iv8689RealtimeOxyPumpSwitch;
    this.iv8689RealtimePump = iv8689RealtimePump;
    this.iv8689RealtimePumpSwitch = iv8689RealtimePumpSwitch;
    this.iv8689RealtimeWaterSync = iv8689RealtimeWaterSync;
    this.nsv8689RealtimeWave = nsv8689RealtimeWave;
    this.pumpButton = pumpButton;
    this.pumpSettingsButton = pumpSettingsButton;
    this.setColorButton = setColorButton;
    this.tv8689RealtimeFeederLackOfFeed = tv8689RealtimeFeederLackOfFeed;
    this.tv8689RealtimeLightTitle = tv8689RealtimeLightTitle;
    this.tv8689RealtimeOxyPumpName = tv8689RealtimeOxyPumpName;
    this.tv8689RealtimeOxyPumpPower = tv8689RealtimeOxyPumpPower;
    this.tv8689RealtimeOxyPumpPowerTitle = tv8689RealtimeOxyPumpPowerTitle;
    this.tv8689RealtimePump = tv8689RealtimePump;
    this.tv8689RealtimePumpPower = tv8689RealtimePumpPower;
    this.tv8689RealtimePumpPowerTitle = tv8689RealtimePumpPowerTitle;
    this.tv8689RealtimeTitle = tv8689RealtimeTitle;
    this.tv8689RealtimeWaterChanged = tv8689RealtimeWaterChanged;
    this.tv8689RealtimeWaterCycle = tv8689RealtimeWaterCycle;
    this.tv8689RealtimeWaterTemp = tv8689RealtimeWaterTemp;
    this.waterCycleButton = waterCycleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, and every public field is a view beneath it.
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater does not turn the root's layout_ attributes into
   * LayoutParams until the root is added to some parent later.
   */
  @NonNull
  public static FragmentDevice8689RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root itself, so parent is used only to
   * build the root's LayoutParams from the layout's layout_ attributes.
   */
  @NonNull
  public static FragmentDevice8689RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device8689_realtime, parent, false);
    // Adding the view by hand keeps root as the inflated item; with LayoutInflater's own attach
    // flag set, inflate would return the parent and bind would run on the wrong view. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here with NullPointerException, after the view has
    // already been added to parent if attaching was asked for.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. findChildViewById searches only the views under
   * rootView, so an id set on rootView itself would not be found.
   */
  @NonNull
  public static FragmentDevice8689RealtimeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed, for the error message.
    int id;
    // A break from this block skips the return at its end and lands on the throw below; the label
    // and the later local variable can both be called missingId because Java keeps labels and
    // variables in separate namespaces.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.bsb8689RealtimeOxyPump;
      // The generic result is cast to BubbleSeekBar at this assignment, before the null check
      // runs.
      BubbleSeekBar bsb8689RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (bsb8689RealtimeOxyPump == null) {
        break missingId;
      }

      id = ViewIds.bsb8689RealtimePump;
      BubbleSeekBar bsb8689RealtimePump = ViewBindings.findChildViewById(rootView, id);
      if (bsb8689RealtimePump == null) {
        break missingId;
      }

      id = ViewIds.cv8689RealtimeOxyPump;
      CardView cv8689RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (cv8689RealtimeOxyPump == null) {
        break missingId;
      }

      // Example: if every view except feederButton is present, the checks for backButton, both
      // seek bars and the card pass, id becomes ViewIds.feederButton, this lookup returns null,
      // and the exception names the feederButton resource.
      id = ViewIds.feederButton;
      View feederButton = ViewBindings.findChildViewById(rootView, id);
      if (feederButton == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeConnectState;
      ImageView iv8689RealtimeConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeConnectState == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeFeederFeed;
      ImageView iv8689RealtimeFeederFeed = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeFeederFeed == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeLightIcon;
      ImageView iv8689RealtimeLightIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeLightIcon == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeLightSwitch;
      ImageView iv8689RealtimeLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeLightSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeOxyPump;
      ImageView iv8689RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeOxyPump == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeOxyPumpSwitch;
      ImageView iv8689RealtimeOxyPumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeOxyPumpSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimePump;
      ImageView iv8689RealtimePump = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimePump == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimePumpSwitch;
      ImageView iv8689RealtimePumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimePumpSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8689RealtimeWaterSync;
      ImageView iv8689RealtimeWaterSync = ViewBindings.findChildViewById(rootView, id);
      if (iv8689RealtimeWaterSync == null) {
        break missingId;
      }

      id = ViewIds.nsv8689RealtimeWave;
      NestedScrollView nsv8689RealtimeWave = ViewBindings.findChildViewById(rootView, id);
      if (nsv8689RealtimeWave == null) {
        break missingId;
      }

      id = ViewIds.pumpButton;
      View pumpButton = ViewBindings.findChildViewById(rootView, id);
      if (pumpButton == null) {
        break missingId;
      }

      id = ViewIds.pumpSettingsButton;
      View pumpSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (pumpSettingsButton == null) {
        break missingId;
      }

      id = ViewIds.setColorButton;
      View setColorButton = ViewBindings.findChildViewById(rootView, id);
      if (setColorButton == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeFeederLackOfFeed;
      TextView tv8689RealtimeFeederLackOfFeed = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeFeederLackOfFeed == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeLightTitle;
      TextView tv8689RealtimeLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeLightTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeOxyPumpName;
      TextView tv8689RealtimeOxyPumpName = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeOxyPumpName == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeOxyPumpPower;
      TextView tv8689RealtimeOxyPumpPower = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeOxyPumpPower == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeOxyPumpPowerTitle;
      TextView tv8689RealtimeOxyPumpPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeOxyPumpPowerTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimePump;
      TextView tv8689RealtimePump = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimePump == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimePumpPower;
      TextView tv8689RealtimePumpPower = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimePumpPower == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimePumpPowerTitle;
      TextView tv8689RealtimePumpPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimePumpPowerTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeTitle;
      TextView tv8689RealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeWaterChanged;
      TextView tv8689RealtimeWaterChanged = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeWaterChanged == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeWaterCycle;
      TextView tv8689RealtimeWaterCycle = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeWaterCycle == null) {
        break missingId;
      }

      id = ViewIds.tv8689RealtimeWaterTemp;
      TextView tv8689RealtimeWaterTemp = ViewBindings.findChildViewById(rootView, id);
      if (tv8689RealtimeWaterTemp == null) {
        break missingId;
      }

      id = ViewIds.waterCycleButton;
      View waterCycleButton = ViewBindings.findChildViewById(rootView, id);
      if (waterCycleButton == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentDevice8689RealtimeBinding((LinearLayout) rootView, backButton, bsb8689RealtimeOxyPump, bsb8689RealtimePump, cv8689RealtimeOxyPump, feederButton, iv8689RealtimeConnectState, iv8689RealtimeFeederFeed, iv8689RealtimeLightIcon, iv8689RealtimeLightSwitch, iv8689RealtimeOxyPump, iv8689RealtimeOxyPumpSwitch, iv8689RealtimePump, iv8689RealtimePumpSwitch, iv8689RealtimeWaterSync, nsv8689RealtimeWave, pumpButton, pumpSettingsButton, setColorButton, tv8689RealtimeFeederLackOfFeed, tv8689RealtimeLightTitle, tv8689RealtimeOxyPumpName, tv8689RealtimeOxyPumpPower, tv8689RealtimeOxyPumpPowerTitle, tv8689RealtimePump, tv8689RealtimePumpPower, tv8689RealtimePumpPowerTitle, tv8689RealtimeTitle, tv8689RealtimeWaterChanged, tv8689RealtimeWaterCycle, tv8689RealtimeWaterTemp, waterCycleButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the first null even when
    // later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
