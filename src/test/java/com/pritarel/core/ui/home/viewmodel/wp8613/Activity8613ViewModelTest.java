/*
 * Checks how Activity8613ViewModel parses 8613 frames: receive builds a frame from the given
 * integers, has the BleDeviceStandIn object notify the open Device8613Activity, and settles the
 * looper so the LiveData values are set before they are read. The view model comes from a
 * ViewModelProvider on the activity, so it is the same instance the screen uses. Settings frames
 * of nine and six fields, empty timing replies, battery, save replies and an overnight timing in
 * the time settings fragment are checked.
 */
package com.pritarel.core.ui.home.viewmodel.wp8613;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.Device8613SettingBean;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp8613.Device8613Activity;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613TimeSettingsFragment;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.resources.ViewIds;
/** The 8613 frames as Activity8613ViewModel parses them, sent by the stand-in to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class Activity8613ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:13:11";
    private BleDeviceStandIn device;
    private Device8613Activity activity;
    private Activity8613ViewModel viewModel;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8613", "WP8613", MAC);
        DeviceTable table = DeviceScreens.addDevice("8613", "WP8613", MAC);
        activity = DeviceScreens.open(Device8613Activity.class, table);
        // ViewModelProvider returns the instance already tied to the activity, so frames handled
        // by the screen update this object.
        viewModel = new ViewModelProvider(activity).get(Activity8613ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private void receive(int... values) {
        device.notify(frame(values));
        // Without settle, LiveData values posted while the frame is handled would not yet be
        // visible to the assertions.
        DeviceScreens.settle();
    }

    @Test
    public void settingsFrameOfNineFieldsReadsAFourByteSingleTime() {
        // timing switch, single time x4, -, timing count, single switch
        receive(0xBB, 1, 0, 0, 0x0E, 0x10, 0, 3, 1);
        Device8613SettingBean settings = viewModel.getSettingDataLiveData().getValue();
        // The four single-time bytes 0, 0, 0x0E, 0x10 form 0x00000E10, which is 3600.
        assertEquals(3600, settings.getSingleTime());
        assertEquals(3, settings.getTimingCount());
        assertEquals(1, settings.getSingleTimeSwitch());
    }

    @Test
    public void settingsFrameOfSixFieldsReadsATwoByteSingleTimeAndNoSingleSwitch() {
        // timing switch, single time x2, -, timing count
        receive(0xBB, 1, 0x0E, 0x10, 0, 2);
        Device8613SettingBean settings = viewModel.getSettingDataLiveData().getValue();
        // With six fields the single time is two bytes, 0x0E10 = 3600, and the single switch stays
        // 0 as none is sent.
        assertEquals(3600, settings.getSingleTime());
        assertEquals(2, settings.getTimingCount());
        assertEquals(0, settings.getSingleTimeSwitch());
    }

    @Test
    public void emptyTimingReplyEmptiesTheTimingList() {
        // postValue only runs once the looper runs, which happens in the settle inside receive,
        // before the frame is parsed; the one-element list proves the reply emptied it.
        viewModel.getTimingListLiveData().postValue(Collections.singletonList(new AlarmClockBean()));
        receive(0xBA, 0x00);
        assertTrue(viewModel.getTimingListLiveData().getValue().isEmpty());
    }

    @Test
    public void batteryFrameIsMappedToALevel() {
        receive(0xBF, 50);
        // A battery byte of 50 maps to level 3.
        assertEquals(Integer.valueOf(3), viewModel.getBatteryPowerLiveData().getValue());
    }

    @Test
    public void saveReplyWithZeroIsAFailure() {
        receive(0xAF, 0x01, 0x00);
        assertFalse(viewModel.getSetStateLiveData().getValue());
    }

    @Test
    public void saveReplyWithoutItsResultIsIgnored() {
        // Set to true first, so a reply too short to hold a result must leave it unchanged.
        viewModel.getSetStateLiveData().setValue(true);
        receive(0xAF, 0x01);
        assertTrue(viewModel.getSetStateLiveData().getValue());
    }

    /** A timing closing before it opens closes the next day: 23:00 to 01:00 lasts 120 minutes. */
    @Test
    public void timingThatClosesAfterMidnightLastsIntoTheNextDay() throws Exception {
        // Opens settings, turns the timing switch on, opens the timing list and taps add, which
        // shows Device8613TimeSettingsFragment.
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.swb_8613_settings_timing_switch);
        click(activity, ViewIds.ll_8613_settings_timing);
        click(activity.findViewById(ViewIds.resIdAdd));
        Device8613TimeSettingsFragment add = fragment(activity, Device8613TimeSettingsFragment.class);
        DeviceScreens.pickTime(add, "mTpvOpenDate", 23, 0);
        DeviceScreens.pickTime(add, "mTpvCloseDate", 1, 0);

        // From 23:00 to midnight is 60 minutes and on to 01:00 another 60, so the stored duration
        // is 120.
        assertEquals(120, ((AlarmClockBean) DeviceScreens.field(add, "mAlarmClockBean")).getDuration());
        TextView close = add.requireView().findViewById(ViewIds.tv8613TimeSettingsCloseTime);
        assertEquals(activity.getString(R.string.nextDayTime, "01:00"), close.getText().toString());
    }
}
