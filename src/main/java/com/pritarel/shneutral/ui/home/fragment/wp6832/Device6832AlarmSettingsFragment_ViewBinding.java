/*
 * Binds the view fields of Device6832AlarmSettingsFragment to views found under a root view, then
 * lets them be released. The constructor looks up each view by its numeric id under source, checks
 * it against the expected type and stores it straight into the fragment's fields. The views come
 * in temperature, CO2, humidity and PM2.5 groups, each with a high and a low switch, seek bar and
 * tips text. Only the CO2 and PM2.5 groups also get card views. unbind nulls every field and the
 * stored target, so it may run once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.view.SwitchButton;

public class Device6832AlarmSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is non-null from construction until unbind, and
   * unbind uses null here to detect a second call.
   */
  private Device6832AlarmSettingsFragment target;

  /**
   * Each lookup fails at once if the id is missing under source or the view has the wrong class.
   * The quoted field name only feeds that library error message, so a layout mismatch shows up
   * when binding, not at first use.
   */
  @UiThread
  public Device6832AlarmSettingsFragment_ViewBinding(Device6832AlarmSettingsFragment target,
      View source) {
    this.target = target;

    // The assignment order follows the field groups and has no effect on the result; every lookup
    // is independent of the others.
    target.swb6832TempHigh = Utils.findRequiredViewAsType(source, 2131297332, "field 'swb6832TempHigh'", SwitchButton.class);
    target.skb6832TempHigh = Utils.findRequiredViewAsType(source, 2131297273, "field 'skb6832TempHigh'", SeekBar.class);
    target.tv6832TempTipsHigh = Utils.findRequiredViewAsType(source, 2131297638, "field 'tv6832TempTipsHigh'", TextView.class);
    target.swb6832TempLow = Utils.findRequiredViewAsType(source, 2131297333, "field 'swb6832TempLow'", SwitchButton.class);
    target.skb6832TempLow = Utils.findRequiredViewAsType(source, 2131297274, "field 'skb6832TempLow'", SeekBar.class);
    target.tv6832TempTipsLow = Utils.findRequiredViewAsType(source, 2131297639, "field 'tv6832TempTipsLow'", TextView.class);
    // Temperature and humidity have no card field here, so the fragment cannot show or hide those
    // groups as a whole card.
    target.cv6832Co2High = Utils.findRequiredViewAsType(source, 2131296505, "field 'cv6832Co2High'", CardView.class);
    target.swb6832Co2High = Utils.findRequiredViewAsType(source, 2131297326, "field 'swb6832Co2High'", SwitchButton.class);
    target.skb6832Co2High = Utils.findRequiredViewAsType(source, 2131297267, "field 'skb6832Co2High'", SeekBar.class);
    target.tv6832Co2TipsHigh = Utils.findRequiredViewAsType(source, 2131297611, "field 'tv6832Co2TipsHigh'", TextView.class);
    target.cv6832Co2Low = Utils.findRequiredViewAsType(source, 2131296506, "field 'cv6832Co2Low'", CardView.class);
    target.swb6832Co2Low = Utils.findRequiredViewAsType(source, 2131297327, "field 'swb6832Co2Low'", SwitchButton.class);
    target.skb6832Co2Low = Utils.findRequiredViewAsType(source, 2131297268, "field 'skb6832Co2Low'", SeekBar.class);
    target.tv6832Co2TipsLow = Utils.findRequiredViewAsType(source, 2131297612, "field 'tv6832Co2TipsLow'", TextView.class);
    target.swb6832HumiHigh = Utils.findRequiredViewAsType(source, 2131297328, "field 'swb6832HumiHigh'", SwitchButton.class);
    target.skb6832HumiHigh = Utils.findRequiredViewAsType(source, 2131297269, "field 'skb6832HumiHigh'", SeekBar.class);
    target.tv6832HumiTipsHigh = Utils.findRequiredViewAsType(source, 2131297613, "field 'tv6832HumiTipsHigh'", TextView.class);
    target.swb6832HumiLow = Utils.findRequiredViewAsType(source, 2131297329, "field 'swb6832HumiLow'", SwitchButton.class);
    target.skb6832HumiLow = Utils.findRequiredViewAsType(source, 2131297270, "field 'skb6832HumiLow'", SeekBar.class);
    target.tv6832HumiTipsLow = Utils.findRequiredViewAsType(source, 2131297614, "field 'tv6832HumiTipsLow'", TextView.class);
    target.cv6832Pm25High = Utils.findRequiredViewAsType(source, 2131296507, "field 'cv6832Pm25High'", CardView.class);
    target.swb6832Pm25High = Utils.findRequiredViewAsType(source, 2131297330, "field 'swb6832Pm25High'", SwitchButton.class);
    target.skb6832Pm25High = Utils.findRequiredViewAsType(source, 2131297271, "field 'skb6832Pm25High'", SeekBar.class);
    target.tv6832Pm25TipsHigh = Utils.findRequiredViewAsType(source, 2131297615, "field 'tv6832Pm25TipsHigh'", TextView.class);
    target.cv6832Pm25Low = Utils.findRequiredViewAsType(source, 2131296508, "field 'cv6832Pm25Low'", CardView.class);
    target.swb6832Pm25Low = Utils.findRequiredViewAsType(source, 2131297331, "field 'swb6832Pm25Low'", SwitchButton.class);
    target.skb6832Pm25Low = Utils.findRequiredViewAsType(source, 2131297272, "field 'skb6832Pm25Low'", SeekBar.class);
    target.tv6832Pm25TipsLow = Utils.findRequiredViewAsType(source, 2131297616, "field 'tv6832Pm25TipsLow'", TextView.class);
  }

  /**
   * Must be called at most once per constructor call. Afterwards the fragment's view fields are
   * null, so fragment code must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    Device6832AlarmSettingsFragment target = this.target;
    // A second unbind fails here with IllegalStateException instead of silently nulling fields of
    // a fragment that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // fragment even if a later line threw.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no view references.
    target.swb6832TempHigh = null;
    target.skb6832TempHigh = null;
    target.tv6832TempTipsHigh = null;
    target.swb6832TempLow = null;
    target.skb6832TempLow = null;
    target.tv6832TempTipsLow = null;
    target.cv6832Co2High = null;
    target.swb6832Co2High = null;
    target.skb6832Co2High = null;
    target.tv6832Co2TipsHigh = null;
    target.cv6832Co2Low = null;
    target.swb6832Co2Low = null;
    target.skb6832Co2Low = null;
    target.tv6832Co2TipsLow = null;
    target.swb6832HumiHigh = null;
    target.skb6832HumiHigh = null;
    target.tv6832HumiTipsHigh = null;
    target.swb6832HumiLow = null;
    target.skb6832HumiLow = null;
    target.tv6832HumiTipsLow = null;
    target.cv6832Pm25High = null;
    target.swb6832Pm25High = null;
    target.skb6832Pm25High = null;
    target.tv6832Pm25TipsHigh = null;
    target.cv6832Pm25Low = null;
    target.swb6832Pm25Low = null;
    target.skb6832Pm25Low = null;
    target.tv6832Pm25TipsLow = null;
  }
}
