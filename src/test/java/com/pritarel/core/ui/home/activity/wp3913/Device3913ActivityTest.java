/*
 * Robolectric tests that open the 3913 deodoriser activity for a stored row and drive it against a
 * BleDeviceStandIn, checking polls and commands sent, the work state, mode cards, timing saves,
 * stored history and error messages. Each test starts from a fresh DeviceScreens state, a new
 * device object and table row, torn down afterwards. Device settings, including the MASTER_3913
 * master timing switch, are seeded before open(); the timing list opens only with that switch on.
 * Device answers come from TimerProtocols.answer3913 unless a test registers its own model, and
 * frames the device pushes by notify are handled after advance. Results shown as dialogs are read
 * through toast(), short hints through ShadowToast.
 */
package com.pritarel.core.ui.home.activity.wp3913;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import static com.pritarel.core.ui.home.DeviceScreens.advance;
import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.got;
import static com.pritarel.core.ui.home.DeviceScreens.row;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp3913.Device3913TimeSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp3913.Device3913TimingListFragment;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.stubs.TimerProtocols;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;
/**
 * The 3913 deodoriser screen as the home list opens it, through the stand-in device. Its history,
 * battery, timing-list, delete, switch, work and calibrate commands are empty in the first commit,
 * so those jobs never reach the device; the tests cover what the screen does with the device's
 * frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Device3913ActivityTest {

    /**
     * The same MAC ties the device object, the table row and the stored records together.
     */
    private static final String MAC = "C0:FF:EE:00:39:13";

    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("3913", "WP3913#A1", MAC);
        table = DeviceScreens.addDevice("3913", "Deodoriser", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private Device3913Activity open() {
        return DeviceScreens.open(Device3913Activity.class, table);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static String toast() {
        // Reads the message of the latest dialog, which is how this screen shows its results; it
        // fails if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogToastMessage)).getText().toString();
    }

    @Test
    public void realtimeShowsTheDevicesWorkState() {
        device.getState().settings.put(0xAD, new byte[]{1}); // the motor runs
        Device3913Activity activity = open();

        // AB every second -> "ab 03 01 00000000": battery 3, motor on
        assertTrue(sent(device).contains("ab"));
        assertEquals(activity.getString(R.string.workStateWorking), text(activity, ViewIds.tv3913RealtimeWorkState));
        // The work time still reads "00:00" while the motor runs.
        assertEquals("00:00", text(activity, ViewIds.tv3913RealtimeWorkTime));

        // the start/stop command is empty: only the polls reach the device
        int before = sent(device).size();
        click(activity, ViewIds.iv3913RealtimeWorkStatus);
        // Only the commands after the click are taken, and the HashSet collapses repeated polls,
        // so the set equals {"ab"} only if nothing but polls was sent.
        assertEquals(Collections.singleton("ab"), new java.util.HashSet<>(sent(device).subList(before, sent(device).size())));
        // With no command sent, the work state stays as the device last reported it.
        assertEquals(activity.getString(R.string.workStateWorking), text(activity, ViewIds.tv3913RealtimeWorkState));
    }

    /** The work state fills the detection bar: 34 of 100 while the motor runs. */
    @Test
    public void realtimeFillsTheDetectionBar() {
        device.getState().settings.put(0xAD, new byte[]{1}); // the motor runs
        Device3913Activity activity = open();

        ProgressBar detection = activity.findViewById(ViewIds.pb3913RealtimeDetection);
        assertEquals(34, detection.getProgress());
    }

    @Test
    public void settingsShowTheDeviceAndTheModeIsSetOnIt() {
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        // BF 00 -> single run 300 s, intelligent run 900 s, timed mode
        assertTrue(sent(device).contains("bf00"));
        // The device's seconds are shown in minutes: 300 / 60 = "5" and 900 / 60 = "15".
        assertEquals("5", text(activity, ViewIds.tv3913SettingsSingleDeodorizeTime));
        assertEquals("15", text(activity, ViewIds.tv3913SettingsDeodorizeDuration));
        // In timed mode the timing card is visible.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.cv3913SettingsTiming).getVisibility());

        click(activity, ViewIds.rb3913SettingsIntelligentMode);

        assertTrue(sent(device).contains("f101"));
        // The device object now holds 1 as the first byte of setting 0xF1, and the two mode cards
        // swap visibility.
        assertEquals(1, TimerProtocols.setting(device.getState(), 0xF1, 0));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.cv3913SettingsIntelligentDeodorize).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.cv3913SettingsTiming).getVisibility());
    }

    /** Each mode card hides with its rows: timed mode hides the deodorise duration, intelligent mode the timings. */
    @Test
    public void aHiddenModeCardHidesItsRows() {
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        // In timed mode the deodorise-duration row is hidden with its card.
        assertFalse(activity.findViewById(ViewIds.clValueSettingsDeodorizeDuration).isShown()); // timed mode

        click(activity, ViewIds.rb3913SettingsIntelligentMode);

        assertTrue(activity.findViewById(ViewIds.clValueSettingsDeodorizeDuration).isShown());
        // The timing switch and the timing count row are hidden with the timing card in
        // intelligent mode.
        assertFalse(activity.findViewById(ViewIds.swb3913SettingsTotalTiming).isShown());
        assertFalse(activity.findViewById(ViewIds.clValueSettingsTotalTimingCount).isShown());
    }

    @Test
    public void aTimingIsSavedOnTheDevice() throws Exception {
        // MASTER_3913 is the settings key of the master timing switch; set to 1, the timing list
        // opens.
        device.getState().settings.put(TimerProtocols.MASTER_3913, new byte[]{1});
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.clValueSettingsTotalTimingCount);
        assertNotNull(fragment(activity, Device3913TimingListFragment.class));

        // add: 07:05 every day for 10 minutes
        click(activity, ViewIds.timing_list_add);
        Device3913TimeSettingsFragment add = fragment(activity, Device3913TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        // Index 9 is 10 minutes, sent as 600 seconds, which is 0x258 in the four duration bytes.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 9);
        click(add.requireView().findViewById(ViewIds.time_settings_weekly_item));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay));
        click(add.requireView().findViewById(ViewIds.time_settings_save));

        // BB 00 number open week hour minute second duration(4 bytes, s) -> "bb 00 01 01"
        assertTrue(sent(device).contains("bb0000017f070500" + "00000258"));
        // After the device accepts, it holds one timing, the success message shows and the add
        // page closes.
        assertEquals(1, TimerProtocols.timings(device.getState()).size());
        assertEquals(activity.getString(R.string.add_success), toast());
        assertNull(fragment(activity, Device3913TimeSettingsFragment.class));
    }

    @Test
    public void historyTheDeviceSendsIsStoredAndShownInTheRecords() {
        Device3913Activity activity = open();
        // the history request is empty: the device's own "cc" frames are what the code stores
        device.notify(frame(0xCC, 0, 1, 25, 6, 1, 8, 0, 0, 0, 0, 0x01, 0x2C));
        // This second frame adds no record: only one row is stored from the two.
        device.notify(frame(0xCC, 0, 0xEE, 0xEE));
        // advance lets the screen handle the pushed frames before the table is read.
        advance(1000);

        List<com.pritarel.core.bean.DeviceRecordsTable> stored = DeviceScreens.records(MAC);
        assertEquals(1, stored.size());
        assertEquals("300", stored.get(0).getValue());
        assertEquals("2025-06-01 08:00:00", stored.get(0).getDateTime());

        click(activity, ViewIds.rlDeviceBottomBarRecord);
        Device3913RecordsActivity records = DeviceScreens.follow(activity, Device3913RecordsActivity.class);
        RecyclerView list = records.findViewById(ViewIds.rvDevicePagingRecordList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The record row shows only the time part of the stored date-time.
        assertEquals("08:00:00", ((TextView) row(list, 0).findViewById(ViewIds.tv3913RecordTime)).getText().toString());
    }

    // ---- rules and error paths of the 3913 screens ----

    /** A refused timing ("bb 00 ff") keeps the page open with the add-failure message. */
    @Test
    public void aRefusedTimingKeepsThePageOpen() throws Exception {
        // Commands are signed bytes, so & 0xFF is needed to compare with 0xBB; those commands get
        // "bb 00 ff", all others the usual 3913 answers.
        BleDeviceStandIn.addModel("3913", (command, state) -> (command[0] & 0xFF) == 0xBB
                ? Collections.singletonList(frame(0xBB, 0, 0xFF)) : TimerProtocols.answer3913(command, state));
        device.getState().settings.put(TimerProtocols.MASTER_3913, new byte[]{1});
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.clValueSettingsTotalTimingCount);
        click(activity, ViewIds.timing_list_add);
        Device3913TimeSettingsFragment add = fragment(activity, Device3913TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        // Any run length will do here, since the device refuses the save.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 0);
        click(add.requireView().findViewById(ViewIds.time_settings_save));

        assertEquals(activity.getString(R.string.add_fail), toast());
        // The add page stays open after the refusal, unlike an accepted save.
        assertNotNull(fragment(activity, Device3913TimeSettingsFragment.class));
    }

    /** With the master timing switch off, the timing list stays closed behind the limit dialog. */
    @Test
    public void theTimingListNeedsTheMasterSwitch() {
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        click(activity, ViewIds.clValueSettingsTotalTimingCount);

        assertNull(fragment(activity, Device3913TimingListFragment.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageMessage);
        assertEquals(activity.getString(R.string.timingLimit), message.getText().toString());
    }

    /** Without the device, saving a timing warns and sends nothing. */
    @Test
    public void withoutTheDeviceSavingATimingWarns() throws Exception {
        device.getState().settings.put(TimerProtocols.MASTER_3913, new byte[]{1});
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.clValueSettingsTotalTimingCount);
        click(activity, ViewIds.timing_list_add);
        Device3913TimeSettingsFragment add = fragment(activity, Device3913TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        DeviceScreens.pick(add, "mOpvSingleStartUp", 0);
        // The device is dropped after the page is filled in, and advance(1000) lets the screen
        // notice before the send count is taken.
        device.drop();
        advance(1000);
        int before = sent(device).size();

        click(add.requireView().findViewById(ViewIds.time_settings_save));

        assertEquals(activity.getString(R.string.device_disconnected), toast());
        assertEquals(before, sent(device).size());
        // The device object keeps no timing and no command was sent.
        assertTrue(TimerProtocols.timings(device.getState()).isEmpty());
    }

    /** A new timing saved before its time is picked is refused with a hint and sends nothing. */
    @Test
    public void aNewTimingWithoutATimeIsNotSaved() {
        Device3913Activity activity = openNewTiming();
        Device3913TimeSettingsFragment add = fragment(activity, Device3913TimeSettingsFragment.class);
        // A run length is picked but no time, so only the missing time can cause the refusal.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 9);

        click(add.requireView().findViewById(ViewIds.time_settings_save));

        assertEquals(activity.getString(R.string.empty_select_time), ShadowToast.getTextOfLatestToast());
        assertFalse(got(device, "bb"));
        // No "bb" command may reach the device, and the add page stays open.
        assertNotNull(fragment(activity, Device3913TimeSettingsFragment.class));
    }

    /** A new timing has nothing to delete: the delete control is not on the page. */
    @Test
    public void aNewTimingOffersNoDelete() {
        Device3913Activity activity = openNewTiming();

        Device3913TimeSettingsFragment add = fragment(activity, Device3913TimeSettingsFragment.class);
        assertFalse(add.requireView().findViewById(ViewIds.time_settings_delete).isShown());
    }

    /**
     * Turns the master switch on before opening, then walks settings, timing count and add, the
     * path by which the add page opens.
     */
    private Device3913Activity openNewTiming() {
        device.getState().settings.put(TimerProtocols.MASTER_3913, new byte[]{1});
        Device3913Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.clValueSettingsTotalTimingCount);
        click(activity, ViewIds.timing_list_add);
        return activity;
    }
}
