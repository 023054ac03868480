/*
 * Robolectric tests that open the 3912 disinfection timer activity for a stored row and drive it
 * against a BleDeviceStandIn, checking sent hex commands, device-side settings and timings, stored
 * records and what the screen shows. Each test starts from fresh DeviceScreens state, a new device
 * object and table row, and tearDown clears them. The device's settings map is seeded by command
 * byte (0xAE, 0xAF) before the screen opens; the timing list only opens with the 0xAF master
 * setting at 1. Time-based behaviour such as the countdown, disconnects and posted LiveData values
 * is driven by advance, in milliseconds. tapOn sends a real touch to the master switch, while
 * click triggers the views directly.
 */
package com.pritarel.core.ui.home.activity.wp3912;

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
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.ui.home.fragment.wp3912.Device3912SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp3912.Device3912TimeSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp3912.Device3912TimingListFragment;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.stubs.TimerProtocols;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.util.AppUtils;
/** The 3912 disinfection timer screen as the home list opens it, through the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class Device3912ActivityTest {

    /**
     * The same MAC ties the device object, the table row and the stored records together.
     */
    private static final String MAC = "C0:FF:EE:00:39:12";

    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("3912", "WP3912#A1", MAC);
        table = DeviceScreens.addDevice("3912", "Disinfector", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void startingTheDeviceShowsItsCountdown() {
        device.getState().settings.put(0xAE, new byte[]{90}); // single run of 90 minutes
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);

        click(activity, ViewIds.realtimeOperate);

        // AD 01 -> "0c 01" -> BC -> "1e 01 1e 00": 1 h 30 min left, counting down
        assertTrue(sent(device).contains("ad01"));
        assertTrue(sent(device).contains("bc"));
        TextView time = activity.findViewById(ViewIds.tv3912RealtimeTime);
        // A 90-minute single run shows as 5400 seconds; after advancing 10000 ms the clock reads
        // 5390, so the screen counts down by itself between frames.
        assertEquals(AppUtils.formatTimeClock(5400), time.getText().toString());
        advance(10000);
        assertEquals(AppUtils.formatTimeClock(5390), time.getText().toString());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void settingsAreSetOnTheDeviceAndShownBack() throws Exception {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        // Before any change the single-run count shows "1", read from the device when the settings
        // tab opens.
        assertEquals("1", text(activity, ViewIds.tv3912SettingsSingleTimes)); // "1a 01 .. 00"

        // Index 9 of the 1..60 picker is 10, sent as 0x0a in "ae0a" and shown back as "10" once
        // the device answers.
        DeviceScreens.pick(fragment(activity, Device3912SettingsFragment.class), "mOpvSingleStartUp", 9); // 1..60: 10
        assertTrue(sent(device).contains("ae0a"));
        assertEquals("10", text(activity, ViewIds.tv3912SettingsSingleTimes)); // "0d 0a"

        click(activity, ViewIds.settingsTimingMaster); // master timing switch on
        assertTrue(sent(device).contains("af01"));
        // The device object now holds 1 as the first byte of its 0xAF setting.
        assertEquals(1, TimerProtocols.setting(device.getState(), 0xAF, 0));
        assertTrue(((SwitchButton) activity.findViewById(ViewIds.swb3912SettingsTimingMaster)).isSwitchOn()); // "0e 01"
    }

    @Test
    public void timingsAreAddedSwitchedAndDeletedOnTheDevice() throws Exception {
        // The master switch must be on, or the timing list does not open (see
        // theTimingListNeedsTheMasterSwitch).
        device.getState().settings.put(0xAF, new byte[]{1}); // master timing switch on
        // Seeds timing 1 with mask 0x7F, a 10-minute run and 8:30, the values 7f 0a 08 1e seen
        // again in the switch frame.
        TimerProtocols.putTiming(device.getState(), 1, 1, 0x7F, 10, 8, 30);
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.settingsTimingList);
        RecyclerView list = activity.findViewById(ViewIds.rv3912Timing);
        assertEquals(1, list.getAdapter().getItemCount());

        // add: 07:05 every day for 15 minutes
        click(activity, ViewIds.addTiming);
        Device3912TimeSettingsFragment add = fragment(activity, Device3912TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 7, 5);
        // Index 14 of the run picker is 15 minutes, sent as 0f.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 14);
        click(add.requireView().findViewById(ViewIds.timeSettingsWeekly));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay));
        click(add.requireView().findViewById(ViewIds.timeSettingsSave));

        // After 7f (every day) come the run length 0f (15 minutes) and the time 07 05.
        assertTrue(sent(device).contains("ba0000017f0f0705"));
        assertEquals(2, list.getAdapter().getItemCount()); // "0f 01" -> BB -> 1a, 1b x2, 1c
        // The new timing is the second row, shown as "07:05".
        assertEquals("07:05", ((TextView) row(list, 1).findViewById(ViewIds.tv3912SettingsTime)).getText().toString());

        // switch timing 1 off
        click(row(list, 0).findViewById(ViewIds.sb3912SettingsTiming));
        // Switching off resends timing 1 with its mask, 10-minute run and 8:30 unchanged; the
        // device object then keeps 0 as its first value.
        assertTrue(sent(device).contains("ba0001007f0a081e"));
        assertEquals(0, TimerProtocols.timings(device.getState()).get(1)[0]);

        // open timing 2 and delete it
        click(row(list, 1));
        Device3912TimeSettingsFragment edit = fragment(activity, Device3912TimeSettingsFragment.class);
        click(edit.requireView().findViewById(ViewIds.timeSettingsDelete));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));

        assertTrue(sent(device).contains("ba0102017f0f0705"));
        assertEquals(1, list.getAdapter().getItemCount());
        // After the delete the device object keeps only timing 1.
        assertEquals(Collections.singleton(1), TimerProtocols.timings(device.getState()).keySet());
    }

    @Test
    public void historyIsStoredAndShownInTheRecords() {
        // each record: start time, run minutes, state
        device.getState().history.add(frame(0x0B, 25, 6, 1, 8, 0, 0, 15, 1));
        // End times follow start plus run minutes: 08:00 + 15 = 08:15 and 09:00 + 30 = 09:30.
        device.getState().history.add(frame(0x0B, 25, 6, 2, 9, 0, 0, 30, 1));
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);

        assertEquals(2, DeviceScreens.records(MAC).size());
        assertEquals("103", DeviceScreens.records(MAC).get(0).getDataType());
        // The stored value is the run minutes of the first frame, 15.
        assertEquals("15", DeviceScreens.records(MAC).get(0).getValue());

        click(activity, ViewIds.rlDeviceBottomBarRecord);
        Device3912RecordsActivity records = DeviceScreens.follow(activity, Device3912RecordsActivity.class);
        RecyclerView list = records.findViewById(ViewIds.rvDevicePagingRecordList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Both end times are joined with "|" and checked with contains, so the test does not
        // depend on row order, and the joined text is the failure message.
        String ends = ((TextView) row(list, 0).findViewById(ViewIds.tv3912RecordEndTime)).getText() + "|"
                + ((TextView) row(list, 1).findViewById(ViewIds.tv3912RecordEndTime)).getText();
        assertTrue(ends, ends.contains("08:15") && ends.contains("09:30"));
    }

    // ---- rules and error paths of the 3912 screen ----

    /** The timing list opens only with the master timing switch on; otherwise the limit dialog shows. */
    @Test
    public void theTimingListNeedsTheMasterSwitch() {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        click(activity, ViewIds.settingsTimingList);

        // No timing-list fragment may be added; the limit message shows in a dialog instead.
        assertNull(fragment(activity, Device3912TimingListFragment.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageMessage);
        assertEquals(activity.getString(R.string.timingLimit), message.getText().toString());
    }

    /** Without the device, the master switch warns, sends nothing and stays as it was. */
    @Test
    public void withoutTheDeviceTheMasterSwitchWarnsAndStays() {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        // drop cuts the device off and advance(1000) lets the screen notice; the send count is
        // taken afterwards so earlier polls are not counted.
        device.drop();
        advance(1000);
        int before = sent(device).size();

        click(activity, ViewIds.settingsTimingMaster);

        TextView warning = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogToastMessage);
        assertEquals(activity.getString(R.string.deviceNotConnected), warning.getText().toString());
        assertEquals(before, sent(device).size());
        // The switch stays off because nothing was sent and no answer came back.
        assertTrue(!((SwitchButton) activity.findViewById(ViewIds.swb3912SettingsTimingMaster)).isSwitchOn());
    }

    /** A finger on the master switch itself turns timing on on the device; the device's answer sets the switch. */
    @Test
    public void aTapOnTheMasterSwitchSetsItOnTheDevice() {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        SwitchButton master = activity.findViewById(ViewIds.swb3912SettingsTimingMaster);

        // tapOn delivers a touch through the parent, reaching the switch's own touch handling
        // rather than a click listener.
        tapOn(master);

        assertTrue(sent(device).contains("af01"));
        // The switch reads on only after the device's "0e 01" answer.
        assertTrue(master.isSwitchOn()); // "0e 01"
    }

    /** A finger put down and lifted at the middle of the view, as the view's parent gets it. */
    private static void tapOn(View view) {
        View parent = (View) view.getParent();
        DeviceScreens.touch(parent, (view.getLeft() + view.getWidth() / 2f) / parent.getWidth(),
                (view.getTop() + view.getHeight() / 2f) / parent.getHeight());
    }

    /** A new timing saved before its time is picked is refused with a hint and sends nothing. */
    @Test
    public void aNewTimingWithoutATimeIsNotSaved() {
        Device3912Activity activity = openNewTiming();
        Device3912TimeSettingsFragment add = fragment(activity, Device3912TimeSettingsFragment.class);
        // A run length is picked but no time, so only the missing time can cause the refusal.
        DeviceScreens.pick(add, "mOpvSingleStartUp", 14);

        click(add.requireView().findViewById(ViewIds.timeSettingsSave));

        assertEquals(activity.getString(R.string.selectTimePointTip), ShadowToast.getTextOfLatestToast());
        assertFalse(got(device, "ba"));
        // The page must still be open after the refusal.
        assertNotNull(fragment(activity, Device3912TimeSettingsFragment.class));
    }

    /** A new timing has nothing to delete: the delete control is not on the page. */
    @Test
    public void aNewTimingOffersNoDelete() {
        Device3912Activity activity = openNewTiming();

        Device3912TimeSettingsFragment add = fragment(activity, Device3912TimeSettingsFragment.class);
        assertFalse(add.requireView().findViewById(ViewIds.timeSettingsDelete).isShown());
    }

    /**
     * Turns the master setting on before opening, then walks settings, timing list and add, the
     * only path by which the add page opens.
     */
    private Device3912Activity openNewTiming() {
        device.getState().settings.put(0xAF, new byte[]{1}); // master timing switch on
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.settingsTimingList);
        click(activity, ViewIds.addTiming);
        return activity;
    }

    /** A delete that fails shows the failure toast and leaves the screen open. */
    @Test
    public void aFailedDeleteWarnsAndKeepsTheScreenOpen() {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);

        // The delete result is posted straight into the activity's view model; postValue delivers
        // on the main looper, so advance is needed before the dialog shows.
        new ViewModelProvider(activity).get(Activity3912ViewModel.class).getDeviceDeleteStateLiveData().postValue(false);
        advance(3000);

        TextView toast = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogToastMessage);
        assertEquals(activity.getString(R.string.setFailure), toast.getText().toString());
        // A failed delete must not close the activity.
        assertFalse(activity.isFinishing());
    }

    /** A realtime "0a" frame's two power bytes are the battery level of the toolbar icon. */
    @Test
    public void theRealtimeFrameSetsTheBatteryIcon() {
        Device3912Activity activity = DeviceScreens.open(Device3912Activity.class, table);

        device.notify(frame(0x0A, 25, 6, 1, 8, 0, 0, 3));
        advance(1000);

        android.widget.ImageView battery = activity.findViewById(ViewIds.ivDeviceRealtimeBattery);
        // The last frame byte 3 picks batteryLevelIcons[3].
        assertEquals(app.config.AppLinks.batteryLevelIcons[3], shadowOf(battery.getDrawable()).getCreatedFromResId());

        // level 7 has its own icon, the last of the eight
        device.notify(frame(0x0A, 25, 6, 1, 8, 0, 0, 7));
        advance(1000);
        // A level-7 frame selects eighth_model_type, checked by the resource id the drawable was
        // made from.
        assertEquals(R.drawable.eighth_model_type, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }
}
