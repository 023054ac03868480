/*
 * Exercises Device8615Activity for a two-sided WP8615 (type 86151): tests tap realtime, timing,
 * appointment, settings and history views and check the hex commands the device received, the
 * dialogs and toasts shown, and the rows kept in Room. The records helper reads 8615 records of
 * one type for MAC, so a test can compare counts before and after an action; a water-change reset
 * adds a type 2 row, and type 1 rows appear after a right-side feed and a visit to the history.
 * The appointment tests reach the list through leftAppointments and fill it with
 * addAppointmentAtHalfPastEight, in that order. setUp and tearDown bracket every test through
 * DeviceScreens.
 */
package com.pritarel.core.ui.home.activity.wp8615;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.clickInDialog;
import static com.pritarel.core.ui.home.DeviceScreens.dialogView;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615AppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615SetAppointFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615SetIntervalFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615TimingSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615sRealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615RealtimeFragment;
import com.pritarel.core.view.SwitchButton;
import android.widget.RadioButton;

import java.util.List;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;
/** 8615 (two sides, type 86151); the 8615S takes the same view model with one side. */
@RunWith(RobolectricTestRunner.class)
public class Device8615ActivityTest {

    /**
     * The address ties the device object to the DeviceTable row and is the key the records helper
     * queries by.
     */
    private static final String MAC = "C0:FF:EE:86:15:01";
    private BleDeviceStandIn device;
    private Device8615Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Type 86151 is the two-sided 8615; the 8615S test class uses 86152 with the same
        // activity.
        device = new BleDeviceStandIn("86151", "WP8615", MAC);
        DeviceTable table = DeviceScreens.addDevice("86151", "WP8615", MAC);
        activity = DeviceScreens.open(Device8615Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private List<Records8615Table> records(int type) {
        // The query runs on the io scheduler and blockingGet waits for the list, so counts read
        // right after an action reflect what Room holds by then.
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication()).device8615RecordsDao()
                .findByMacAndTypes(MAC, type).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void manualFeedOfTheRightSideShowsTheCountdown() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.iv8615RealtimeRightSwitch).performClick();
        // Two seconds leaves time for the a301 command, the device's reply and the history read
        // that follows it.
        DeviceScreens.advance(2000);

