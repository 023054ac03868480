/*
 * Drives Device8622Activity for a WP8622 under Robolectric, covering the manual feed, the
 * lack-of-feed alarm, the settings tab, appointments, water-change resets and the feed history.
 * Tests act through view clicks and DeviceScreens helpers, then check the hex commands the device
 * received, the dialogs and toasts shown, the Activity8622ViewModel's settings LiveData and rows
 * in Room's deviceRecordsDao queried by data type. State pushed by the device is sent with
 * device.notify(frame(...)) and needs an advance before the screen shows it. Each appointment test
 * starts with the appointments helper, which switches timing on and opens the list that
 * addAppointmentAtHalfPastEight then fills.
 */
package com.pritarel.core.ui.home.activity.wp8622;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.clickInDialog;
import static com.pritarel.core.ui.home.DeviceScreens.dialogView;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.DeviceScreens;
import androidx.lifecycle.ViewModelProvider;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.ui.home.fragment.wp8622.Device8622AppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622SetAppointFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622SetIntervalFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622SettingsFragment;

import java.util.List;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8622 / 8623 / 8623b share Activity8622ViewModel and its frames: one test stands for them. */
@RunWith(RobolectricTestRunner.class)
public class Device8622ActivityTest {

    /**
     * The address links the device object to the stored row and is the key for the Room queries
     * below.
     */
    private static final String MAC = "C0:FF:EE:86:22:01";
    private BleDeviceStandIn device;
    private DeviceTable table;
    private Device8622Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8622", "WP8622", MAC);
        table = DeviceScreens.addDevice("8622", "WP8622", MAC);
        activity = DeviceScreens.open(Device8622Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private Activity8622ViewModel viewModel() {
        // A ViewModelProvider on the same activity returns the instance the activity holds, so the
        // test reads the same settings LiveData the screen observes.
        return new ViewModelProvider(activity).get(Activity8622ViewModel.class);
    }

    @Test
    public void manualFeedShowsTheCountdown() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.ivDevice8622RealtimeFeed).performClick();
        DeviceScreens.advance(1000);

