package com.pritarel.core.ui.home.activity.wp8623b;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp8623b.Device8623bRealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8623b.Device8623bSettingsFragment;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;

/** 8623b (type 86233): its own realtime and settings screens over the 8622 view model. */
@RunWith(RobolectricTestRunner.class)
public class Device8623bActivityTest {

    private static final String MAC = "C0:FF:EE:86:23:03";
    private BleDeviceStandIn device;
    private Device8623bActivity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("86233", "WP8623B", MAC);
        DeviceTable table = DeviceScreens.addDevice("86233", "WP8623B", MAC);
        activity = DeviceScreens.open(Device8623bActivity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void speedGearIsSentAsGearTimesTwenty() throws Exception {
        click(activity, ViewIds.ll_device8623b_realtime_speed_gear);
        Device8623bRealtimeFragment realtime = fragment(activity, Device8623bRealtimeFragment.class);
        DeviceScreens.pick(realtime, "mOpvSpeedGear", 2, 0);
        assertTrue(sent(device).toString(), sent(device).contains("f33c"));
    }

    /** The settings tab opens with its rows: the change-water period is picked and sent (0xF7). */
    @Test
    public void settingsTabSendsThePickedChangeWaterPeriod() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        Device8623bSettingsFragment settings = fragment(activity, Device8623bSettingsFragment.class);
        click(settings.requireView().findViewById(ViewIds.changePeriodItem));
        DeviceScreens.pick(settings, "mOpvChangeWaterPeriod", 14, 0); // 15 days
        assertTrue(sent(device).toString(), sent(device).contains("f70f"));
    }

    /** In appointment mode (the device's default) the interval card is hidden, and its controls with it. */
    @Test
    public void settingsTabHidesTheIntervalCardWithItsControls() {
        click(activity, ViewIds.rlDeviceBottomBarSetting);

        assertFalse(activity.findViewById(ViewIds.sbDevice8623bSettingsInterval).isShown());
        assertFalse(activity.findViewById(ViewIds.rlDevice8623bSettingsIntervalTime).isShown());
        assertTrue(activity.findViewById(ViewIds.timingItem).isShown());
    }

    @Test
    public void cleanlinessBarShowsThePercent() {
        // no water change kept yet, so the app counts from now; the realtime screen reads the period
        // from the field after the last change water (here 7 days): a full period is left
        device.notify(frame(0xAB, 3, 0, 0x64, 26, 12, 15, 8, 0, 26, 12, 1, 8, 0, 7, 0, 1));
        DeviceScreens.advance(500);
        assertEquals("100%", ((TextView) activity.findViewById(ViewIds.tv_device8623b_realtime_cleanliness_percent)).getText().toString());
        assertEquals(100, ((ProgressBar) activity.findViewById(ViewIds.pb_device8623b_realtime_clean)).getProgress());
    }
}