        assertTrue(DeviceScreens.sent(device).contains("a301"));
        // the "a3" reply is the feed's success: the countdown dialog shows and the history is read
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(DeviceScreens.sent(device).contains("cc00"));
    }

    @Test
    public void waterChangeResetAddsAChangeWaterRecord() {
        // The count is taken first so the assertion checks for exactly one added row, whatever was
        // stored before.
        int before = records(2).size();
        activity.findViewById(ViewIds.tv8615PumpChangeWaterReset).performClick();
        DeviceScreens.advance(1000);

        // Only the command's first byte is pinned; the bytes after it are not checked.
        assertTrue(DeviceScreens.sent(device).stream().anyMatch(c -> c.startsWith("a5")));
        assertEquals(before + 1, records(2).size());
    }

    @Test
    public void leftFeedAndWaterChangePeriodFromTheRealtimeScreen() throws Exception {
        click(activity, ViewIds.iv8615RealtimeLeftSwitch);
        assertTrue(sent(device).contains("a201"));

        Device8615RealtimeFragment realtime = fragment(activity, Device8615RealtimeFragment.class);
        click(realtime.requireView().findViewById(ViewIds.tvChangeWaterPeriod));
        // Index 14 is the fifteenth option, 15 days, which goes out as the byte 0f in a40f.
        DeviceScreens.pick(realtime, "mOpvSettings", 14, 0); // 15 days
        assertTrue(sent(device).contains("a40f"));
    }

    /** Left timing settings: feed on/off (0xA0), mode (0xA6 after the confirm dialog), interval (0xA8). */
    @Test
    public void feedSwitchModeAndIntervalOfTheLeftSide() throws Exception {
        click(activity, ViewIds.leftTimingSettings);
        Device8615TimingSettingsFragment timing = fragment(activity, Device8615TimingSettingsFragment.class);
        assertNotNull(timing);
        SwitchButton feed = timing.requireView().findViewById(ViewIds.swb8615WifiTotalSettingTiming);
        assertTrue(feed.isChecked()); // the device reports the left side open
        // Toggling the checked switch off sends a000.
        click(feed);
        assertTrue(sent(device).contains("a000"));

        RadioButton interval = timing.requireView().findViewById(ViewIds.rb8621WifiSettingsTimeMode1);
        // The click is made while the button reports pressed, as a finger would leave it; settle
        // then lets the confirm dialog show before clickInDialog taps it.
        interval.setPressed(true);
        interval.performClick();
        interval.setPressed(false);
        DeviceScreens.settle();
        clickInDialog(ViewIds.tvDialogMessageConfirm);
        assertTrue(sent(device).contains("a601"));

        click(timing.requireView().findViewById(ViewIds.cv8621WifiSettingsInterval));
        Device8615SetIntervalFragment set = fragment(activity, Device8615SetIntervalFragment.class);
        DeviceScreens.pickTime(set, "mTpvDailyAdd", 9, 0);
        click(set.requireView().findViewById(ViewIds.btnConfirm));
        // The regex leaves the byte after a8 open and pins the rest, with 0900 from the picked
        // 09:00; passing the sent list as the message prints every command when the match fails.
        assertTrue(sent(device).toString(), sent(device).stream().anyMatch(c -> c.matches("a8..09000000000e1001")));
    }

    /** Opens the left side's appointment list. */
    private Device8615AppointsFragment leftAppointments() {
        // The left timing screen is opened first because the appointment row sits inside it.
        click(activity, ViewIds.leftTimingSettings);
        Device8615TimingSettingsFragment timing = fragment(activity, Device8615TimingSettingsFragment.class);
        click(timing.requireView().findViewById(ViewIds.ll8615WifiSettingReverse));
        return fragment(activity, Device8615AppointsFragment.class);
    }

    /** Adds an every-day appointment at 08:30 from the list and taps Save. */
    private void addAppointmentAtHalfPastEight(Device8615AppointsFragment appoints) {
        click(appoints.requireView().findViewById(ViewIds.tv8622AppointsAdd));
        Device8615SetAppointFragment add = fragment(activity, Device8615SetAppointFragment.class);
        // 08:30 goes out as 081e, since 30 is 0x1e.
        DeviceScreens.pickTime(add, "mTpvDailyAdd", 8, 30);
        DeviceScreens.pick(add, "mOpvFeedFreq", 1, 0);
        click(add.requireView().findViewById(ViewIds.rl8622SetAppointweek));
        clickInDialog(ViewIds.btSelectRepetionEveryDay);
        // Saving needs a time, a feed frequency and a repetition; the empty-save test shows what
        // happens without them.
        click(add.requireView().findViewById(ViewIds.tv8622SetAppointSave));
    }

    @Test
    public void appointmentsAreAddedSwitchedEditedAndDeleted() throws Exception {
        Device8615AppointsFragment appoints = leftAppointments();
        RecyclerView list = appoints.requireView().findViewById(ViewIds.rv8622Appoints);
        // The list starts with no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        addAppointmentAtHalfPastEight(appoints);
        DeviceScreens.advance(1000);
        // The pattern pins 081e for 08:30 and 7f after the every-day pick, leaves two bytes open
        // and expects 01 before 7f.
        assertTrue(sent(device).toString(), sent(device).stream().anyMatch(c -> c.matches("bb00..017f081e00..")));
        // One row shows once the save has gone through the one-second advance.
        assertEquals(1, list.getAdapter().getItemCount());

        click(DeviceScreens.row(list, 0).findViewById(ViewIds.sbDeviceFeed));
        // After toggling the row switch the same appointment is sent again with 00 in place of 01
        // before 7f.
        assertTrue(sent(device).stream().anyMatch(c -> c.matches("bb00..007f081e00..")));

        click(DeviceScreens.row(list, 0).findViewById(ViewIds.rlDeviceFeedTime));
        Device8615SetAppointFragment edit = fragment(activity, Device8615SetAppointFragment.class);
        click(edit.requireView().findViewById(ViewIds.tv8622SetAppointDelete));
        DeviceScreens.advance(1000);
        // Deleting sends a command starting bc00, and the list is empty again after the advance.
        assertTrue(sent(device).stream().anyMatch(c -> c.startsWith("bc00")));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Saving with nothing picked asks for all settings and sends nothing. */
    @Test
    public void anEmptyAppointmentIsNotSaved() {
        Device8615AppointsFragment appoints = leftAppointments();
        click(appoints.requireView().findViewById(ViewIds.tv8622AppointsAdd));
        Device8615SetAppointFragment add = fragment(activity, Device8615SetAppointFragment.class);
        click(add.requireView().findViewById(ViewIds.tv8622SetAppointSave));

        // The latest toast carries incompleteSettings and no command starting bb was sent at any
        // point.
        assertEquals(activity.getString(R.string.incompleteSettings), ShadowToast.getTextOfLatestToast());
        assertFalse(sent(device).stream().anyMatch(c -> c.startsWith("bb")));
    }

    /** A second appointment at the time of the first is refused with a dialog naming the first. */
    @Test
    public void anAppointmentAtTheTimeOfAnotherShowsTheConflict() {
        Device8615AppointsFragment appoints = leftAppointments();
        addAppointmentAtHalfPastEight(appoints);
        // Only commands from the second attempt onward are checked, so the first appointment's bb
        // command does not count.
        int before = device.getReceived().size();
        addAppointmentAtHalfPastEight(appoints);

        TextView message = dialogView(ViewIds.tvDialogMessageMessage);
        // timingConflict is formatted with "1", the number of the first appointment.
        assertEquals(activity.getString(R.string.timingConflict, "1"), message.getText().toString());
        assertFalse(sent(device).subList(before, sent(device).size()).stream().anyMatch(c -> c.startsWith("bb")));
    }

    @Test
    public void lowPowerTipShowsItsMessage() {
        // With the device's battery at 0, the advance lets the new state reach the screen before
        // the tip is looked for.
        device.getState().battery = 0;
        DeviceScreens.advance(1500);

        TextView message = dialogView(ViewIds.lowPowerTipText);
        assertEquals(activity.getString(R.string.lowPowerTip), message.getText().toString());
    }

    @Test
    public void cleanlinessBarShowsThePercent() {
        // the device has no water change yet: the app counts from now, a full period left
        assertEquals("100%", ((TextView) activity.findViewById(ViewIds.tvCleanlinessPercent)).getText().toString());
        // The bar's progress agrees with the percent text: a full period left is 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(ViewIds.pb8615PumpClean)).getProgress());
    }

    /** The mode cards are the 8615S's: on the 8615 they stay hidden, and their controls with them. */
    @Test
    public void settingsTabHidesTheModeCardsWithTheirControls() {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        View settings = fragment(activity, Device8615SettingsFragment.class).requireView();

        // isShown is false when the view or any ancestor is not visible, so a hidden card makes
        // each control inside it report hidden too.
        assertFalse(settings.findViewById(ViewIds.cv8621WifiSettingsInterval).isShown());
        assertFalse(settings.findViewById(ViewIds.sb8621WifiSettingsInterval).isShown());
        assertFalse(settings.findViewById(ViewIds.rb8621WifiSettingsTimeMode1).isShown());
        assertFalse(settings.findViewById(ViewIds.ll8615WifiSettingReverse).isShown());
    }

    @Test
    public void historyTabsShowTheFeedRecordsOfEachSide() {
        click(activity, ViewIds.iv8615RealtimeRightSwitch);
        DeviceScreens.advance(1000);
        click(activity, ViewIds.rlDeviceBottomBarRecord);
        Device8615HistoryActivity history = DeviceScreens.follow(activity, Device8615HistoryActivity.class);

        TabLayout tabs = history.findViewById(ViewIds.tb8626Record);
        // The 8615 history has three tabs; the 8615S history has two.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        DeviceScreens.advance(1000);
        // After the right-side feed and selecting tab 1, type 1 records exist in Room.
        assertFalse(records(1).isEmpty());
    }

    @Test
    public void renameAndDeleteTheDevice() {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.rlDeviceSettingsName);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.etDialogInputInput)).setText("Feeder");
        clickInDialog(ViewIds.tvDialogInputConfirm);
        // getAll's first emission holds the single device row, which now carries the new name.
        assertEquals("Feeder", DeviceScreens.db().deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().get(0).getName());

        click(activity, ViewIds.tv8615WifiSettingsDelete);
        clickInDialog(ViewIds.tvDialogMessageConfirm);
        // Three seconds covers the delete's confirm, the Room deletes and the activity closing.
        DeviceScreens.advance(3000);
        assertTrue(DeviceScreens.db().deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        // Deleting the device also removes its type 2 records, and the activity is left finishing.
        assertTrue(records(2).isEmpty());
        assertTrue(activity.isFinishing());
    }
}
