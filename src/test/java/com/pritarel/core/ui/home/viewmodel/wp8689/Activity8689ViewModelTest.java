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
import com.pritarel.core.ui.home.ColourRig;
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

    private ColourRig rig;
    private Activity8689ViewModel vm;

    @Before
    public void setUp() {
        rig = new ColourRig("86892", "C0:FF:EE:86:89:03");
        Device8689Activity activity = rig.open(Device8689Activity.class);
        vm = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
    }

    @After
    public void tearDown() {
        rig.close();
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
        rig.run(1500);
        assertEquals("bb000001" + "06" + "172d00" + "0000001e" + "010203" + "02", rig.last("bb"));
        assertEquals(Integer.valueOf(1), vm.getAddUpdateAppointLiveData().getValue());

        rig.device.notify(frame(0xBB, 0x00, 0x00));
        rig.run(100);
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(0), vm.getAddUpdateAppointLiveData().getValue());
    }

    @Test
    public void feedAppointmentOnAFullDeviceIsAnError() {
        for (int n = 1; n <= 8; n++) {
            rig.device.getState().settings.put(0xC8 << 8 | n, new byte[]{(byte) 0xC8, 0, (byte) n});
        }
        Device8621SettingsBean.BleyBean bean = new Device8621SettingsBean.BleyBean();
        bean.setNumber("0");
        bean.setIsOpen("1");
        bean.setWeek("1&2&3&4&5&6&7");
        bean.setOpenTime("07:05");
        bean.setFrequency(2);
        assertTrue(vm.addFeedUpdateAppoint(bean));
        rig.run(1500);
        assertEquals("c80000017f07050002", rig.last("c8"));
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), vm.getAddUpdateAppointLiveData().getValue());
        assertFalse(rig.device.getState().settings.containsKey(0xC8 << 8 | 9));
    }

    @Test
    public void pumpAppointmentRepliesReReadTheirPumpsList() {
        rig.clearReceived();
        rig.device.notify(frame(0xC1, 0x01, 0x03, 0x00));          // added as number 3 for pump type 1
        rig.run(1500);
        assertEquals(LiveDataWithState.State.SUCCESS, vm.getAddUpdateAppointOtherLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(3), vm.getAddUpdateAppointOtherLiveData().getValue());
        assertTrue(rig.got("bf00") && rig.got("c301"));

        rig.device.notify(frame(0xC1, 0x01, 0x00));                // refused
        rig.run(100);
        assertEquals(LiveDataWithState.State.ERROR, vm.getAddUpdateAppointOtherLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(0), vm.getAddUpdateAppointOtherLiveData().getValue());

        assertTrue(vm.deleteAppointOtherDevice(2, 1));              // no such slot: ff
        rig.run(1000);
        assertEquals("c20102", rig.last("c2"));
        assertEquals(LiveDataWithState.State.ERROR, vm.getDeleteAppointOtherLiveData().getStateLiveData().getValue());
        rig.device.getState().settings.put(0xC1 << 8 | 2, new byte[]{(byte) 0xC1, 1, 2});
        rig.clearReceived();
        assertTrue(vm.deleteAppointOtherDevice(2, 1));
        rig.run(1500);
        assertEquals(LiveDataWithState.State.SUCCESS, vm.getDeleteAppointOtherLiveData().getStateLiveData().getValue());
        assertTrue(rig.got("c301"));
    }

    @Test
    public void customColoursAreReadAgainIntoSixteenAndWrittenOverThreePages() {
        assertTrue(vm.requestLampRgbCustomColorSettings());
        rig.run(1500);
        assertTrue(vm.requestLampRgbCustomColorSettings());          // page 0 starts the list again
        rig.run(1500);
        assertEquals(16, vm.getSettingsLiveData().getValue().getCustom().getColour().size());

        ColorBeanTable[] colours = new ColorBeanTable[16];
        colours[0] = new ColorBeanTable(0xAA, 0xBB, 0xCC);
        colours[15] = new ColorBeanTable(1, 2, 3);
        rig.clearReceived();
        assertTrue(vm.updateCustomPageColor(1, colours));
        rig.run(3000);
        assertEquals("f201aabbcc", rig.last("f201").substring(0, 10));
        assertEquals("f203" + "000000000000000000" + "010203", rig.last("f203"));   // four colours on page 3
        assertTrue(rig.got("f900"));
        List<ColorBeanTable> read = vm.getSettingsLiveData().getValue().getCustom().getColour();
        assertEquals(16, read.size());
        assertEquals(3, read.get(15).getB());
    }

    @Test
    public void sceneChannelAndPatternGoWhereTheDeviceReadsThem() {
        rig.clearReceived();
        vm.updateScenePage(0x32, 4);
        vm.updateChannelPage(1, 2, 3, 4);
        vm.updateCustomPage(2, 0x40, 0x07);                           // as the screens call it: pattern, brightness, speed
        rig.run(2000);
        List<String> f1 = new java.util.ArrayList<>();
        for (String c : rig.received()) {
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
        rig.device.notify(frame(0xBF, 1, 2, 1, 3, 1, 4, 1, 0x0F, 1, 0, 0, 0x01, 0x2C, 1, 0, 0, 0x0E, 0x10));
        rig.run(300);
        Device8689SettingsBean settings = vm.getSettingsLiveData().getValue();
        assertEquals(4, settings.getPumpCAppointsNum());
        assertEquals(15, settings.getComTemperature());
        assertEquals(5, settings.getDurationClosePump());
        assertEquals(60, settings.getDurationClosePumpC());

        rig.device.notify(frame(0xD6, 0, 0, 0, 0, 0xB4));            // C pump auto-close off, 3 min
        rig.run(300);
        assertEquals(0, vm.getSettingsLiveData().getValue().getIsClosePumpC());
        assertEquals(3, vm.getSettingsLiveData().getValue().getDurationClosePumpC());
    }
}
