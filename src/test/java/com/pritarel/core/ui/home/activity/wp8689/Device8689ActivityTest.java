package com.pritarel.core.ui.home.activity.wp8689;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pritarel.core.AppContext;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.ColourRig;
import com.pritarel.core.ui.home.fragment.wp8689.Device8689SettingsFragment;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689FeederFragment;
import com.pritarel.core.ui.home.fragment.wp8689.pump.Device8689WaterPumpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import android.view.View;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.view.TimePickerView;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689FeedAppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689FeedSetAppointFragment;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689SetIntervalFragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.ui.home.fragment.wp8689.pump.Device8689PumpAppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8689.pump.Device8689PumpSetAppointFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8689 jobs from its device screen (the 8689B "86892" frames): realtime, feeder, pumps, settings. */
@RunWith(RobolectricTestRunner.class)
public class Device8689ActivityTest {

    private ColourRig rig;
    private Device8689Activity activity;

    @Before
    public void setUp() {
        rig = new ColourRig("86892", "C0:FF:EE:86:89:02");
        activity = rig.open(Device8689Activity.class);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        rig.run(1500);
    }

    @Test
    public void realtimeLightSwitchAndTemperatureCPumpPower() {
        assertTrue(rig.received().contains("bf00"));
        assertTrue(rig.received().contains("d100"));

        click(ViewIds.iv8689RealtimeLightSwitch);
        assertTrue(rig.got("f0"));
        assertEquals("77.9℉", ((TextView) activity.findViewById(ViewIds.tv8689RealtimeWaterTemp)).getText().toString());

        click(ViewIds.iv8689RealtimeOxyPumpSwitch);
        assertTrue(rig.got("d3"));
    }

    @Test
    public void feederEnableAndModeReachTheDevice() {
        click(ViewIds.feederButton);
        assertTrue(rig.received().contains("cb00"));
        Device8689FeederFragment feeder = ColourRig.top(activity, Device8689FeederFragment.class);

        feeder.requireView().findViewById(ViewIds.swb8689FeederTiming).performClick();  // on -> off
        rig.run(1500);
        assertEquals("c700", rig.last("c7"));
        assertEquals(0, rig.device.getState().settings.get(0xC7)[0]);
    }

    @Test
    public void waterPumpAutoCloseReachesTheDeviceAndComesBackInTheSettings() {
        click(ViewIds.pumpButton);
        Device8689WaterPumpFragment pump = ColourRig.top(activity, Device8689WaterPumpFragment.class);
        ((TextView) pump.requireView().findViewById(ViewIds.tv8689SettingsWaterPumpAutoCloseTime)).setText("10");
        pump.requireView().findViewById(ViewIds.swb8689SettingsWaterPumpAutoClose).performClick();
        rig.run(1500);
        assertEquals("a30100000258", rig.last("a3"));

        pump.requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        rig.run(1500);
        assertTrue(rig.received().contains("c300"));
    }

