/*
 * Drives the 8689 device screen for device type "86892" under Robolectric. It checks the hex
 * frames a BleDeviceStandIn receives, what that device stores, the Room device table, shared
 * preferences, toasts and the text the views show. setUp stores a device row with this MAC and
 * opens Device8689Activity. click() and the advance calls let posted work and device replies
 * settle before each assertion. Deeper pages are reached as a user would reach them: a bottom-bar
 * or card tap opens a fragment, an add button opens an edit form, and private picker fields are
 * set through DeviceScreens.field and confirmed with pick. Most tests clear the received log just
 * before the action they check.
 */
package com.pritarel.core.ui.home.activity.wp8689;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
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
import org.robolectric.shadows.ShadowToast;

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

    /**
     * The device object and the stored row share this MAC, and the preference keys read back in
     * the tests begin with it.
     */
    private static final String MAC = "C0:FF:EE:86:89:02";
    private BleDeviceStandIn device;
    private Device8689Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // The type "86892" is also the preference name under which the tests read saved values.
        device = new BleDeviceStandIn("86892", "86892-A1", MAC);
        activity = DeviceScreens.open(Device8689Activity.class, DeviceScreens.addDevice("86892", "Tank 86892", MAC));
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Clicks a view of the activity, then advances 1500 ms so the device's reply and any fragment
     * change land before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        DeviceScreens.advance(1500);
    }

    @Test
    public void recordTabIsHidden() {
        // isShown is false when the view or any of its parents is not visible.
        assertFalse(activity.findViewById(ViewIds.rlDeviceBottomBarRecord).isShown());
    }

    @Test
    public void realtimeLightSwitchAndTemperatureCPumpPower() {
        // bf00 and d100 are sent while the screen opens, with no user action and no clearing
        // beforehand.
        assertTrue(DeviceScreens.sent(device).contains("bf00"));
        assertTrue(DeviceScreens.sent(device).contains("d100"));

        click(ViewIds.iv8689RealtimeLightSwitch);
        assertTrue(DeviceScreens.got(device, "f0"));
        // The switch reply brings the water temperature. 25.5 ℃ × 9/5 + 32 = 77.9, so the screen
        // shows Fahrenheit until the unit is changed in the settings.
        assertEquals("77.9℉", ((TextView) activity.findViewById(ViewIds.tv8689RealtimeWaterTemp)).getText().toString());

        click(ViewIds.iv8689RealtimeOxyPumpSwitch);
        assertTrue(DeviceScreens.got(device, "d3"));
    }

    @Test
    public void feederEnableAndModeReachTheDevice() {
        // Opening the feeder page sends cb00.
        click(ViewIds.feederButton);
        assertTrue(DeviceScreens.sent(device).contains("cb00"));
        Device8689FeederFragment feeder = DeviceScreens.fragment(activity, Device8689FeederFragment.class);

        feeder.requireView().findViewById(ViewIds.swb8689FeederTiming).performClick();  // on -> off
        DeviceScreens.advance(1500);
        // The c700 frame carries the switch's new off state.
        assertEquals("c700", DeviceScreens.last(device, "c7"));
        // The device keeps 0 as the first byte stored under key 0xC7.
        assertEquals(0, device.getState().settings.get(0xC7)[0]);
    }

    @Test
    public void waterPumpAutoCloseReachesTheDeviceAndComesBackInTheSettings() {
        click(ViewIds.pumpButton);
        Device8689WaterPumpFragment pump = DeviceScreens.fragment(activity, Device8689WaterPumpFragment.class);
        ((TextView) pump.requireView().findViewById(ViewIds.tv8689SettingsWaterPumpAutoCloseTime)).setText("10");
        pump.requireView().findViewById(ViewIds.swb8689SettingsWaterPumpAutoClose).performClick();
        DeviceScreens.advance(1500);
        // 10 × 60 = 600 = 0x0258, the last two bytes of the frame.
        assertEquals("a30100000258", DeviceScreens.last(device, "a3"));

        // Opening the pump timing page sends c300.
        pump.requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        DeviceScreens.advance(1500);
        assertTrue(DeviceScreens.sent(device).contains("c300"));
    }

    @Test
    public void settingsCompensationAndDeleteRemoveTheRow() {
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = DeviceScreens.fragment(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689TempCompensate).performClick();
        DeviceScreens.pick(settings, "mOpvTempCompensate", 45);   // "+1.5"
        DeviceScreens.advance(1500);
        // +1.5 goes as a sign byte 01 and then 0x0F, 15 tenths. The -0.5 pick in the last test
        // goes as 00 and then 05.
        assertEquals("f7010f", DeviceScreens.last(device, "f7"));

        // Delete also goes through a confirm dialog. Only after its confirm button and a 2000 ms
        // advance is the row gone.
        settings.requireView().findViewById(ViewIds.tv8689SettingsDelete).performClick();
        DeviceScreens.advance(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        DeviceScreens.advance(2000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        // setUp stored a single device row, so an empty table means that row was removed.
        assertTrue(rows.isEmpty());
    }

    @Test
    public void colourButtonHandsTheViewModelToTheColourScreen() {
        click(ViewIds.setColorButton);
        // After the tap, AppContext holds the 8689 view model; the colour screen is then followed
        // and f800 is sent.
        assertNotNull(AppContext.getInstance().getActivity8689ViewModel());
        DeviceScreens.follow(activity, Device8689SetColorActivity.class);
        assertTrue(DeviceScreens.got(device, "f800"));
    }

    /**
     * Seconds are zeroed so the interval frame's time reads exactly 07:30:00, that is 07 1e 00.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    /**
     * Sets the picker held in the named private field, confirms it as the user's choice, and
     * advances 300 ms for the form to update.
     */
    private void pickTime(Object screen, String field, int hour, int minute) {
        ((TimePickerView) DeviceScreens.field(screen, field)).setDate(at(hour, minute));
        DeviceScreens.pick(screen, field);
        DeviceScreens.advance(300);
    }

    @Test
    public void feederIntervalModeAndIntervalReachTheDevice() {
        click(ViewIds.feederButton);
        Device8689FeederFragment feeder = DeviceScreens.fragment(activity, Device8689FeederFragment.class);
        View intervalMode = feeder.requireView().findViewById(ViewIds.resIdFeederIntervalMode);
        intervalMode.setPressed(true);                       // the user's tap
        intervalMode.performClick();
        DeviceScreens.advance(300);
        // Switching to interval mode asks for confirmation. Only after the confirm does the device
        // get a101.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        DeviceScreens.advance(1500);
        assertEquals("a101", DeviceScreens.last(device, "a1"));

        // The interval card opens the interval form.
        feeder.requireView().findViewById(ViewIds.cv8689FeederInterval).performClick();
        DeviceScreens.advance(1000);
        Device8689SetIntervalFragment interval = DeviceScreens.fragment(activity, Device8689SetIntervalFragment.class);
        View form = interval.requireView();
        form.findViewById(ViewIds.tv8622SettingsIntervalTime).performClick();
        pickTime(interval, "mTpvDailyAdd", 7, 30);
        form.findViewById(ViewIds.tv8622SettingsIntervalFre).performClick();
        DeviceScreens.pick(interval, "mOpvFeedFreq", 1);
        form.findViewById(ViewIds.tv8622SettingsIntervalDuration).performClick();
        DeviceScreens.pick(interval, "mOpvDuration", 5);
        // Cleared after the picks, so the frame checked is the one Confirm sends.
        device.getReceived().clear();
        form.findViewById(ViewIds.btnConfirm).performClick();
        DeviceScreens.advance(1500);
        // Frequency option index 1 comes out as 02, and the four bytes before it follow from
        // duration option index 5.
        assertEquals("a2" + "00" + "071e00" + "00069780" + "02", DeviceScreens.last(device, "a2"));   // 07:30:00, duration option 5, twice
    }

    @Test
    public void feedAppointmentIsAddedFromTheFeeder() {
        click(ViewIds.feederButton);
        Device8689FeederFragment feeder = DeviceScreens.fragment(activity, Device8689FeederFragment.class);
        // Opening the feeding schedule sends ca00.
        feeder.requireView().findViewById(ViewIds.resIdFeederTiming).performClick();
        DeviceScreens.advance(1500);
        assertTrue(DeviceScreens.got(device, "ca00"));
        Device8689FeedAppointsFragment list = DeviceScreens.fragment(activity, Device8689FeedAppointsFragment.class);
        list.requireView().findViewById(ViewIds.tv8621cFeedAppointsAdd).performClick();
        DeviceScreens.advance(1000);
        Device8689FeedSetAppointFragment edit = DeviceScreens.fragment(activity, Device8689FeedSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.rl8621TimingOpenTime).performClick();
        pickTime(edit, "mTpvDailyAdd", 9, 15);
        form.findViewById(ViewIds.rl8621TimingFeedFreq).performClick();
        // Frequency option index 2 becomes 03, three feeds, in the saved frame.
        DeviceScreens.pick(edit, "mOpvFeedFreq", 2);
        form.findViewById(ViewIds.rl8621TimingWeek).performClick();
        DeviceScreens.advance(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        device.getReceived().clear();
        form.findViewById(ViewIds.tv8621cFeedSetAppointSave).performClick();
        DeviceScreens.advance(1500);
        assertEquals("c80000017f090f0003", DeviceScreens.last(device, "c8"));     // on, every day, 09:15, 3 times
        // The device keeps the appointment under 0xC8 << 8 | 1 = 0xC801, slot 1.
        assertTrue(device.getState().settings.containsKey(0xC8 << 8 | 1));
    }

    @Test
    public void feederShowsOnlyTheControlsOfItsMode() {
        click(ViewIds.feederButton);
        View feeder = DeviceScreens.fragment(activity, Device8689FeederFragment.class).requireView();
        // With the screen's starting mode, the timing switch is shown and the interval switch is
        // hidden.
        assertTrue(feeder.findViewById(ViewIds.swb8689FeederTiming).isShown());
        assertFalse(feeder.findViewById(ViewIds.swb8689FeederInterval).isShown());
    }

    @Test
    public void emptyFeedAppointmentIsRefused() {
        click(ViewIds.feederButton);
        DeviceScreens.fragment(activity, Device8689FeederFragment.class).requireView().findViewById(ViewIds.resIdFeederTiming).performClick();
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(activity, Device8689FeedAppointsFragment.class).requireView().findViewById(ViewIds.tv8621cFeedAppointsAdd).performClick();
        DeviceScreens.advance(1000);
        device.getReceived().clear();
        // Save is pressed with no time, frequency or days picked.
        DeviceScreens.fragment(activity, Device8689FeedSetAppointFragment.class).requireView().findViewById(ViewIds.tv8621cFeedSetAppointSave).performClick();
        DeviceScreens.advance(1500);
        // The feeder form refuses with completeSettingsTip, while the pump form further down uses
        // completeAllSettings.
        assertEquals(activity.getString(R.string.completeSettingsTip), ShadowToast.getTextOfLatestToast());
        // Because the log was cleared just before Save, no c8 frame was sent by it.
        assertFalse(DeviceScreens.got(device, "c8"));
    }

    @Test
    public void emptyPumpAppointmentIsRefused() {
        click(ViewIds.pumpButton);
        DeviceScreens.fragment(activity, Device8689WaterPumpFragment.class).requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(activity, Device8689PumpAppointsFragment.class).requireView().findViewById(ViewIds.tv8621cAppointsAdd).performClick();
        DeviceScreens.advance(1000);
        // Save is pressed on an empty pump form.
        DeviceScreens.fragment(activity, Device8689PumpSetAppointFragment.class).requireView().findViewById(ViewIds.tv8621cTimingSettingSave).performClick();
        DeviceScreens.advance(1500);
        // The empty pump form is refused with a toast as well.
        assertEquals(activity.getString(R.string.completeAllSettings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pumpAppointmentAddCrossesMidnightButItsCommandIsEmpty() {
        click(ViewIds.pumpButton);
        Device8689WaterPumpFragment pump = DeviceScreens.fragment(activity, Device8689WaterPumpFragment.class);
        pump.requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        DeviceScreens.advance(1500);
        Device8689PumpAppointsFragment list = DeviceScreens.fragment(activity, Device8689PumpAppointsFragment.class);
        list.requireView().findViewById(ViewIds.tv8621cAppointsAdd).performClick();
        DeviceScreens.advance(1000);
        Device8689PumpSetAppointFragment edit = DeviceScreens.fragment(activity, Device8689PumpSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.rl8621cOpenTime).performClick();
        // The start is 22:00 and the close, picked next, is 01:30, earlier on the clock.
        pickTime(edit, "mTpvDailyAdd", 22, 0);
        form.findViewById(ViewIds.rl8621cCloseTime).performClick();
        pickTime(edit, "mTpvClosingDate", 1, 30);
        form.findViewById(ViewIds.rl8621cRepeatTime).performClick();
        DeviceScreens.advance(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        device.getReceived().clear();
        form.findViewById(ViewIds.tv8621cTimingSettingSave).performClick();
        DeviceScreens.advance(1500);
        AppointmentTimingBean data = (AppointmentTimingBean) DeviceScreens.field(edit, "mData");
        // 22:00 to midnight is 120 minutes and midnight to 01:30 is 90, so the duration is 210.
        assertEquals("210", data.getStartDuration());                       // 22:00 to 01:30 next day
        // A close time before the start time is shown with the nextDayTime label.
        assertEquals(edit.getString(R.string.nextDayTime, "01:30"),
                ((TextView) form.findViewById(ViewIds.tv8621cCloseTime)).getText().toString());
        // addUpdateAppointOtherDevice's command was left empty: nothing reaches the device, the page stays.
        assertTrue(DeviceScreens.sent(device).toString(), DeviceScreens.sent(device).isEmpty());
        // With nothing sent, the edit form stays added.
        assertTrue(edit.isAdded());
    }

    @Test
    public void optionalDevicesShowTheCPumpCard() {
        View card = activity.findViewById(ViewIds.cv8689RealtimeOxyPump);
        // The C pump card starts hidden for this device.
        assertEquals(View.GONE, card.getVisibility());
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = DeviceScreens.fragment(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689Optional).performClick();
        DeviceScreens.advance(300);
        // The optional-devices row starts Device8689WifiOptionalSettingsActivity for a result, and
        // the test builds that activity itself from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Device8689WifiOptionalSettingsActivity.class.getName(), asked.intent.getComponent().getClassName());
        Device8689WifiOptionalSettingsActivity optional =
                Robolectric.buildActivity(Device8689WifiOptionalSettingsActivity.class, asked.intent).setup().get();
        // Option type 1 is hidden on the options screen for this device.
        assertEquals(View.GONE, optional.findViewById(ViewIds.optionalSettingType1).getVisibility());
        optional.findViewById(ViewIds.optionalSettingType2).performClick();
        optional.findViewById(ViewIds.confirm).performClick();
        DeviceScreens.advance(300);
        Intent result = shadowOf(optional).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(optional).getResultCode());
        // Robolectric does not route the result back by itself, so receiveResult hands the
        // returned intent to the device screen.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        DeviceScreens.advance(1000);
        // The chosen option becomes accDisplay 2 in the settings bean, and the card turns visible.
        assertEquals(2, ((Device8689SettingsBean) DeviceScreens.field(settings, "mSettingsData")).getAccDisplay());
        assertEquals(View.VISIBLE, card.getVisibility());
        // read back as the realtime screen does when the device screen opens again
        assertEquals(2, app.util.PrefsUtil.getObject(activity, "86892", MAC + "KEY_ACCDISPLAY"));
    }

    @Test
    public void renameFromTheSettingsGoesToTheTableAndTheLabel() {
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = DeviceScreens.fragment(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rlDeviceSettingsName).performClick();
        DeviceScreens.advance(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.etDialogInputInput)).setText("Reef B");
        // Confirming the dialog saves the typed name.
        dialog.findViewById(ViewIds.tvDialogInputConfirm).performClick();
        DeviceScreens.advance(1000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        // The table holds one row, so index 0 is this device.
        assertEquals("Reef B", rows.get(0).getName());
        // The settings page label shows the new name without reopening.
        assertEquals("Reef B", ((TextView) settings.requireView().findViewById(ViewIds.tvDeviceSettingsName)).getText().toString());
    }

    @Test
    public void temperatureUnitCompensationAndAnInvalidReadingAsShown() {
        TextView temp = activity.findViewById(ViewIds.tv8689RealtimeWaterTemp);
        click(ViewIds.iv8689RealtimeLightSwitch);        // the realtime poll is empty: a switch reply brings the reading
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = DeviceScreens.fragment(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689SettingsDeviceTempUnit).performClick();
        // Unit option 0 is Celsius, so the same reading shown as 77.9℉ before now shows as 25.5℃.
        DeviceScreens.pick(settings, "mShowTempUnitPickerView", 0);
        DeviceScreens.advance(1500);
        assertFalse(DeviceScreens.got(device, "cf"));                      // the unit goes to the device only on the 86861 with its plug
        assertEquals("25.5℃", temp.getText().toString());
        // read back as the realtime screen does when the device screen opens again
        assertEquals(0, app.util.PrefsUtil.getObject(activity, "86892", MAC + "KEY_TEMPERATURE_UNIT"));

        settings.requireView().findViewById(ViewIds.rl8689TempCompensate).performClick();
        DeviceScreens.pick(settings, "mOpvTempCompensate", 25);   // "-0.5"
        DeviceScreens.advance(2000);
        // -0.5 goes as sign byte 00 and then 0x05, and the page label shows -0.5.
        assertEquals("f70005", DeviceScreens.last(device, "f7"));
        assertEquals("-0.5", ((TextView) settings.requireView().findViewById(ViewIds.tv8689TempCompensate)).getText().toString());

        device.notify(com.pritarel.stubs.BleDeviceStandIn.frame(0xAB, 1, 1, 0, 0, 0x03, 0xDE, 1, 3, 2));   // 99.0
        DeviceScreens.advance(300);
        // A reading the screen treats as invalid shows the temperatureInvalid text instead of a
        // number.
        assertEquals(activity.getString(R.string.temperatureInvalid), temp.getText().toString());
    }
}
