/*
 * Assigns a SwitchButton, the row layout, three TextViews and the start-time LinearLayout from a
 * row's root view to the fields of a Device1320ReminderAdapter.ViewHolder, and clears all six on
 * unbind. Unbind throws IllegalStateException when the bindings have already been cleared, because
 * the first call nulls the stored holder.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device1320ReminderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind.
   */
  private Device1320ReminderAdapter.ViewHolder target;

  @UiThread
  public Device1320ReminderAdapter$ViewHolder_ViewBinding(Device1320ReminderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the view tree or the found view is not of the
    // requested type, with the field name in the message.
    target.swb1320SettingsReminder = Utils.findRequiredViewAsType(source, R.id.swb_1320_settings_reminder, "field 'swb1320SettingsReminder'", SwitchButton.class);
    target.rl1320SettingsReminder = Utils.findRequiredViewAsType(source, R.id.rl_1320_settings_reminder, "field 'rl1320SettingsReminder'", RelativeLayout.class);
    target.tv1320SettingsReminderName = Utils.findRequiredViewAsType(source, R.id.tv_1320_settings_reminder_name, "field 'tv1320SettingsReminderName'", TextView.class);
    target.tv1320SettingsReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_1320_settings_reminder_time, "field 'tv1320SettingsReminderTime'", TextView.class);
    target.tv1320SettingsReminderWeek = Utils.findRequiredViewAsType(source, R.id.tv_1320_settings_reminder_week, "field 'tv1320SettingsReminderWeek'", TextView.class);
    target.ll1320SettingsReminderStartTime = Utils.findRequiredViewAsType(source, R.id.ll_1320_settings_reminder_start_time, "field 'll1320SettingsReminderStartTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device1320ReminderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call fails at the null check above.
    this.target = null;

    target.swb1320SettingsReminder = null;
    target.rl1320SettingsReminder = null;
    target.tv1320SettingsReminderName = null;
    target.tv1320SettingsReminderTime = null;
    target.tv1320SettingsReminderWeek = null;
    target.ll1320SettingsReminderStartTime = null;
  }
}
