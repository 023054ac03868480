/*
 * Wraps the inflated fragment_device8683_realtime view tree in one object whose final fields hold
 * the root and twenty-eight typed child views. Among them are a BubbleSeekBar, a NestedScrollView,
 * eight ImageViews and ten TextViews. inflate builds the tree from the layout and hands its root
 * to bind; bind can also be called alone on a tree inflated elsewhere. bind looks up each child by
 * ID in the alphabetical order of the field names and builds the binding only when every one is
 * found. Otherwise it throws a NullPointerException naming the first absent ID. The object keeps
 * no state beyond these references.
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

import androidx.core.widget.NestedScrollView;
import com.xw.repo.BubbleSeekBar;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_device8683_realtime: temperature, light, pump, heater and water change of the 8683.
 */
public final class FragmentDevice8683RealtimeBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts whatever view it receives to
   * LinearLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  /**
   * Typed as BubbleSeekBar from the com.xw.repo library. The lookup result is cast on assignment,
   * so the view at ViewIds.bsb8683RealtimeOxyPump must be that class; a plain SeekBar there would
   * throw a ClassCastException.
   */
  @NonNull
  public final BubbleSeekBar bsb8683RealtimeOxyPump;

  /**
   * Held as plain View, so callers get only View methods, such as setting a click listener,
   * without a cast. The same holds for backButton, colorButton, oxyPumpButton, recordButton,
   * tempDownButton, tempUpButton and unusedButton.
   */
  @NonNull
  public final View changeWaterButton;

  @NonNull
  public final View colorButton;

  /**
   * First of eight ImageView fields. bind only checks that each ID resolves to an ImageView; it
   * sets no image or state, so they show what the layout declares until callers change them.
   */
  @NonNull
  public final ImageView iv8683RealtimeConnectState;

  @NonNull
  public final ImageView iv8683RealtimeHeatIcon;

  @NonNull
  public final ImageView iv8683RealtimeHeatSwitch;

  @NonNull
  public final ImageView iv8683RealtimeLightIcon;

  @NonNull
  public final ImageView iv8683RealtimeLightSwitch;

  @NonNull
  public final ImageView iv8683RealtimeOxyPump;

  @NonNull
  public final ImageView iv8683RealtimeOxyPumpSwitch;

  @NonNull
  public final ImageView iv8683RealtimeWaterSync;

  /**
   * Typed as the androidx NestedScrollView, so the layout must use that class, not another scroll
   * container, at ViewIds.nsv8683RealtimeWave.
   */
  @NonNull
  public final NestedScrollView nsv8683RealtimeWave;

  @NonNull
  public final View oxyPumpButton;

  @NonNull
  public final View recordButton;

  @NonNull
  public final View tempDownButton;

  @NonNull
  public final View tempUpButton;

  /**
   * First of ten TextView fields. bind never touches their text, so each shows the layout's
   * initial value until callers set it.
   */
  @NonNull
  public final TextView tv8683RealtimeHeatAdjust;

  @NonNull
  public final TextView tv8683RealtimeLightTitle;

  @NonNull
  public final TextView tv8683RealtimeOxyPump;

  @NonNull
  public final TextView tv8683RealtimeOxyPumpPower;

  @NonNull
  public final TextView tv8683RealtimeOxyPumpPowerTitle;

  @NonNull
  public final TextView tv8683RealtimePowerConsumption;

  @NonNull
  public final TextView tv8683RealtimeTitle;

  @NonNull
  public final TextView tv8683RealtimeWaterChanged;

  @NonNull
  public final TextView tv8683RealtimeWaterCycle;

  @NonNull
  public final TextView tv8683RealtimeWaterTemp;

  /**
   * Required like every other field: if the layout has no view at ViewIds.unusedButton, bind
   * throws before any binding exists.
   */
  @NonNull
  public final View unusedButton;

  /**
   * Called only from bind once all twenty-eight lookups have succeeded, so no field is ever null.
   * It stores references and makes no checks.
   */
  private FragmentDevice8683RealtimeBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull BubbleSeekBar bsb8683RealtimeOxyPump, @NonNull View changeWaterButton, @NonNull View colorButton, @NonNull ImageView iv8683RealtimeConnectState, @NonNull ImageView iv8683RealtimeHeatIcon, @NonNull ImageView iv8683RealtimeHeatSwitch, @NonNull ImageView iv8683RealtimeLightIcon, @NonNull ImageView iv8683RealtimeLightSwitch, @NonNull ImageView iv8683RealtimeOxyPump, @NonNull ImageView iv8683RealtimeOxyPumpSwitch, @NonNull ImageView iv8683RealtimeWaterSync, @NonNull NestedScrollView nsv8683RealtimeWave, @NonNull View oxyPumpButton, @NonNull View recordButton, @NonNull View tempDownButton, @NonNull View tempUpButton, @NonNull TextView tv8683RealtimeHeatAdjust, @NonNull TextView tv8683RealtimeLightTitle, @NonNull TextView tv8683RealtimeOxyPump, @NonNull TextView tv8683RealtimeOxyPumpPower, @NonNull TextView tv8683RealtimeOxyPumpPowerTitle, @NonNull TextView tv8683RealtimePowerConsumption, @NonNull TextView tv8683RealtimeTitle, @NonNull TextView tv8683RealtimeWaterChanged, @NonNull TextView tv8683RealtimeWaterCycle, @NonNull TextView tv8683RealtimeWaterTemp, @NonNull View unusedButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bsb8683RealtimeOxyPump = bsb8683RealtimeOxyPump;
    this.changeWaterButton = changeWaterButton;
    this.colorButton = colorButton;
    this.iv8683RealtimeConnectState = iv8683RealtimeConnectState;
    this.iv8683RealtimeHeatIcon = iv8683RealtimeHeatIcon;
    this.iv8683RealtimeHeatSwitch = iv8683RealtimeHeatSwitch;
    this.iv8683RealtimeLightIcon = iv8683RealtimeLightIcon;
    this.iv8683RealtimeLightSwitch = iv8683RealtimeLightSwitch;
    this.iv8683RealtimeOxyPump = iv8683RealtimeOxyPump;
    this.iv8683RealtimeOxyPumpSwitch = iv8683RealtimeOxyPumpSwitch;
    this.iv8683RealtimeWaterSync = iv8683RealtimeWaterSync;
    this.nsv8683RealtimeWave = nsv8683RealtimeWave;
    this.oxyPumpButton = oxyPumpButton;
    this.recordButton = recordButton;
    this.tempDownButton = tempDownButton;
    this.tempUpButton = tempUpButton;
    this.tv8683RealtimeHeatAdjust = tv8683RealtimeHeatAdjust;
    this.tv8683RealtimeLightTitle = tv8683RealtimeLightTitle;
    this.tv8683RealtimeOxyPump = tv8683RealtimeOxyPump;
    this.tv8683RealtimeOxyPumpPower = tv8683RealtimeOxyPumpPower;
    this.tv8683RealtimeOxyPumpPowerTitle = tv8683RealtimeOxyPumpPowerTitle;
    this.tv8683RealtimePowerConsumption = tv8683RealtimePowerConsumption;
    this.tv8683RealtimeTitle = tv8683RealtimeTitle;
    this.tv8683RealtimeWaterChanged = tv8683RealtimeWaterChanged;
    this.tv8683RealtimeWaterCycle = tv8683RealtimeWaterCycle;
    this.tv8683RealtimeWaterTemp = tv8683RealtimeWaterTemp;
    this.unusedButton = unusedButton;
  }

  /**
   * Returns the exact root bind received, typed as LinearLayout, which is narrower than the View
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice8683RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_width and layout_height from the XML are not
    // turned into LayoutParams. Use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice8683RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. parent only supplies the LayoutParams type for the root, and
    // the real attach happens through addView below.
    View root = inflater.inflate(R.layout.fragment_device8683_realtime, parent, false);
    // A true attachToParent requires a non-null parent. The root is added after any children the
    // parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // root is the layout's own LinearLayout even when attached, because detached inflate returns
    // the inflated root rather than parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDevice8683RealtimeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it is the ID that could not be found,
    // and it is read only by the code after the block.
    int id;
    // Any failed lookup breaks out here and skips the constructor. The only normal exit is the
    // return at the end of the block.
    missingId: {
      id = ViewIds.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.bsb8683RealtimeOxyPump;
      BubbleSeekBar bsb8683RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (bsb8683RealtimeOxyPump == null) {
        break missingId;
      }

      id = ViewIds.changeWaterButton;
      View changeWaterButton = ViewBindings.findChildViewById(rootView, id);
      if (changeWaterButton == null) {
        break missingId;
      }

      id = ViewIds.colorButton;
      View colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeConnectState;
      ImageView iv8683RealtimeConnectState = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeConnectState == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeHeatIcon;
      ImageView iv8683RealtimeHeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeHeatIcon == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeHeatSwitch;
      ImageView iv8683RealtimeHeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeHeatSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeLightIcon;
      ImageView iv8683RealtimeLightIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeLightIcon == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeLightSwitch;
      ImageView iv8683RealtimeLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeLightSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeOxyPump;
      ImageView iv8683RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeOxyPump == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeOxyPumpSwitch;
      ImageView iv8683RealtimeOxyPumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeOxyPumpSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv8683RealtimeWaterSync;
      ImageView iv8683RealtimeWaterSync = ViewBindings.findChildViewById(rootView, id);
      if (iv8683RealtimeWaterSync == null) {
        break missingId;
      }

      id = ViewIds.nsv8683RealtimeWave;
      NestedScrollView nsv8683RealtimeWave = ViewBindings.findChildViewById(rootView, id);
      if (nsv8683RealtimeWave == null) {
        break missingId;
      }

      id = ViewIds.oxyPumpButton;
      View oxyPumpButton = ViewBindings.findChildViewById(rootView, id);
      if (oxyPumpButton == null) {
        break missingId;
      }

      id = ViewIds.recordButton;
      View recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = ViewIds.tempDownButton;
      View tempDownButton = ViewBindings.findChildViewById(rootView, id);
      if (tempDownButton == null) {
        break missingId;
      }

      id = ViewIds.tempUpButton;
      View tempUpButton = ViewBindings.findChildViewById(rootView, id);
      if (tempUpButton == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeHeatAdjust;
      TextView tv8683RealtimeHeatAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeHeatAdjust == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeLightTitle;
      TextView tv8683RealtimeLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeLightTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeOxyPump;
      TextView tv8683RealtimeOxyPump = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeOxyPump == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeOxyPumpPower;
      TextView tv8683RealtimeOxyPumpPower = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeOxyPumpPower == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeOxyPumpPowerTitle;
      TextView tv8683RealtimeOxyPumpPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeOxyPumpPowerTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimePowerConsumption;
      TextView tv8683RealtimePowerConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimePowerConsumption == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeTitle;
      TextView tv8683RealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeWaterChanged;
      TextView tv8683RealtimeWaterChanged = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeWaterChanged == null) {
        break missingId;
      }

      id = ViewIds.tv8683RealtimeWaterCycle;
      TextView tv8683RealtimeWaterCycle = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeWaterCycle == null) {
        break missingId;
      }

      // Example: if this TextView were absent, the twenty-six earlier lookups would succeed and id
      // would become ViewIds.tv8683RealtimeWaterTemp. The break would then fire and unusedButton
      // would never be looked up, so only this ID appears in the message.
      id = ViewIds.tv8683RealtimeWaterTemp;
      TextView tv8683RealtimeWaterTemp = ViewBindings.findChildViewById(rootView, id);
      if (tv8683RealtimeWaterTemp == null) {
        break missingId;
      }

      id = ViewIds.unusedButton;
      View unusedButton = ViewBindings.findChildViewById(rootView, id);
      if (unusedButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast here, not checked
      // earlier, so a non-LinearLayout root fails after all the child lookups have run.
      return new FragmentDevice8683RealtimeBinding((LinearLayout) rootView, backButton, bsb8683RealtimeOxyPump, changeWaterButton, colorButton, iv8683RealtimeConnectState, iv8683RealtimeHeatIcon, iv8683RealtimeHeatSwitch, iv8683RealtimeLightIcon, iv8683RealtimeLightSwitch, iv8683RealtimeOxyPump, iv8683RealtimeOxyPumpSwitch, iv8683RealtimeWaterSync, nsv8683RealtimeWave, oxyPumpButton, recordButton, tempDownButton, tempUpButton, tv8683RealtimeHeatAdjust, tv8683RealtimeLightTitle, tv8683RealtimeOxyPump, tv8683RealtimeOxyPumpPower, tv8683RealtimeOxyPumpPowerTitle, tv8683RealtimePowerConsumption, tv8683RealtimeTitle, tv8683RealtimeWaterChanged, tv8683RealtimeWaterCycle, tv8683RealtimeWaterTemp, unusedButton);
    }
    // Converts the numeric ID to its full package:type/entry resource name for the message. An ID
    // these resources do not know would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used whichever of the twenty-eight views is absent; only the name
    // in the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
