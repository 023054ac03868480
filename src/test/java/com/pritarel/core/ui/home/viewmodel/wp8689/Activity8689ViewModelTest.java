package com.pritarel.core.ui.home.viewmodel.wp8689;

import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules the 8689 jobs rest on (8689B frames): appointment frames and replies, colour pages, settings frames. */
@RunWith(RobolectricTestRunner.class)
public class Activity8689ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:89:03";
    private BleDeviceStandIn device;
    private Activity8689ViewModel vm;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("86892", "86892-A1", MAC);
        Device8689Activity activity = DeviceScreens.open(Device8689Activity.class, DeviceScreens.addDevice("86892", "Tank 86892", MAC));
        vm = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void lampAppointmentKeepsTheDayOrderAndAZeroReplyIsAFailure() {
        Device8683AppointBean bean = new Device8683AppointBean();
        bean.setNumber("0");
        bean.setIsOpen("1");
        bean.setWeek(AlarmTimeUtils.maskToWeekString(0x06));   // days 2 and 3, not symmetric
        bean.setOpenTime("23:45");
        bean.setStartDuration("30");
        bean.setR(1);
        bean.setG(2);
        bean.setB(3);
        bean.setLampMode(2);
        assertTrue(vm.addUpdateAppoint(bean));
        DeviceScreens.advance(1500);
        // The week mask 0x06 is sent as is. 23:45 becomes 17 2D 00, 30 seconds becomes 00 00 00
        // 1E, and lamp mode 02 closes the frame.
        assertEquals("bb000001" + "06" + "172d00" + "0000001e" + "010203" + "02", DeviceScreens.last(device, "bb"));
        assertEquals(Integer.valueOf(1), vm.getAddUpdateAppointLiveData().getValue());

        // For this device a reply status of 0 is a failure, and 0 itself is posted as the value.
        device.notify(frame(0xBB, 0x00, 0x00));
        DeviceScreens.advance(100);
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(0), vm.getAddUpdateAppointLiveData().getValue());
    }

    @Test
    public void feedAppointmentOnAFullDeviceIsAnError() {
        for (int n = 1; n <= 8; n++) {
            device.getState().settings.put(0xC8 << 8 | n, new byte[]{(byte) 0xC8, 0, (byte) n});
        }
        Device8621SettingsBean.BleyBean bean = new Device8621SettingsBean.BleyBean();
        bean.setNumber("0");
        bean.setIsOpen("1");
        // All seven days give the week mask 0x7F.
        bean.setWeek("1&2&3&4&5&6&7");
        bean.setOpenTime("07:05");
        bean.setFrequency(2);
        assertTrue(vm.addFeedUpdateAppoint(bean));
        DeviceScreens.advance(1500);
        // The expected bytes are c8, number 00, 00, open 01, week 7F, time 07 05, 00, and
        // frequency 02.
        assertEquals("c80000017f07050002", DeviceScreens.last(device, "c8"));
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), vm.getAddUpdateAppointLiveData().getValue());
        // The full device must refuse the add, so no ninth slot may appear.
        assertFalse(device.getState().settings.containsKey(0xC8 << 8 | 9));
    }

    @Test
    public void pumpAppointmentRepliesReReadTheirPumpsList() {
        device.getReceived().clear();
        // The reply's 0x03 becomes the posted value 3. The test expects the success to be followed
        // by a settings read (bf00) and a re-read of pump type 1's list (c301).
        device.notify(frame(0xC1, 0x01, 0x03, 0x00));          // added as number 3 for pump type 1
        DeviceScreens.advance(1500);
        assertEquals(LiveDataWithState.State.SUCCESS, vm.getAddUpdateAppointOtherLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(3), vm.getAddUpdateAppointOtherLiveData().getValue());
        assertTrue(DeviceScreens.got(device, "bf00") && DeviceScreens.got(device, "c301"));

        // A status of 0 in place of a number means refused, so ERROR is posted with 0.
        device.notify(frame(0xC1, 0x01, 0x00));                // refused
        DeviceScreens.advance(100);
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointOtherLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(0), vm.getAddUpdateAppointOtherLiveData().getValue());

        assertTrue(vm.deleteAppointOtherDevice(2, 1));              // no such slot: ff
        DeviceScreens.advance(1000);
        assertEquals("c20102", DeviceScreens.last(device, "c2"));
        assertEquals(LiveDataWithState.State.ERROR, vm.getDeleteAppointOtherLiveData().getStateLiveData().getValue());
        // Seeding slot 2 of type 1 lets the second delete succeed, and that success must be
        // followed by the c301 re-read.
        device.getState().settings.put(0xC1 << 8 | 2, new byte[]{(byte) 0xC1, 1, 2});
        device.getReceived().clear();
        assertTrue(vm.deleteAppointOtherDevice(2, 1));
        DeviceScreens.advance(1500);
        assertEquals(LiveDataWithState.State.SUCCESS, vm.getDeleteAppointOtherLiveData().getStateLiveData().getValue());
        assertTrue(DeviceScreens.got(device, "c301"));
    }

    @Test
    public void customColoursAreReadAgainIntoSixteenAndWrittenOverThreePages() {
        assertTrue(vm.requestLampRgbCustomColorSettings());
        DeviceScreens.advance(1500);
        // Reading again restarts at page 0, so the list holds sixteen colours and not thirty-two.
        assertTrue(vm.requestLampRgbCustomColorSettings());          // page 0 starts the list again
        DeviceScreens.advance(1500);
        assertEquals(16, vm.getSettingsLiveData().getValue().getCustom().getColour().size());

        // Only entries 0 and 15 are set. The null entries in between are sent as zero bytes.
        ColorBeanTable[] colours = new ColorBeanTable[16];
        colours[0] = new ColorBeanTable(0xAA, 0xBB, 0xCC);
        colours[15] = new ColorBeanTable(1, 2, 3);
        device.getReceived().clear();
        assertTrue(vm.updateCustomPageColor(1, colours));
        DeviceScreens.advance(3000);
        assertEquals("f201aabbcc", DeviceScreens.last(device, "f201").substring(0, 10));
        // Page 3 holds the last four colours: three zero entries, then 01 02 03.
        assertEquals("f203" + "000000000000000000" + "010203", DeviceScreens.last(device, "f203"));   // four colours on page 3
        // After the write the colours are read again from page 0. Entry 15 must come back with
        // blue 3.
        assertTrue(DeviceScreens.got(device, "f900"));
        List<ColorBeanTable> read = vm.getSettingsLiveData().getValue().getCustom().getColour();
        assertEquals(16, read.size());
        assertEquals(3, read.get(15).getB());
    }

    @Test
    public void sceneChannelAndPatternGoWhereTheDeviceReadsThem() {
        device.getReceived().clear();
        vm.updateScenePage(0x32, 4);
        vm.updateChannelPage(1, 2, 3, 4);
        vm.updateCustomPage(2, 0x40, 0x07);                           // as the screens call it: pattern, brightness, speed
        DeviceScreens.advance(2000);
        List<String> f1 = new java.util.ArrayList<>();
        // Only f1 commands are kept, in the order they were sent, so the list also shows that the
        // three calls went out in order.
        for (String c : DeviceScreens.sent(device)) {
            if (c.startsWith("f1")) {
                f1.add(c);
            }
        }
        assertEquals(java.util.Arrays.asList("f10603010432", "f1060402010203", "f1060403020740"), f1);
        Device8621cColorSetBean.Custom custom = vm.getSettingsLiveData().getValue().getCustom();
        assertEquals(7, custom.getSpeed());
        assertEquals(0x40, custom.getLuminance());
    }

    @Test
    public void settingsFramesGiveTheCloseTimesInMinutes() {
        // Close times are sent in seconds and stored in minutes. 0x012C = 300 seconds gives 5 for
        // the pump, and 0x0E10 = 3600 seconds gives 60 for pump C.
        device.notify(frame(0xBF, 1, 2, 1, 3, 1, 4, 1, 0x0F, 1, 0, 0, 0x01, 0x2C, 1, 0, 0, 0x0E, 0x10));
        DeviceScreens.advance(300);
        Device8689SettingsBean settings = vm.getSettingsLiveData().getValue();
        assertEquals(4, settings.getPumpCAppointsNum());
        assertEquals(15, settings.getComTemperature());
        assertEquals(5, settings.getDurationClosePump());
        assertEquals(60, settings.getDurationClosePumpC());

        // 0xB4 = 180 seconds, which is 3 minutes.
        device.notify(frame(0xD6, 0, 0, 0, 0, 0xB4));            // C pump auto-close off, 3 min
        DeviceScreens.advance(300);
        assertEquals(0, vm.getSettingsLiveData().getValue().getIsClosePumpC());
        assertEquals(3, vm.getSettingsLiveData().getValue().getDurationClosePumpC());
    }
}
