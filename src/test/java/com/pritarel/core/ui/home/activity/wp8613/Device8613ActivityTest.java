/*
 * Drives the WP8613 device screen under Robolectric: each test opens Device8613Activity for a
 * device registered through DeviceScreens at MAC, taps views by id, then checks which hex commands
 * reached the device, which dialogs show and what the settings, timing and records screens
 * display. DeviceScreens.setUp must run before addDevice and open, and tearDown resets after every
 * test. Where the screen's state arrives through the view model instead of a device reply, the
 * tests post values straight into Activity8613ViewModel's LiveData and call settle so the
 * observers run. Stored history is written to Room through DeviceScreens.db before the records tab
 * is opened.
 */
package com.pritarel.core.ui.home.activity.wp8613;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.clickInDialog;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613TimeSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613TimingListFragment;
import com.pritarel.core.view.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Collections;

import app.util.AppUtils;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import org.robolectric.shadows.ShadowDialog;
import app.resources.ViewIds;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Device8613ActivityTest {

    /**
     * The same address is given to the BleDeviceStandIn and to the stored DeviceTable row, which
     * links the opened activity to this device; each test class uses its own address.
     */
    private static final String MAC = "C0:FF:EE:86:13:01";
    private BleDeviceStandIn device;
    private Device8613Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // The device object is built before the row is added and the activity opened, so it exists
        // when the activity looks for it; isConnected is asserted true right after setUp.
        device = new BleDeviceStandIn("8613", "WP8613", MAC);
        DeviceTable table = DeviceScreens.addDevice("8613", "WP8613", MAC);
        activity = DeviceScreens.open(Device8613Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void pumpOnOffSendsTheWorkCommand() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.iv_8613_realtime_operate).performClick();
        // Moves the test clock 500 ms so the command queued by the click has gone out before sent
        // is read.
        DeviceScreens.advance(500);

        assertTrue(DeviceScreens.sent(device).contains("be01"));
    }

    /** The realtime frame's marker was left "" by the first commit: the state comes in as the VM posts it. */
    @Test
    public void waterShortageShowsTheWarning() {
        // The four values are posted as the realtime state the view model would publish; the test
        // only checks that they raise the water warning.
        new ViewModelProvider(activity).get(Activity8613ViewModel.class).getBleCurDataLivaData()
                .postValue(new Object[]{6, 0, 1, 30});
        DeviceScreens.settle();

        // getLatestDialog gives the most recently shown dialog; finding waterWarnConfirm in it
        // shows it is the warning layout and not some other dialog.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(warning.findViewById(ViewIds.waterWarnConfirm));
    }

    private Activity8613ViewModel viewModel() {
        // A ViewModelProvider on the same activity reuses its ViewModelStore, so this returns the
        // instance the activity itself observes, and values posted to it reach the screen.
        return new ViewModelProvider(activity).get(Activity8613ViewModel.class);
    }

    private boolean notConnectedWarningShown() {
        // Every dialog shown during the test is checked, not only the latest, so a not-connected
        // toast hidden by a later dialog still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(ViewIds.tvDialogToastMessage);
            // Dialogs without the toast message view give null here and are skipped; the match is
            // on the text of R.string.deviceNotConnected.
            if (message != null && activity.getString(R.string.deviceNotConnected).equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The single-time duration command (setDeviceSingleTime) was left empty: only the switch reaches the device. */
    @Test
    public void singleTimeSwitchAndDurationFromTheSettings() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.swb_8613_settings_single_time);
        assertTrue(sent(device).contains("c001"));

        // The received count before the pick lets the next assertion prove the duration pick sent
        // nothing new.
        int before = device.getReceived().size();
        Device8613SettingsFragment settings = fragment(activity, Device8613SettingsFragment.class);
        // Row 1 and column 30 of the picker give 1 h 30 min.
        DeviceScreens.pick(settings, "mSingleTimePickerView", 1, 30); // 1 h 30 min
        assertEquals(before, device.getReceived().size());
        assertFalse(notConnectedWarningShown()); // connected: the call returned true
    }

    /** Timing switch on opens the list; a new timing is set up with every-day repetition and saved. */
    @Test
    public void timingSwitchOpensTheListWhereATimingIsAdded() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.swb_8613_settings_timing_switch);
        // Turning the timing switch on sends bc01 before the timing row is opened.
        assertTrue(sent(device).contains("bc01"));
        click(activity, ViewIds.ll_8613_settings_timing);
        Device8613TimingListFragment list = fragment(activity, Device8613TimingListFragment.class);
        assertNotNull(list);

        click(list.requireView().findViewById(ViewIds.resIdAdd));
        Device8613TimeSettingsFragment add = fragment(activity, Device8613TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvOpenDate", 8, 0);
        DeviceScreens.pickTime(add, "mTpvCloseDate", 9, 30);
        click(add.requireView().findViewById(ViewIds.resIdRepeat));
        clickInDialog(ViewIds.btSelectRepetionEveryDay);

        AlarmClockBean bean = (AlarmClockBean) DeviceScreens.field(add, "mAlarmClockBean");
        // The every-day pick sets all seven low bits of the week, 0x7F = 127.
        assertEquals(0x7F, bean.getWeek());
        // Duration is close minus open in minutes: 09:30 is 570 and 08:00 is 480, so 570 - 480 =
        // 90.
        assertEquals(90, bean.getDuration());
        assertEquals("09:30", ((TextView) add.requireView().findViewById(ViewIds.tv8613TimeSettingsCloseTime)).getText().toString());
        click(add.requireView().findViewById(ViewIds.resIdSave));
        // A null fragment after Save shows the time settings screen was popped off.
        assertNull(fragment(activity, Device8613TimeSettingsFragment.class));
    }

    /**
     * The timing list comes from "0c" rows ended by a "0d" frame whose marker was left "": the list is
     * posted as the VM posts it. Switch, edit and delete send empty commands (setAppointmentTiming,
     * deleteAppointmentTiming), so nothing reaches the device; the screens do their part.
     */
    @Test
    public void timingListSwitchEditAndDelete() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.swb_8613_settings_timing_switch);
        click(activity, ViewIds.ll_8613_settings_timing);
        // The bean is built as one parsed row would be: number 2, open, week bits 0x41 (two bits
        // set), 07:15 for 45 minutes.
        AlarmClockBean bean = new AlarmClockBean();
        bean.setNumber(2);
        bean.setOpen(1);
        bean.setWeek(0x41);
        bean.setHour(7);
        bean.setMinute(15);
        bean.setDuration(45);
        bean.setOpenTime("07:15");
        // weekTime is formatted with the same AppUtils helpers the app uses, so the edit screen's
        // week text can be compared to it directly.
        bean.setWeekTime(AppUtils.formatWeekBits(AppUtils.intToBitArray(0x41)));
        viewModel().getTimingListLiveData().postValue(Collections.singletonList(bean));
        DeviceScreens.settle();
        // The list fragment is fetched after settle so its adapter already holds the posted row.
        Device8613TimingListFragment list = fragment(activity, Device8613TimingListFragment.class);
        RecyclerView rv = list.requireView().findViewById(ViewIds.rv8613Timing);
        assertEquals(1, rv.getAdapter().getItemCount());

        SwitchButton onOff = DeviceScreens.row(rv, 0).findViewById(ViewIds.sb8613SettingsTiming);
        // Toggling the row switch must not raise the not-connected toast.
        click(onOff);
        assertFalse(notConnectedWarningShown());

        click(DeviceScreens.row(rv, 0));
        Device8613TimeSettingsFragment edit = fragment(activity, Device8613TimeSettingsFragment.class);
        TextView close = edit.requireView().findViewById(ViewIds.tv8613TimeSettingsCloseTime);
        // The edit screen's close time is open time plus duration: 07:15 is 435 minutes, plus 45
        // gives 480, shown as 08:00.
        assertEquals("08:00", close.getText().toString());
        assertEquals(bean.getWeekTime(), ((TextView) edit.requireView().findViewById(ViewIds.tv8613TimeSettingsWeekl)).getText().toString());
        click(edit.requireView().findViewById(ViewIds.tv8613TimeSettingsDelete));
        // Delete asks for confirmation first; only after the confirm does the time settings screen
        // go away.
        clickInDialog(ViewIds.tvDialogMessageConfirm);
        assertNull(fragment(activity, Device8613TimeSettingsFragment.class));
    }

    /**
     * History rows end with a "" marker, so rows come from Room as the VM saves them ("103"); a row
     * ends its duration (seconds) after its start: 08:00 plus 250 s ends at 08:04.
     */
    @Test
    public void recordsTabShowsTheStoredRecords() throws Exception {
        // The start is parsed in the default time zone, so the millis and the stored date string
        // name the same local moment.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 08:00:00").getTime();
        DeviceScreens.db().deviceRecordsDao().insertRecords(Collections.singletonList(new DeviceRecordsTable(
                1, MAC, "103", "250", "2026-12-01 08:00:00", start))).subscribeOn(Schedulers.io()).blockingAwait();
        click(activity, ViewIds.rlDeviceBottomBarRecord);
        // follow returns the records activity that the record tab started.
        Device8613RecordsActivity records = DeviceScreens.follow(activity, Device8613RecordsActivity.class);

        RecyclerView rv = records.findViewById(ViewIds.rvDevicePagingRecordList);
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView end = DeviceScreens.row(rv, 0).findViewById(ViewIds.tv8613RecordEndTime);
        // The row's text is built from recordEndTimeFormat; the seconds of the end time are
        // dropped.
        assertEquals(activity.getString(R.string.recordEndTimeFormat, "08:04"), end.getText().toString());
    }
}