        assertTrue(DeviceScreens.sent(device).contains("f101"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // feedDialogProgress in the latest dialog shows it is the feed countdown and not another
        // dialog.
        assertNotNull(dialog.findViewById(ViewIds.feedDialogProgress));
    }

    @Test
    public void lackAlarmSwitchIsReportedBackBySettings() {
        activity.findViewById(ViewIds.rlDeviceBottomBarSetting).performClick();
        // settle lets the settings fragment inflate before its switch is looked up on the
        // activity.
        DeviceScreens.settle();
        SwitchButton alarm = activity.findViewById(ViewIds.swb_device8622_settings_short);
        alarm.performClick();
        DeviceScreens.advance(1500);

        assertTrue(DeviceScreens.sent(device).contains("f901"));
        // After the f901 command and the reply time, the view model's settings hold 1 in
        // getSpeedGear and the switch stays checked.
        assertEquals(1, viewModel().getSettingsLiveData().getValue().getSpeedGear());
        assertTrue(alarm.isChecked());
    }

    @Test
    public void recordsTabReadsTheFeedHistoryIntoRoom() {
        activity.findViewById(ViewIds.ivDevice8622RealtimeFeed).performClick();
        DeviceScreens.advance(1000);

        activity.findViewById(ViewIds.rlDeviceBottomBarRecord).performClick();
        DeviceScreens.advance(1500);

        // The record tab starts Device8622RecordsActivity; getNextStartedActivity reads that
        // intent without launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device8622RecordsActivity.class.getName(), next.getComponent().getClassName());
        List<DeviceRecordsTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceRecordsDao()
                .queryByMacAndDataType(MAC, "105").subscribeOn(Schedulers.io()).blockingGet();
        // The earlier feed and the history read leave type "105" rows for this MAC in Room.
        assertFalse(rows.isEmpty());
    }

    private List<DeviceRecordsTable> rows(String type) {
        // Blocking on the io scheduler returns the rows for this MAC and one data type, as the
        // record counts need.
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceRecordsDao()
                .queryByMacAndDataType(MAC, type).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void shortageOfFeedShowsTheAlarmDialog() {
        // the alarm shows at most once every 30 min, counted from a clock at 0: let the clock be a real one
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        // feeds, feeding, sensor, last feed (5), last change water (5), runs, lack of feed, rotate
        device.notify(frame(0xAB, 3, 1, 0x64, 26, 12, 15, 8, 0, 26, 12, 1, 8, 0, 7, 1, 1));
        // This frame carries 1 in the lack-of-feed field; the cleanliness test sends 0 there and
        // expects no alarm.
        DeviceScreens.advance(500);

        TextView title = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvTip);
        // The alarm dialog is recognised by its title text from lackOfFeedTitle.
        assertEquals(activity.getString(R.string.lackOfFeedTitle), title.getText().toString());
    }

    @Test
    public void waterChangeResetIsKeptInRoom() {
        int before = rows("107").size();
        click(activity, ViewIds.tvDevice8622RealtimeChangeWaterReset);
        // The row count is read right after the click, with no advance, and must have grown by
        // exactly one type "107" row.
        assertEquals(before + 1, rows("107").size());
    }

    @Test
    public void workModeIntervalAndWaterChangePeriodFromTheSettings() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        Device8622SettingsFragment settings = fragment(activity, Device8622SettingsFragment.class);
        click(settings.requireView().findViewById(ViewIds.ll_device8622_settings_change_water));
        // Index 14 is the fifteenth option, 15 days, sent as the byte 0f in f70f.
        DeviceScreens.pick(settings, "mOpvChangeWaterPeriod", 14, 0);
        assertTrue(sent(device).toString(), sent(device).contains("f70f"));

        RadioButton interval = settings.requireView().findViewById(ViewIds.rb_device8622_settings_time_mode_1);
        // The click is made while the button reports pressed, as a touch would leave it; settle
        // lets the confirm dialog appear before it is tapped.
        interval.setPressed(true);
        interval.performClick();
        interval.setPressed(false);
        DeviceScreens.settle();
        clickInDialog(ViewIds.tvDialogMessageConfirm);
        // Confirming the switch to interval mode sends f601.
        assertTrue(sent(device).contains("f601"));

        click(settings.requireView().findViewById(ViewIds.cv_device8622_settings_interval));
        Device8622SetIntervalFragment set = fragment(activity, Device8622SetIntervalFragment.class);
        DeviceScreens.pickTime(set, "mTpvDailyAdd", 9, 0);
        DeviceScreens.pick(set, "mOpvFeedFreq", 1, 0);
        DeviceScreens.pick(set, "mOpvDuration", 0, 1);
        click(set.requireView().findViewById(ViewIds.btnConfirm));
        // Only the first byte and the 0900 of the picked 09:00 are checked in the interval
        // command.
        assertTrue(sent(device).toString(), sent(device).stream().anyMatch(c -> c.startsWith("f5") && c.contains("0900")));
    }

    /** Switches the timing on and opens the appointment list from the settings tab. */
    private Device8622AppointsFragment appointments() {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        // The timing switch is turned on before the list row is opened; the appointment test
        // checks ba01 was sent.
        click(activity, ViewIds.swb_device8622_settings_timing);
        click(activity, ViewIds.ll_device8622_settings_timing);
        return fragment(activity, Device8622AppointsFragment.class);
    }