    @Test
    public void settingsCompensationAndDeleteRemoveTheRow() {
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = ColourRig.top(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689TempCompensate).performClick();
        ColourRig.choose(settings, "mOpvTempCompensate", 45);   // "+1.5"
        rig.run(1500);
        assertEquals("f7010f", rig.last("f7"));

        settings.requireView().findViewById(ViewIds.tv8689SettingsDelete).performClick();
        rig.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        rig.run(2000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertTrue(rows.isEmpty());
    }

    @Test
    public void colourButtonHandsTheViewModelToTheColourScreen() {
        click(ViewIds.setColorButton);
        assertNotNull(AppContext.getInstance().getActivity8689ViewModel());
        rig.follow(activity, Device8689SetColorActivity.class);
        assertTrue(rig.got("f800"));
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    private void pickTime(Object screen, String field, int hour, int minute) {
        ((TimePickerView) ColourRig.read(screen, field)).setDate(at(hour, minute));
        ColourRig.choose(screen, field);
        rig.run(300);
    }

    @Test
    public void feederIntervalModeAndIntervalReachTheDevice() {
        click(ViewIds.feederButton);
        Device8689FeederFragment feeder = ColourRig.top(activity, Device8689FeederFragment.class);
        View intervalMode = feeder.requireView().findViewById(ViewIds.resIdFeederIntervalMode);
        intervalMode.setPressed(true);                       // the user's tap
        intervalMode.performClick();
        rig.run(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        rig.run(1500);
        assertEquals("a101", rig.last("a1"));

        feeder.requireView().findViewById(ViewIds.cv8689FeederInterval).performClick();
        rig.run(1000);
        Device8689SetIntervalFragment interval = ColourRig.top(activity, Device8689SetIntervalFragment.class);
        View form = interval.requireView();
        form.findViewById(ViewIds.tv8622SettingsIntervalTime).performClick();
        pickTime(interval, "mTpvDailyAdd", 7, 30);
        form.findViewById(ViewIds.tv8622SettingsIntervalFre).performClick();
        ColourRig.choose(interval, "mOpvFeedFreq", 1);
        form.findViewById(ViewIds.tv8622SettingsIntervalDuration).performClick();
        ColourRig.choose(interval, "mOpvDuration", 5);
        rig.clearReceived();
        form.findViewById(ViewIds.btnConfirm).performClick();
        rig.run(1500);
        assertEquals("a2" + "00" + "071e00" + "00069780" + "02", rig.last("a2"));   // 07:30:00, duration option 5, twice
    }

    @Test
    public void feedAppointmentIsAddedFromTheFeeder() {
        click(ViewIds.feederButton);
        Device8689FeederFragment feeder = ColourRig.top(activity, Device8689FeederFragment.class);
        feeder.requireView().findViewById(ViewIds.resIdFeederTiming).performClick();
        rig.run(1500);
        assertTrue(rig.got("ca00"));
        Device8689FeedAppointsFragment list = ColourRig.top(activity, Device8689FeedAppointsFragment.class);
        list.requireView().findViewById(ViewIds.tv8621cFeedAppointsAdd).performClick();
        rig.run(1000);
        Device8689FeedSetAppointFragment edit = ColourRig.top(activity, Device8689FeedSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.rl8621TimingOpenTime).performClick();
        pickTime(edit, "mTpvDailyAdd", 9, 15);
        form.findViewById(ViewIds.rl8621TimingFeedFreq).performClick();
        ColourRig.choose(edit, "mOpvFeedFreq", 2);
        form.findViewById(ViewIds.rl8621TimingWeek).performClick();
        rig.run(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        rig.clearReceived();
        form.findViewById(ViewIds.tv8621cFeedSetAppointSave).performClick();
        rig.run(1500);
        assertEquals("c80000017f090f0003", rig.last("c8"));     // on, every day, 09:15, 3 times
        assertTrue(rig.device.getState().settings.containsKey(0xC8 << 8 | 1));
    }

    @Test
    public void pumpAppointmentAddCrossesMidnightButItsCommandIsEmpty() {
        click(ViewIds.pumpButton);
        Device8689WaterPumpFragment pump = ColourRig.top(activity, Device8689WaterPumpFragment.class);
        pump.requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        rig.run(1500);
        Device8689PumpAppointsFragment list = ColourRig.top(activity, Device8689PumpAppointsFragment.class);
        list.requireView().findViewById(ViewIds.tv8621cAppointsAdd).performClick();
        rig.run(1000);
        Device8689PumpSetAppointFragment edit = ColourRig.top(activity, Device8689PumpSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.rl8621cOpenTime).performClick();
        pickTime(edit, "mTpvDailyAdd", 22, 0);
        form.findViewById(ViewIds.rl8621cCloseTime).performClick();
        pickTime(edit, "mTpvClosingDate", 1, 30);
        form.findViewById(ViewIds.rl8621cRepeatTime).performClick();
        rig.run(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        rig.clearReceived();
        form.findViewById(ViewIds.tv8621cTimingSettingSave).performClick();
        rig.run(1500);
        AppointmentTimingBean data = (AppointmentTimingBean) ColourRig.read(edit, "mData");
        assertEquals("210", data.getStartDuration());                       // 22:00 to 01:30 next day
        assertEquals(edit.getString(resources.StringIds.nextDayTime, "01:30"),
                ((TextView) form.findViewById(ViewIds.tv8621cCloseTime)).getText().toString());
        // addUpdateAppointOtherDevice's command was left empty: nothing reaches the device, the page stays.
        assertTrue(rig.received().toString(), rig.received().isEmpty());
        assertTrue(edit.isAdded());
    }

    @Test
    public void optionalDevicesShowTheCPumpCard() {
        View card = activity.findViewById(ViewIds.cv8689RealtimeOxyPump);
        assertEquals(View.GONE, card.getVisibility());
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = ColourRig.top(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689Optional).performClick();
        rig.run(300);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Device8689WifiOptionalSettingsActivity.class.getName(), asked.intent.getComponent().getClassName());
        Device8689WifiOptionalSettingsActivity optional =
                Robolectric.buildActivity(Device8689WifiOptionalSettingsActivity.class, asked.intent).setup().get();
        assertEquals(View.GONE, optional.findViewById(ViewIds.optionalSettingType1).getVisibility());
        optional.findViewById(ViewIds.optionalSettingType2).performClick();
        optional.findViewById(ViewIds.confirm).performClick();
        rig.run(300);
        Intent result = shadowOf(optional).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(optional).getResultCode());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        rig.run(1000);
        assertEquals(2, ((Device8689SettingsBean) ColourRig.read(settings, "mSettingsData")).getAccDisplay());
        assertEquals(View.VISIBLE, card.getVisibility());
        // read back as the realtime screen does when the device screen opens again
        assertEquals(2, app.util.PrefsUtil.getObject(activity, "86892", rig.mac + "KEY_ACCDISPLAY"));
    }

    @Test
    public void renameFromTheSettingsGoesToTheTableAndTheLabel() {
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = ColourRig.top(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rlDeviceSettingsName).performClick();
        rig.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.etDialogInputInput)).setText("Reef B");
        dialog.findViewById(ViewIds.tvDialogInputConfirm).performClick();
        rig.run(1000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals("Reef B", rows.get(0).getName());
        assertEquals("Reef B", ((TextView) settings.requireView().findViewById(ViewIds.tvDeviceSettingsName)).getText().toString());
    }

    @Test
    public void temperatureUnitCompensationAndAnInvalidReadingAsShown() {
        TextView temp = activity.findViewById(ViewIds.tv8689RealtimeWaterTemp);
        click(ViewIds.iv8689RealtimeLightSwitch);        // the realtime poll is empty: a switch reply brings the reading
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = ColourRig.top(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689SettingsDeviceTempUnit).performClick();
        ColourRig.choose(settings, "mShowTempUnitPickerView", 0);
        rig.run(1500);
        assertFalse(rig.got("cf"));                      // the unit goes to the device only on the 86861 with its plug
        assertEquals("25.5℃", temp.getText().toString());
        // read back as the realtime screen does when the device screen opens again
        assertEquals(0, app.util.PrefsUtil.getObject(activity, "86892", rig.mac + "KEY_TEMPERATURE_UNIT"));

        settings.requireView().findViewById(ViewIds.rl8689TempCompensate).performClick();
        ColourRig.choose(settings, "mOpvTempCompensate", 25);   // "-0.5"
        rig.run(2000);
        assertEquals("f70005", rig.last("f7"));
        assertEquals("-0.5", ((TextView) settings.requireView().findViewById(ViewIds.tv8689TempCompensate)).getText().toString());

        rig.device.notify(com.pritarel.stubs.BleDeviceStandIn.frame(0xAB, 1, 1, 0, 0, 0x03, 0xDE, 1, 3, 2));   // 99.0
        rig.run(300);
        assertEquals(activity.getString(resources.Strings.temperatureInvalid), temp.getText().toString());
    }
}
