package com.pritarel.core.ui.home.viewmodel.wp8683;

import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.core.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the 8683 jobs rest on: settings frames, appointment replies, custom colour pages. */
@RunWith(RobolectricTestRunner.class)
public class Activity8683ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:83:02";
    private BleDeviceStandIn device;
    private Activity8683ViewModel vm;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8683", "8683-A1", MAC);
        Device8683Activity activity = DeviceScreens.open(Device8683Activity.class, DeviceScreens.addDevice("8683", "Tank 8683", MAC));
        vm = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void firstLongSettingsFrameKeepsTheTemperatureUnit() {
        // Clearing the value first makes sure the settings read afterwards came from this frame.
        vm.getSettingsLiveData().setValue(null);
        // In this frame the unit field is 1 and the temperature field is 0x0F = 15.
        device.notify(frame(0xBF, 1, 0, 0, 0, 0, 0, 0, 1, 0x0F, 1));
        DeviceScreens.advance(100);
        Device8683SettingsBean settings = vm.getSettingsLiveData().getValue();
        assertEquals(1, settings.getTempUnit());
        assertEquals(15, settings.getComTemperature());
    }

    @Test
    public void appointmentWrittenWithItsWeekAndDurationAndAFullDeviceIsAnError() {
        Device8683AppointBean bean = new Device8683AppointBean();
        bean.setNumber("0");
        bean.setIsOpen("1");
        bean.setWeek(com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils.maskToWeekString(0x41));
        bean.setOpenTime("08:30");
        // 3600 seconds is sent as the four bytes 00 00 0E 10.
        bean.setStartDuration("3600");
        bean.setR(1);
        bean.setG(2);
        bean.setB(3);
        assertTrue(vm.addUpdateAppoint(bean));
        DeviceScreens.advance(1500);
        // The expected bytes are bb, number 00, 00, open 01, week mask 41, time 08 1E with a zero
        // byte, duration 00 00 0E 10, colour 01 02 03, and a trailing 00.
        assertEquals("bb00000141081e0000000e1001020300", DeviceScreens.last(device, "bb"));
        assertEquals(LiveDataWithState.State.SUCCESS, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(1), vm.getAddUpdateAppointLiveData().getValue());

        device.notify(frame(0xBB, 0x00, 0xFF));
        DeviceScreens.advance(100);
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), vm.getAddUpdateAppointLiveData().getValue());
    }

    @Test
    public void customColoursAreReadOverThreePagesIntoSixteen() {
        // Pages are read with f9 followed by the page number. The run must query pages 01 and 02
        // but never 03, and the pages read must add up to sixteen colours.
        assertTrue(vm.requestLampRgbCustomColorSettings());
        DeviceScreens.advance(2000);
        assertTrue(DeviceScreens.sent(device).contains("f901"));
        assertTrue(DeviceScreens.sent(device).contains("f902"));
        assertFalse(DeviceScreens.sent(device).contains("f903"));
        assertEquals(16, vm.getSettingsLiveData().getValue().getCustom().getColour().size());
    }

    @Test
    public void colourFrameFloorsTheBrightnessAndThePatternComesBackInItsPlaces() {
        // Clearing the received commands makes the first command sent the colour command from
        // updateHomePageRgb.
        device.getReceived().clear();
        vm.updateHomePageRgb(1, 2, 3, 0);
        vm.updateCustomPage(2, 0x40, 0x07);                 // as the screens call it: pattern, brightness, speed
        DeviceScreens.advance(2000);
        // The colour 01 02 03 is followed by brightness 01, because a requested brightness of 0 is
        // raised to 1.
        assertEquals("f10606000001020301", DeviceScreens.sent(device).get(0));   // brightness 0 goes out as 1
        // The arguments come in as pattern 2, brightness 0x40, speed 7, but the frame carries them
        // as pattern 02, speed 07, brightness 40. The stored custom values must match.
        assertEquals("f1060403020740", DeviceScreens.last(device, "f106040"));
        assertEquals(7, vm.getSettingsLiveData().getValue().getCustom().getSpeed());
        assertEquals(0x40, vm.getSettingsLiveData().getValue().getCustom().getLuminance());
    }

    @Test
    public void unpluggedPumpIsNotTakenAsPlugged() {
        device.notify(frame(0xAB, 1, 1, 0x01, 0x04, 0x00, 0xFF, 0, 0, 0x0F, 0x42, 0x40));   // plug byte 0
        DeviceScreens.advance(100);
        assertFalse(vm.isDevicePumpCPlug());
    }

    @Test
    public void pumpHistoryIsSavedBeforeAnyRealtimeFrame() {
        DeviceScreens.advance(100);
        // Clearing the home page value means no realtime data is present when the history row is
        // saved.
        vm.getHomePageLiveData().setValue(null);
        vm.saveHistoryRecordsToDb(java.util.Collections.singletonList(
                new String[]{"cc", "01", "01", "18", "01", "02", "03", "04", "05", "00", "00", "00", "0a"}));
        DeviceScreens.settle();
        DeviceScreens.advance(1000);
        // Exactly one row must be stored under the pump C record type for this address.
        assertEquals(1, com.pritarel.core.room.AppDataBase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .device8683RecordsDao().queryByMacAndType(MAC, "RECORD_TYPE_8683_1_PUMP_C")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().size());
    }
}