    /** Adds an every-day appointment at 08:30 from the list and taps Save. */
    private void addAppointmentAtHalfPastEight(Device8622AppointsFragment appoints) {
        click(appoints.requireView().findViewById(ViewIds.tv8622AppointsAdd));
        Device8622SetAppointFragment add = fragment(activity, Device8622SetAppointFragment.class);
        // 08:30 goes out as 081e, since 30 is 0x1e.
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 8, 30);
        DeviceScreens.pick(add, "mOpvFeedFreq", 1, 0);
        click(add.requireView().findViewById(ViewIds.rl8622SetAppointweek));
        clickInDialog(ViewIds.btSelectRepetionEveryDay);
        click(add.requireView().findViewById(ViewIds.tv8622SetAppointSave));
    }

    @Test
    public void appointmentsAreAddedSwitchedAndDeleted() throws Exception {
        Device8622AppointsFragment appoints = appointments();
        assertTrue(sent(device).contains("ba01"));
        RecyclerView list = appoints.requireView().findViewById(ViewIds.rv8622Appoints);
        assertEquals(0, list.getAdapter().getItemCount());

        addAppointmentAtHalfPastEight(appoints);
        DeviceScreens.advance(1000);
        // Any command starting bb00 and holding 081e counts as the saved appointment.
        assertTrue(sent(device).toString(), sent(device).stream().anyMatch(c -> c.startsWith("bb00") && c.contains("081e")));
        assertEquals(1, list.getAdapter().getItemCount());

        // The count before the row switch limits the check to commands sent by that toggle.
        int before = device.getReceived().size();
        click(DeviceScreens.row(list, 0).findViewById(ViewIds.sb8622AppointFeed));
        assertTrue(sent(device).subList(before, sent(device).size()).stream().anyMatch(c -> c.startsWith("bb00")));

        click(DeviceScreens.row(list, 0).findViewById(ViewIds.rl8622AppointFeedTime));
        Device8622SetAppointFragment edit = fragment(activity, Device8622SetAppointFragment.class);
        click(edit.requireView().findViewById(ViewIds.tv8622SetAppointDelete));
        DeviceScreens.advance(1000);
        // Deleting from the edit screen sends a bc00 command and empties the list after the
        // advance.
        assertTrue(sent(device).stream().anyMatch(c -> c.startsWith("bc00")));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Saving with nothing picked asks for all settings and sends nothing. */
    @Test
    public void anEmptyAppointmentIsNotSaved() {
        Device8622AppointsFragment appoints = appointments();
        click(appoints.requireView().findViewById(ViewIds.tv8622AppointsAdd));
        Device8622SetAppointFragment add = fragment(activity, Device8622SetAppointFragment.class);
        click(add.requireView().findViewById(ViewIds.tv8622SetAppointSave));

        // The 8622 toast uses textSelectAllSettings; the 8615 uses incompleteSettings for the same
        // case.
        assertEquals(activity.getString(R.string.textSelectAllSettings), ShadowToast.getTextOfLatestToast());
        assertFalse(sent(device).stream().anyMatch(c -> c.startsWith("bb")));
    }

    /** A second appointment at the time of the first is refused with a dialog naming the first. */
    @Test
    public void anAppointmentAtTheTimeOfAnotherShowsTheConflict() {
        Device8622AppointsFragment appoints = appointments();
        addAppointmentAtHalfPastEight(appoints);
        int before = device.getReceived().size();
        addAppointmentAtHalfPastEight(appoints);

        TextView message = dialogView(ViewIds.tvDialogMessageMessage);
        // textTimingConflict is formatted with "1", the number of the first appointment.
        assertEquals(activity.getString(R.string.textTimingConflict, "1"), message.getText().toString());
        assertFalse(sent(device).subList(before, sent(device).size()).stream().anyMatch(c -> c.startsWith("bb")));
    }

    /** In appointment mode (the device's default) the interval card is hidden, and its controls with it. */
    @Test
    public void settingsTabHidesTheIntervalCardWithItsControls() {
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        // isShown is false when any ancestor is hidden, so the interval card's switch and time row
        // report hidden with it.
        assertFalse(activity.findViewById(ViewIds.sb_device8622_settings_interval).isShown());
        assertFalse(activity.findViewById(ViewIds.rl_device8622_settings_interval_time).isShown());
        // The timing row stays shown in appointment mode.
        assertTrue(activity.findViewById(ViewIds.ll_device8622_settings_timing).isShown());
    }

    @Test
    public void cleanlinessBarShowsThePercent() {
        // no water change kept yet, so the app counts from now; the realtime screen reads the period
        // from the field after the last change water (here 7 days): a full period is left
        device.notify(frame(0xAB, 3, 0, 0x64, 26, 12, 15, 8, 0, 26, 12, 1, 8, 0, 7, 0, 1));
        DeviceScreens.advance(500);
        assertEquals("100%", ((TextView) activity.findViewById(ViewIds.tvDevice8622RealtimeCleanlinessPercent)).getText().toString());
        // The bar and the percent text both show the full period left as 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(ViewIds.pbDevice8622RealtimeClean)).getProgress());
    }
}
