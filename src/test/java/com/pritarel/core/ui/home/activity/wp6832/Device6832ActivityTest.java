/*
 * Runs the 6832 screen under Robolectric against a BleDeviceStandIn with the same MAC as a freshly
 * added DeviceTable row. The test pushes device frames with notify, often built by
 * AirSensorProtocols or BleDeviceStandIn.frame, and checks what the screen shows. Settings the
 * screen writes are read back from device.getState().settings, keyed by a number and compared as
 * hex through hex(). Settings pages are opened from the bottom bar and then located as fragments
 * with shown(). Alarm clocks are checked on the device and in the Room table. A second device
 * type, 6835, reuses the same activity, and two tests check which items and seek bars it hides.
 */
package com.pritarel.core.ui.home.activity.wp6832;

import com.pritarel.core.bean.DeviceTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832AlarmSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832ClockSettingFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832ScreenSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.TimePickerDialog;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/**
 * The 6832 screen (own BleConnectHelper, settings over EventBus) against the device stand-in. The
 * time sync, history, parameter, alarm-threshold and calibration commands were left empty in the
 * first commit, so only what the device pushes and the settings that have bytes reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class Device6832ActivityTest {

    /**
     * The device object and the DeviceTable row share this MAC, which pairs them for every test
     * that calls open().
     */
    private static final String MAC = "C0:FF:EE:00:68:32";
    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        // Fresh DeviceScreens state and a newly registered device and row before each test.
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("6832", "WP6832", MAC);
        table = DeviceScreens.addDevice("6832", "WP6832", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private Device6832Activity open() {
        return DeviceScreens.open(Device6832Activity.class, table);
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager. It fails
     * the test with an AssertionError naming the type when none is attached, so a page that did
     * not open surfaces as a clear failure.
     */
    private static <F extends Fragment> F shown(Device6832Activity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void realtimeTabShowsThePushedReading() {
        Device6832Activity activity = open();

        device.notify(AirSensorProtocols.live6832(device.getState(), 5, 24, 55, 900));
        DeviceScreens.advance(500);

        // Removing ".0" lets the check pass whether the temperature is shown as "24" or "24.0".
        assertEquals("24", text(activity, R.id.tv6832RealtimeTemp).replace(".0", ""));
        assertEquals("55", text(activity, R.id.tv6832RealtimeHumidity));
        assertEquals("900", text(activity, R.id.tv6832RealtimeCo2));
    }

    @Test
    public void aReconnectAfterTheFirstAddReadsHistoryInsteadOfClearingItAgain() {
        // The intent is built by hand rather than through open(), so that isFirstAdd can be set to
        // true.
        Bundle extras = new Bundle();
        extras.putLong("deviceId", table.getId());
        extras.putString("deviceMac", MAC);
        extras.putString("deviceType", "6832");
        extras.putBoolean("isFirstAdd", true);
        Device6832Activity activity = Robolectric.buildActivity(Device6832Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Device6832Activity.class).putExtras(extras)).setup().get();
        // Three seconds of simulated time let the connection come up before the time-sync replies
        // are pushed.
        DeviceScreens.advance(3000);
        byte[] timeSynced = BleDeviceStandIn.frame(0xAA, 24, 5, 6, 7, 8, 9); // the reply at each connect

        device.notify(timeSynced);
        DeviceScreens.advance(2000);
        // After the first reply no save dialog has been created yet, so the field is still null.
        assertNull(DeviceScreens.field(activity, "mSaveDialog")); // the first one clears, reads nothing
        device.notify(timeSynced);
        DeviceScreens.advance(2000);

        Dialog saving = (Dialog) DeviceScreens.field(activity, "mSaveDialog"); // the history read's
        // The same reply a second time leads to the history read, whose dialog is created and
        // showing.
        assertTrue(saving != null && saving.isShowing());
    }

    @Test
    public void co2ItemShowsTheCo2Unit() {
        Device6832Activity activity = open();

        device.notify(AirSensorProtocols.live6832(device.getState(), 5, 24, 55, 900));
        DeviceScreens.advance(500);

        assertEquals("900", text(activity, R.id.tv6832RealtimeItemValue));
        // The unit next to the selected item is the CO2 unit string, matching the 900 pushed as
        // the CO2 reading.
        assertEquals(activity.getString(R.string.unitCo2), text(activity, R.id.tv6832RealtimeItemUnit));
    }

    @Test
    public void a6835OffersNoCo2Item() {
        String mac = "C0:FF:EE:00:68:35";
        new BleDeviceStandIn("6835", "WP6835", mac);
        // A 6835 row with its own MAC, opened in the same 6832 activity.
        Device6832Activity activity = DeviceScreens.open(Device6832Activity.class, DeviceScreens.addDevice("6835", "WP6835", mac));

        assertTrue(activity.findViewById(R.id.pm25Item).isShown());
        // isShown is false when the view or any ancestor is not visible, so the CO2 item is hidden
        // for this type.
        assertFalse(activity.findViewById(R.id.co2Item).isShown());
    }

    @Test
    public void intervalAndUnitReachTheDeviceAndComeBack() throws Exception {
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        Device6832SettingsFragment settings = shown(activity, Device6832SettingsFragment.class);
        @SuppressWarnings("unchecked")
        List<Integer> intervals = (List<Integer>) DeviceScreens.field(settings, "mIntervalList");

        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_save_interval));
        // Picks index 3 in the interval picker, which was opened by the click above.
        DeviceScreens.pick(settings, "mOpvOffLineSaveInterval", 3);
        DeviceScreens.click(activity.findViewById(R.id.tv_6832_settings_temp_unit_title));
        DeviceScreens.pick(settings, "mOpvTemp", 1);

        // The stored byte is masked with 0xFF so it is read as unsigned; an interval above 127
        // would otherwise compare as a negative number.
        assertEquals(intervals.get(3).intValue(), device.getState().settings.get(0xCC)[0] & 0xFF);
        assertTrue(text(activity, R.id.tv_6832_settings_save_interval).contains(String.valueOf(intervals.get(3))));
        // Choosing option 1 for the temperature unit stores 1 under 0xCA, and the label then shows
        // the Fahrenheit string.
        assertEquals(1, device.getState().settings.get(0xCA)[0]);
        assertEquals(activity.getString(R.string.fahrenheit), text(activity, R.id.tv_6832_settings_temp_unit));
    }

    @Test
    public void addedAlarmClockReachesTheDeviceAndIsKeptInRoom() throws Exception {
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_clock));
        DeviceScreens.click(activity.findViewById(R.id.addClockButton));
        Device6832ClockSettingFragment clock = shown(activity, Device6832ClockSettingFragment.class);

        // The daily time picker is reached through reflection and its field name.
        Object picker = DeviceScreens.field(clock, "mTpvDailyAdd");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 30);
        // setDate is called reflectively to set 07:30 today.
        picker.getClass().getMethod("setDate", Calendar.class).invoke(picker, at);
        Method submit = picker.getClass().getDeclaredMethod("onSubmit", View.class);
        submit.setAccessible(true);
        // Calling the private onSubmit with a null view stands in for the picker's confirm button,
        // so the picked time reaches the fragment.
        submit.invoke(picker, (View) null);
        DeviceScreens.click(activity.findViewById(R.id.saveButton));

        byte[] stored = device.getState().settings.get(0x201);
        assertNotNull(stored);
        // 0x1e is 30, so "0100071e" reads as 01, 00, 07, 30, matching the existing note.
        assertEquals("0100071e", hex(stored)); // enabled, no repetition, 07:30
        List<DeviceAlarmClocksTable> rows = DeviceScreens.db().deviceAlarmClocksDao().queryByDeviceId(table.getId())
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getOpen());
        // The Room row records the clock as on (open 1) with no weekdays (week 0), matching the
        // bytes sent to the device.
        assertEquals(0, rows.get(0).getWeek());
    }

    @Test
    public void addingAClockOffersNoDelete() {
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_clock));
        DeviceScreens.click(activity.findViewById(R.id.addClockButton));

        // While a new clock is being added, the delete button is hidden.
        assertFalse(activity.findViewById(R.id.deleteButton).isShown());
    }

    /**
     * Measures and lays out the clock list at 1080 x 1920 so that RecyclerView binds its rows.
     * Without a layout pass, findViewHolderForAdapterPosition returns null and the itemView call
     * throws. The row is looked up again on every call, because clicks can rebind the list.
     */
    private static View row(Device6832Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv6832ClockList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Formats each byte as two lower-case hex digits. A Byte formatted with %x is shown unsigned,
     * so -3 becomes "fd" and not "-3".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alarmClockSwitchEditWithWeeklyRepetitionAndDeleteReachTheDevice() throws Exception {
        // Clock 1 (07:30, no repetition, off) as an earlier add left it on the device and in Room.
        device.getState().settings.put(0x201, new byte[]{0, 0, 7, 30});
        // The Room row for clock 1 at 07:30, stored before the screen opens so that the list can
        // show its name "Wake".
        DeviceScreens.db().deviceAlarmClocksDao().insert(new DeviceAlarmClocksTable(table.getId(), MAC, 1, 0, "Wake", 7, 30, 0, 0, 0))
                .subscribeOn(Schedulers.io()).blockingAwait();
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_clock));
        // The list: one "3c" frame per clock, then "3d", whose test was left "" in the first
        // commit: the test posts the parsed list as the "3d" branch would.
        device.notify(BleDeviceStandIn.frame(0x3C, 1, 7, 30, 0, 0, 0));
        DeviceScreens.advance(500);
        new ViewModelProvider(activity).get(Activity6832ViewModel.class).getAlarmClockModel()
                .postValue((List<Activity6832ViewModel.Device6832AlarmClockModel>) DeviceScreens.field(activity, "mAlarmClockModelList"));
        DeviceScreens.advance(500);
        // The name shown comes from the Room row, because the device frame carries no name.
        assertEquals("Wake", ((TextView) row(activity, 0).findViewById(R.id.tv6832AlarmClockName)).getText().toString());

        // The stored clock starts as "0000071e", and the switch turns its first byte to 01.
        DeviceScreens.click(row(activity, 0).findViewById(R.id.swb6832AlarmClock));
        assertEquals("0100071e", hex(device.getState().settings.get(0x201)));

        DeviceScreens.click(row(activity, 0));
        DeviceScreens.click(activity.findViewById(R.id.repeatItem));
        DeviceScreens.click(ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay));
        DeviceScreens.click(activity.findViewById(R.id.saveButton));
        // The every-day choice changes the second byte from 00 to 7f, which is the seven low bits
        // set; time and on state stay the same.
        assertEquals("017f071e", hex(device.getState().settings.get(0x201)));

        DeviceScreens.click(row(activity, 0));
        DeviceScreens.click(activity.findViewById(R.id.deleteButton));
        DeviceScreens.click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));
        // The delete removes the clock's entry from the device settings and its row from Room.
        assertNull(device.getState().settings.get(0x201));
        assertTrue(DeviceScreens.db().deviceAlarmClocksDao().queryByDeviceId(table.getId()).subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }

    /**
     * Opens the settings tab and then the alarm page, and returns that page's root view.
     * requireView throws if the fragment has no view yet.
     */
    private static View alarmSettings(Device6832Activity activity) {
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_alarm));
        return shown(activity, Device6832AlarmSettingsFragment.class).requireView();
    }

    @Test
    public void alarmSettingsOpenAndTheirBackClosesThem() {
        Device6832Activity activity = open();
        View page = alarmSettings(activity);

        DeviceScreens.click(page.findViewById(R.id.back));

        // The back button removes the alarm page from the activity's fragments.
        assertNull(DeviceScreens.fragment(activity, Device6832AlarmSettingsFragment.class));
    }

    @Test
    public void alarmLimitsSentAfterTheAlarmPageClosedShowWhenItReopens() {
        Device6832Activity activity = open();
        // The alarm page is opened and closed before the frame arrives, so the new limits must be
        // kept while no alarm page exists.
        DeviceScreens.click(alarmSettings(activity).findViewById(R.id.back));

        device.notify(BleDeviceStandIn.frame(0x3A, 1, 70, 1, 30, 1, 0x03, 0xE8, 1, 0x01, 0xF4)); // humidity 70/30, CO2 1000/500
        DeviceScreens.advance(500);

        View page = alarmSettings(activity);
        // On reopening, the page shows the CO2 high limit from the earlier frame, 0x03E8 = 1000,
        // followed by the CO2 unit.
        assertEquals("1000" + activity.getString(R.string.unitCo2), ((TextView) page.findViewById(R.id.tv6832Co2TipsHigh)).getText().toString());
    }

    @Test
    public void co2AlarmBarsReachTheCo2Limit() {
        Device6832Activity activity = open();
        View page = alarmSettings(activity);
        SeekBar high = page.findViewById(R.id.skb6832Co2High);

        // The bar is pushed to its own maximum, so the test relies on the bar's range and not on a
        // known number.
        high.setProgress(high.getMax());

        // The bar's maximum is shown as a 5000 CO2 limit.
        assertEquals("5000" + activity.getString(R.string.unitCo2), ((TextView) page.findViewById(R.id.tv6832Co2TipsHigh)).getText().toString());
    }

    @Test
    public void a6835AlarmSettingsOfferPm25BarsUpTo1000AndNoCo2Bars() {
        String mac = "C0:FF:EE:00:68:35";
        new BleDeviceStandIn("6835", "WP6835", mac);
        View page = alarmSettings(DeviceScreens.open(Device6832Activity.class, DeviceScreens.addDevice("6835", "WP6835", mac)));

        // For a 6835, neither the CO2 high bar nor the CO2 low switch is shown.
        assertFalse(page.findViewById(R.id.skb6832Co2High).isShown());
        assertFalse(page.findViewById(R.id.swb6832Co2Low).isShown());
        SeekBar pm25 = page.findViewById(R.id.skb6832Pm25High);
        assertTrue(pm25.isShown());
        // For a 6835, the PM2.5 high bar is shown with a range of 0 to 1000.
        assertEquals(1000, pm25.getMax());
    }

    @Test
    public void screenPageSendsBrightnessAndScreenTimes() throws Exception {
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        DeviceScreens.click(activity.findViewById(R.id.ll_6832_settings_screen));
        Device6832ScreenSettingsFragment screen = shown(activity, Device6832ScreenSettingsFragment.class);
        View page = screen.requireView();

        DeviceScreens.click(page.findViewById(R.id.rl_6831_screen_settings_bright));
        DeviceScreens.pick(screen, "mOpvScreenBright", 3); // level 4, sent as 3
        // The third picker option is stored as the single byte 3 under 0xDB.
        assertEquals(3, device.getState().settings.get(0xDB)[0]);

        DeviceScreens.click(page.findViewById(R.id.rl_6831_screen_settings_time));
        TimePickerDialog picker = (TimePickerDialog) DeviceScreens.field(screen, "mPeriodTimePicker");
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 22);
        start.set(Calendar.MINUTE, 0);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 7);
        end.set(Calendar.MINUTE, 30);
        picker.setStartDate(start);
        picker.setEndDate(end);
        // Clicks the third child of the dialog's first row, which the note names as OK, so the
        // picked period is applied.
        DeviceScreens.click(((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0)).getChildAt(2)); // OK
        // "001600071e" reads as 00, then 0x16 = 22 and 00 for 22:00, then 07 and 0x1e = 30 for
        // 07:30.
        assertEquals("001600071e", hex(device.getState().settings.get(0xDC)));
        assertEquals("22:00~07:30", ((TextView) page.findViewById(R.id.tv_6831_screen_settings_time)).getText().toString());

        DeviceScreens.click(page.findViewById(R.id.swb_6831_screen_settings));
        // The switch changes only the first byte, from 00 to 01, and keeps the period times.
        assertEquals("011600071e", hex(device.getState().settings.get(0xDC)));
    }

    @Test
    public void alarmRecordsTabListsTheStoredAlarmRecords() throws Exception {
        // What saveAlarmRecordsToDb stores; the device's alarm records cannot arrive ("ad" end test "").
        DeviceScreens.db().deviceRecordsDao().insertRecords(Arrays.asList(
                new DeviceRecordsTable(table.getId(), MAC, "100", "31", "2024-05-06 07:08:00", 1714979280000L),
                new DeviceRecordsTable(table.getId(), MAC, "102", "1500", "2024-05-06 09:10:00", 1714986600000L),
                new DeviceRecordsTable(table.getId(), MAC, "2", "24", "2024-05-06 09:10:00", 1714986600000L)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // Three stored rows are inserted first: two with data types "100" and "102", and one with
        // data type "2".
        Device6832Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Device6832RecordsActivity records = Robolectric.buildActivity(Device6832RecordsActivity.class, intent).setup().get();
        DeviceScreens.advance(1000);

        TabLayout tabs = records.findViewById(R.id.tblDeviceRecordsTab);
        // Tab 1 is the alarm records tab, and one second of simulated time lets its query finish
        // before the count.
        tabs.getTabAt(1).select();
        DeviceScreens.advance(1000);

        RecyclerView list = records.findViewById(R.id.rvDevice6832AlarmRecords);
        // Only the two rows with data types "100" and "102" appear in the alarm list; the row with
        // type "2" is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
