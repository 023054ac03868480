/*
 * Exercises the 3928 timer screen under Robolectric, with a BleDeviceStandIn and a DeviceTable row
 * registered under one MAC so the opened screen talks to that device object. Each test seeds the
 * device state, opens the screen through DeviceScreens, then drives clicks, pickers and dialogs.
 * It checks three things: the hex commands collected by sent(device), the state the device object
 * keeps (read through TimerProtocols), and the texts and list rows the screen shows. Device state
 * that the screen reads on opening must be put in place before open(). Clock-driven behaviour such
 * as countdowns and timeouts is moved forward with advance.
 */
package com.pritarel.core.ui.home.activity.wp3928;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp3928.Device3928SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp3928.Device3928TimeSettingsFragment;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.stubs.TimerProtocols;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.resources.ViewIds;
/** The 3928 disinfection timer screen as the home list opens it, through the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class Device3928ActivityTest {

    /**
     * The BleDeviceStandIn and the table row both use this MAC, which is how the screen opened
     * from the row finds this device.
     */
    private static final String MAC = "C0:FF:EE:00:39:28";

    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Built before any open() so that settings, timings and history added in a test are
        // already there when the screen syncs.
        device = new BleDeviceStandIn("3928", "WP3928#A1", MAC);
        table = DeviceScreens.addDevice("3928", "Sterilizer", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Opens the screen the way the home list does, with the seeded table row, so each test starts
     * from the screen's own startup sync.
     */
    private Device3928Activity open() {
        return DeviceScreens.open(Device3928Activity.class, table);
    }

    /**
     * The cast assumes the view is a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Parses "mm:ss" into seconds, so "04:50" becomes 4*60+50 = 290. Input without a colon or with
     * non-numeric parts throws.
     */
    private static int seconds(String mmss) {
        String[] parts = mmss.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void realtimeTurnsTheDeviceOffAndOnWithItsCountdown() {
        device.getState().settings.put(0xAE, new byte[]{5}); // single run of 5 minutes
        device.getState().settings.put(0xAD, new byte[]{1}); // already working
        // Both settings above are seeded before opening, because the screen reads them during its
        // startup requests.
        Device3928Activity activity = open();

        // CA -> "2a 05 00 01": working, 05:00 left
        assertTrue(sent(device).contains("ca"));
        // The bounds 290..300 allow for time passing between the device's 05:00 reply and this
        // read.
        int left = seconds(text(activity, ViewIds.tv3928RealtimeTime));
        assertTrue(left > 290 && left <= 300);
        assertEquals(activity.getString(R.string.stateWorking), text(activity, ViewIds.tv3928RealtimeState));
        // 10000 ms of clock is 10 seconds, so the countdown must drop by exactly 10.
        advance(10000);
        assertEquals(left - 10, seconds(text(activity, ViewIds.tv3928RealtimeTime)));

        click(activity, ViewIds.deviceWorkToggle); // AD 00 -> "0d 00"
        assertTrue(sent(device).contains("ad00"));
        assertEquals("00:00", text(activity, ViewIds.tv3928RealtimeTime));
        assertEquals(activity.getString(R.string.stateIdle), text(activity, ViewIds.tv3928RealtimeState));

        click(activity, ViewIds.deviceWorkToggle); // AD 01 -> "0d 01": the single run time counts down
        assertTrue(sent(device).contains("ad01"));
        // Turning back on restarts the countdown from the full 5-minute single run, not from where
        // it stopped.
        assertEquals("05:00", text(activity, ViewIds.tv3928RealtimeTime));
    }

    @Test
    public void theSingleRunTimeIsSetOnTheDevice() throws Exception {
        Device3928Activity activity = open();
        // The single-run value is only reachable from the settings tab, so the tab is opened
        // first.
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        assertEquals("2", text(activity, ViewIds.tv3928SettingsSingleTimes)); // "1a 02"

        DeviceScreens.pick(fragment(activity, Device3928SettingsFragment.class), "mOpvSingleStartUp", 3); // 2..60: 5

        assertTrue(sent(device).contains("ae05"));
        // Reads byte 0 of the stored 0xAE setting, which must now hold the picked 5.
        assertEquals(5, TimerProtocols.setting(device.getState(), 0xAE, 0));
        assertEquals("5", text(activity, ViewIds.tv3928SettingsSingleTimes)); // "0e 05"
    }

    @Test
    public void timingsAreAddedSwitchedAndDeletedOnTheDevice() throws Exception {
        // Seeds timing 1 with mask 0x7F and the values 10, 8, 30 before opening, so the list
        // starts with one row.
        TimerProtocols.putTiming(device.getState(), 1, 1, 0x7F, 10, 8, 30);
        Device3928Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        // The list view is held across add, switch and delete; its adapter count is re-read after
        // each step.
        RecyclerView list = activity.findViewById(ViewIds.rv3928SettingsTiming);
        assertEquals(1, list.getAdapter().getItemCount());

        // add: 07:05 every day for 15 minutes
        click(activity, ViewIds.addTiming);
        Device3928TimeSettingsFragment add = fragment(activity, Device3928TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        // Picker index 13 on the 2..60 range gives 2+13 = 15 minutes.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 13);
        click(add.requireView().findViewById(R.id.ll_3928_time_settings_weekl));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay));
        click(add.requireView().findViewById(R.id.tv_3928_time_settings_save));

        // The expected frame ends with the mask 7f, 0f for 15 minutes, and 07 05 for the picked
        // time. The byte before the mask is 01 here.
        assertTrue(sent(device).contains("af0000017f0f0705"));
        assertEquals(2, list.getAdapter().getItemCount()); // "0f 01" -> BA -> 1b x2, 1c
        assertEquals("07:05", ((TextView) row(list, 1).findViewById(ViewIds.tv3928SettingsTime)).getText().toString());

        // switch timing 1 off
        click(row(list, 0).findViewById(ViewIds.sb3928SettingsTiming));
        // The seeded timing's bytes come back unchanged (7f, then 0a 08 1e for 10, 8, 30); only
        // the byte before the mask drops to 00.
        assertTrue(sent(device).contains("af0001007f0a081e"));
        // Timings are keyed by index; element 0 is that same byte, now 0 for timing 1.
        assertEquals(0, TimerProtocols.timings(device.getState()).get(1)[0]);

        // open timing 2 and delete it
        click(row(list, 1));
        Device3928TimeSettingsFragment edit = fragment(activity, Device3928TimeSettingsFragment.class);
        click(edit.requireView().findViewById(R.id.tv_3928_time_settings_delete));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));

        // The delete frame repeats timing 2's bytes 7f0f0705 but starts with 01 instead of 00.
        assertTrue(sent(device).contains("af0102017f0f0705"));
        assertEquals(1, list.getAdapter().getItemCount());
        // Only timing 1 is left in the device's timings after the delete.
        assertEquals(Collections.singleton(1), TimerProtocols.timings(device.getState()).keySet());
    }

    @Test
    public void historyIsStoredAndShownInTheRecords() {
        // each record: start and end time; the value kept is the run time in ms
        device.getState().history.add(frame(0x0B, 25, 6, 1, 8, 0, 0, 25, 6, 1, 8, 30, 0));
        // Runs 9:00:00 to 9:00:45, i.e. 45 000 ms, so the records screen must show it in seconds.
        device.getState().history.add(frame(0x0B, 25, 6, 2, 9, 0, 0, 25, 6, 2, 9, 0, 45));
        Device3928Activity activity = open();

        // Both uploaded frames are stored as records for this MAC during the startup sync, before
        // any tab is opened.
        assertEquals(2, DeviceScreens.records(MAC).size());
        assertEquals("103", DeviceScreens.records(MAC).get(0).getDataType());
        // The first record runs 8:00:00 to 8:30:00, so 30*60*1000 = 1800000 ms.
        assertEquals("1800000", DeviceScreens.records(MAC).get(0).getValue());

        click(activity, ViewIds.rlDeviceBottomBarRecord);
        // The records tab starts a separate activity; follow builds it from the started intent.
        Device3928RecordsActivity records = DeviceScreens.follow(activity, Device3928RecordsActivity.class);
        RecyclerView list = records.findViewById(ViewIds.rvDevicePagingRecordList);
        assertEquals(2, list.getAdapter().getItemCount());
        String durations = ((TextView) row(list, 0).findViewById(ViewIds.tv3928RecordDuration)).getText() + "|"
                + ((TextView) row(list, 1).findViewById(ViewIds.tv3928RecordDuration)).getText();
        // The joined text is the failure message, so a mismatch shows both durations; expected are
        // "30min" for the first record and "45s" for the second.
        assertTrue(durations, durations.contains("30min") && durations.contains("45s"));
    }

    // ---- rules and error paths of the 3928 screen ----

    /** The custom weekly page's days come back as the week mask of the timing frame (bit 0 = first day). */
    @Test
    public void customWeekDaysBecomeTheWeekMaskOfTheTiming() throws Exception {
        Device3928Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.addTiming);
        Device3928TimeSettingsFragment add = fragment(activity, Device3928TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 6, 0);
        // Index 0 on the 2..60 range is 2 minutes, which shows up as 02 in the frame.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 0);
        click(add.requireView().findViewById(R.id.ll_3928_time_settings_weekl));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionCustomize));

        // The custom choice starts another activity for a result; its result is delivered by hand
        // as if that page returned seven day flags.
        ShadowActivity.IntentForResult custom = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("weekRepetionArray", new int[]{1, 0, 1, 0, 0, 0, 1});
        shadowOf(activity).receiveResult(custom.intent, Activity.RESULT_OK, result);
        // Gives the screen time to apply the returned days before save is pressed.
        advance(500);
        click(add.requireView().findViewById(R.id.tv_3928_time_settings_save));

        // Days 1, 3 and 7 set bits 0, 2 and 6: 1+4+64 = 69 = 0x45. Then 02 for the minutes and 06
        // 00 for the time.
        assertTrue(sent(device).toString(), sent(device).contains("af000001450206" + "00"));
    }

    /** A new timing saved before its time is picked is refused with a hint and sends nothing. */
    @Test
    public void aNewTimingWithoutATimeIsNotSaved() {
        Device3928Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.addTiming);
        Device3928TimeSettingsFragment add = fragment(activity, Device3928TimeSettingsFragment.class);
        // Only the duration is picked; the time picker is left untouched.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 0);

        click(add.requireView().findViewById(R.id.tv_3928_time_settings_save));

        assertEquals(activity.getString(R.string.select_time), ShadowToast.getTextOfLatestToast());
        assertFalse(got(device, "af"));
        // The add page stays open after the refusal, so the user can still pick a time.
        assertNotNull(fragment(activity, Device3928TimeSettingsFragment.class));
    }

    /** A new timing has nothing to delete: the delete control is not on the page. */
    @Test
    public void aNewTimingOffersNoDelete() {
        Device3928Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        click(activity, ViewIds.addTiming);

        Device3928TimeSettingsFragment add = fragment(activity, Device3928TimeSettingsFragment.class);
        // isShown is false if the view or any ancestor is not visible, so this holds whichever of
        // them hides the control.
        assertFalse(add.requireView().findViewById(R.id.tv_3928_time_settings_delete).isShown());
    }

    /** A timed start ("1e") tells the user, counts its duration down and re-reads a one-off timing's list. */
    @Test
    public void aTimedStartShowsTheTipAndItsCountdown() {
        Device3928Activity activity = open();
        // Counts the settings requests made so far, so only the one caused by the timed start is
        // measured below.
        int settingsRequests = Collections.frequency(sent(device), "ba");

        device.notify(frame(0x1E, 0, 1, 0, 0, 20, 6, 0)); // timing 1, one-off, 20 minutes
        advance(1000);

        assertEquals(activity.getString(R.string.timingStartUpTip), ShadowToast.getTextOfLatestToast());
        // Accepts either 20:00 or any 19:xx, since the second advanced may or may not have been
        // counted yet.
        assertTrue(text(activity, ViewIds.tv3928RealtimeTime).startsWith("19:") || "20:00".equals(text(activity, ViewIds.tv3928RealtimeTime)));
        // Exactly one extra settings request, from the one-off timing re-reading its list.
        assertEquals(settingsRequests + 1, Collections.frequency(sent(device), "ba"));
    }

    /** A device that does not answer the state request (CA) within 500 ms is told to stop. */
    @Test
    public void aDeviceThatDoesNotReportItsStateIsStopped() {
        // The replacement model answers a CA request with no frames and returns null for every
        // other command.
        BleDeviceStandIn.addModel("3928", (command, state) -> (command[0] & 0xFF) == 0xCA
                ? Collections.emptyList() : null);
        open();

        assertTrue(sent(device).contains("ca"));
        // The stop command is sent even though the device never reported that it was working.
        assertTrue(sent(device).contains("ad00"));
    }

    /** A realtime "0a" frame carries nothing the screen reads: it must not break the screen. */
    @Test
    public void aRealtimeFrameWithoutStateLeavesTheScreenAsItIs() {
        Device3928Activity activity = open();

        // The frame is sent unsolicited, as the device would send it, after the screen has
        // finished opening.
        device.notify(frame(0x0A, 25, 6, 1, 8, 0, 0, 1, 90));
        advance(1000);

        assertFalse(activity.isFinishing());
        // The state text keeps its idle value, showing that the frame changed nothing the screen
        // reads.
        assertEquals(activity.getString(R.string.stateIdle), text(activity, ViewIds.tv3928RealtimeState));
    }

    /** Without the device, the toggle and the single-run picker warn and send nothing. */
    @Test
    public void withoutTheDeviceTheCommandsWarnAndSendNothing() throws Exception {
        Device3928Activity activity = open();
        device.drop();
        // Lets the screen process the disconnect before the send count is taken.
        advance(1000);
        // Sends are counted after the drop so that the assertion below only sees what the two
        // commands send.
        int before = sent(device).size();

        click(activity, ViewIds.deviceWorkToggle);
        TextView warning = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogToastMessage);
        assertEquals(activity.getString(R.string.deviceNotConnected), warning.getText().toString());

        click(activity, ViewIds.rlDeviceBottomBarSetting);
        DeviceScreens.pick(fragment(activity, Device3928SettingsFragment.class), "mOpvSingleStartUp", 3);
        // Neither the toggle nor the picker adds a frame while the device is gone.
        assertEquals(before, sent(device).size());
    }
}
