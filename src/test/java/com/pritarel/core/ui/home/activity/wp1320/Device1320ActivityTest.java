/*
 * Robolectric tests that open the 1320 reminder activity for a stored DeviceTable row and drive it
 * against a BleDeviceStandIn, checking the hex commands the screen sends, the state the device
 * object keeps and what the screen and local tables show afterwards. Each test gets a fresh
 * DeviceScreens set-up, a new device object and a new table row, and tearDown clears them. Device
 * state is seeded before open(), because the screen reads it while opening: the battery icon is
 * checked with no time advanced. DeviceScreens helpers carry the clicks, fragment lookups, picker
 * settings and time steps, while TimerProtocols seeds and reads reminders on the device object.
 */
package com.pritarel.core.ui.home.activity.wp1320;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import static com.pritarel.core.ui.home.DeviceScreens.advance;
import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.field;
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

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.databinding.LayoutDeviceSettingsDeleteBinding;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp1320.Device1320SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp1320.Device1320TimeSettingsFragment;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.stubs.TimerProtocols;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.config.AppLinks;
import app.resources.ViewIds;
/** The 1320 reminder screen as the home list opens it, through the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class Device1320ActivityTest {

    /**
     * One MAC is given to both the device object and the table row, and stored records are looked
     * up by it, so the screen opened for the row and the records it writes belong to this device.
     */
    private static final String MAC = "C0:FF:EE:00:13:20";

    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("1320", "WP1320#A1", MAC);
        // The row uses the same model code "1320" and MAC as the device object, so opening the
        // screen for this row reaches that object.
        table = DeviceScreens.addDevice("1320", "Reminder", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Every test that needs device state seeds it first and only then calls this, since the
     * activity starts reading the device as it opens.
     */
    private Device1320Activity open() {
        return DeviceScreens.open(Device1320Activity.class, table);
    }

    @Test
    public void realtimeShowsTheBatteryAndTheBuzzerFollowsTheDevice() {
        device.getState().battery = 0x64; // 100 / 20 = level 5
        Device1320Activity activity = open();

        ImageView battery = activity.findViewById(ViewIds.ivDeviceRealtimeBattery);
        // Level 5 must pick batteryLevelIcons[5]; the check compares the resource id the drawable
        // was made from, not pixels.
        assertEquals(AppLinks.batteryLevelIcons[5], shadowOf(battery.getDrawable()).getCreatedFromResId());

        click(activity, ViewIds.operateButton);

        // The operate button sends "bb01", and the label only turns to the stop-buzzer text after
        // that command has gone out.
        assertTrue(sent(device).contains("bb01"));
        TextView label = activity.findViewById(ViewIds.tv1320RealtimeOperate);
        assertEquals(activity.getString(R.string.stopBuzzer), label.getText().toString());
    }

    @Test
    public void remindersAreAddedSwitchedAndDeletedOnTheDevice() throws Exception {
        // Seeds one reminder at 8:30 with week mask 0x7F, so the list opens with exactly one row.
        TimerProtocols.putTiming(device.getState(), 1, 1, 0x7F, 8, 30);
        Device1320Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        RecyclerView list = activity.findViewById(ViewIds.rv1320SettingsReminder);
        assertEquals(1, list.getAdapter().getItemCount());

        // add: 07:05 every day
        click(activity, ViewIds.addReminderButton);
        Device1320TimeSettingsFragment add = fragment(activity, Device1320TimeSettingsFragment.class);
        // pickTime sets the picker held in the fragment field "mTpvDailyAdd" to 7:05; a new
        // reminder is refused without it, as the later test shows.
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        click(add.requireView().findViewById(ViewIds.weekButton));
        // Every day gives week mask 0x7F, the value found both in the sent frame and in the stored
        // row.
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay));
        click(add.requireView().findViewById(ViewIds.saveButton));

        // The frame ends in 7f 07 05: the every-day mask, then hour 7 and minute 5.
        assertTrue(sent(device).contains("af0000017f0705"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the added reminder gets a local row, and it carries number 2, the one after the
        // device's seeded reminder 1.
        List<DeviceAlarmClocksTable> rows = DeviceScreens.reminders(table.getId());
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getNumber());
        assertEquals(0x7F, rows.get(0).getWeek());

        // switch reminder 1 off
        click(row(list, 0).findViewById(ViewIds.swb1320SettingsReminder));
        // 081e is the seeded 8:30 (0x1e is 30); after the switch the device keeps 0 as the first
        // value of timing 1.
        assertTrue(sent(device).contains("af0001007f081e"));
        assertEquals(0, TimerProtocols.timings(device.getState()).get(1)[0]);

        // edit reminder 2 and delete it
        click(row(list, 1).findViewById(ViewIds.ll1320SettingsReminderStartTime));
        Device1320TimeSettingsFragment edit = fragment(activity, Device1320TimeSettingsFragment.class);
        click(edit.requireView().findViewById(ViewIds.deleteButton));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));

        // The delete frame carries reminder 2's 07:05, and both the list and the local rows shrink
        // back.
        assertTrue(sent(device).contains("af0102017f0705"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(DeviceScreens.reminders(table.getId()).isEmpty());
    }

    @Test
    public void historyIsStoredAndShownInTheRecords() {
        device.getState().history.add(frame(0x0B, 25, 6, 1, 8, 30, 2));
        device.getState().history.add(frame(0x0B, 25, 6, 2, 9, 0, 0));
        Device1320Activity activity = open();

        assertEquals(2, DeviceScreens.records(MAC).size());
        assertEquals("99", DeviceScreens.records(MAC).get(0).getDataType());
        assertEquals("2", DeviceScreens.records(MAC).get(0).getValue());

        click(activity, ViewIds.rlDeviceBottomBarRecord);
        Device1320RecordsActivity records = DeviceScreens.follow(activity, Device1320RecordsActivity.class);
        RecyclerView list = records.findViewById(ViewIds.rvDevicePagingRecordList);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Rename and delete are the shared settings of every timer model (BaseDeviceSettingsFragment). */
    @Test
    public void renameAndDeleteTheDevice() throws Exception {
        TimerProtocols.putTiming(device.getState(), 1, 1, 0x7F, 8, 30);
        Device1320Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        click(activity, ViewIds.rlDeviceSettingsName);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.etDialogInputInput)).setText("Pills");
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogInputConfirm));
        // The rename is written to the local device row, read back through
        // DeviceScreens.devices().
        assertEquals("Pills", DeviceScreens.devices().get(0).getName());

        Device1320SettingsFragment settings = fragment(activity, Device1320SettingsFragment.class);
        // The delete control is reached through the fragment's deviceSettingsDeleteBinding field
        // rather than by a view id.
        LayoutDeviceSettingsDeleteBinding delete = (LayoutDeviceSettingsDeleteBinding) field(settings, "deviceSettingsDeleteBinding");
        click(delete.tvDeviceSettingsDelete);
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));
        // advance takes milliseconds (the 3912 countdown drops 10 s for 10000); 5000 lets the
        // delayed steps of the delete run before the checks.
        advance(5000);

        // Deleting the device removes its row and its reminder rows, and closes the activity.
        assertTrue(DeviceScreens.devices().isEmpty());
        assertTrue(DeviceScreens.reminders(table.getId()).isEmpty());
        assertTrue(activity.isFinishing());
    }

    // ---- rules and error paths of the 1320 reminder screens ----

    /** A delete the device answers with number 0 (no such reminder) leaves the list as it was. */
    @Test
    public void deletingAReminderTheDeviceNoLongerHasChangesNothing() throws Exception {
        TimerProtocols.putTiming(device.getState(), 1, 1, 0x7F, 8, 30);
        Device1320Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        RecyclerView list = activity.findViewById(ViewIds.rv1320SettingsReminder);
        click(row(list, 0).findViewById(ViewIds.ll1320SettingsReminderStartTime));
        Device1320TimeSettingsFragment edit = fragment(activity, Device1320TimeSettingsFragment.class);
        // Clearing the device's settings while the edit page is open makes the device report that
        // the reminder no longer exists.
        device.getState().settings.clear(); // removed on the device meanwhile
        // Collections.frequency counts exact "ba" entries, so the same count after the delete
        // shows that the list was not read again.
        int listRequests = java.util.Collections.frequency(sent(device), "ba");

        click(edit.requireView().findViewById(ViewIds.deleteButton));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));

        // The delete frame still names reminder 1 at 8:30 (081e), taken from the page that was
        // opened.
        assertTrue(sent(device).contains("af0101017f081e"));
        assertEquals(listRequests, java.util.Collections.frequency(sent(device), "ba")); // "0f 01 00 ..": no re-read
        // The screen keeps its one row, since the device's answer is not treated as a successful
        // delete.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A new reminder saved before its time is picked is refused with a hint and sends nothing. */
    @Test
    public void aNewReminderWithoutATimeIsNotSaved() {
        Device1320Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.addReminderButton);
        Device1320TimeSettingsFragment add = fragment(activity, Device1320TimeSettingsFragment.class);

        // Save is pressed with no time picked.
        click(add.requireView().findViewById(ViewIds.saveButton));

        assertEquals(activity.getString(R.string.pleaseSetTime), ShadowToast.getTextOfLatestToast());
        // No "af" command may reach the device, and the time page must still be there.
        assertFalse(got(device, "af"));
        assertNotNull(fragment(activity, Device1320TimeSettingsFragment.class));
    }

    /** A new reminder has nothing to delete: the delete control is not on the page. */
    @Test
    public void aNewReminderOffersNoDelete() {
        Device1320Activity activity = open();
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        click(activity, ViewIds.addReminderButton);

        Device1320TimeSettingsFragment add = fragment(activity, Device1320TimeSettingsFragment.class);
        // isShown is false when the view or any ancestor is not visible, so this holds however the
        // control is hidden.
        assertFalse(add.requireView().findViewById(ViewIds.deleteButton).isShown());
    }
}
