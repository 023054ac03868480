package com.pritarel.core.ui.home.activity.wp6832;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.ui.home.AirSensorRig;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832ClockSettingFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832SettingsFragment;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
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

    private static final String MAC = "C0:FF:EE:00:68:32";
    private BleDeviceStandIn device;
    private long id;

    @Before
    public void setUp() {
        AirSensorRig.setUp();
        device = new BleDeviceStandIn("6832", "WP6832", MAC);
        id = AirSensorRig.addDevice("6832", "WP6832", MAC);
    }

    @After
    public void tearDown() throws Exception {
        AirSensorRig.tearDown();
    }

    private Device6832Activity open() {
        return AirSensorRig.open(Device6832Activity.class, id, "6832", "WP6832", MAC).get();
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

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
        AirSensorRig.advance(500);

        assertEquals("24", text(activity, R.id.tv6832RealtimeTemp).replace(".0", ""));
        assertEquals("55", text(activity, R.id.tv6832RealtimeHumidity));
        assertEquals("900", text(activity, R.id.tv6832RealtimeCo2));
    }

    @Test
    public void intervalAndUnitReachTheDeviceAndComeBack() throws Exception {
        Device6832Activity activity = open();
        AirSensorRig.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        Device6832SettingsFragment settings = shown(activity, Device6832SettingsFragment.class);
        @SuppressWarnings("unchecked")
        List<Integer> intervals = (List<Integer>) AirSensorRig.field(settings, "mIntervalList");

        AirSensorRig.click(activity.findViewById(R.id.ll_6832_settings_save_interval));
        AirSensorRig.pick(settings, "mOpvOffLineSaveInterval", 3);
        AirSensorRig.click(activity.findViewById(R.id.tv_6832_settings_temp_unit_title));
        AirSensorRig.pick(settings, "mOpvTemp", 1);

        assertEquals(intervals.get(3).intValue(), device.getState().settings.get(0xCC)[0] & 0xFF);
        assertTrue(text(activity, R.id.tv_6832_settings_save_interval).contains(String.valueOf(intervals.get(3))));
        assertEquals(1, device.getState().settings.get(0xCA)[0]);
        assertEquals(activity.getString(R.string.fahrenheit), text(activity, R.id.tv_6832_settings_temp_unit));
    }

    @Test
    public void addedAlarmClockReachesTheDeviceAndIsKeptInRoom() throws Exception {
        Device6832Activity activity = open();
        AirSensorRig.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        AirSensorRig.click(activity.findViewById(R.id.ll_6832_settings_clock));
        AirSensorRig.click(activity.findViewById(R.id.addClockButton));
        Device6832ClockSettingFragment clock = shown(activity, Device6832ClockSettingFragment.class);

        Object picker = AirSensorRig.field(clock, "mTpvDailyAdd");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 30);
        picker.getClass().getMethod("setDate", Calendar.class).invoke(picker, at);
        Method submit = picker.getClass().getDeclaredMethod("onSubmit", View.class);
        submit.setAccessible(true);
        submit.invoke(picker, (View) null);
        AirSensorRig.click(activity.findViewById(R.id.saveButton));

        byte[] stored = device.getState().settings.get(0x201);
        assertNotNull(stored);
        assertEquals(1, stored[1]); // enabled
        assertEquals(7, stored[2]);
        assertEquals(30, stored[3]);
        List<DeviceAlarmClocksTable> rows = AirSensorRig.db().deviceAlarmClocksDao().queryByDeviceId(id)
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, rows.size());
    }
}
