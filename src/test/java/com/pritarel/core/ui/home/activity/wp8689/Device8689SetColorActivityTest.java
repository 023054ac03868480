package com.pritarel.core.ui.home.activity.wp8689;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.ui.home.ColourRig;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.CCTFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.Device8689HomeColorFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.HsbFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.ColorAppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.ColorSetAppointFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.LightSettingsFragment;

import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;

/** 8689 colour screen jobs (HSB, colour temperature), opened from the device screen's colour button. */
@RunWith(RobolectricTestRunner.class)
public class Device8689SetColorActivityTest {

    private ColourRig rig;
    private Device8689SetColorActivity colour;

    @Before
    public void setUp() {
        rig = new ColourRig("8689", "C0:FF:EE:86:89:11");
        colour = rig.openColour(Device8689Activity.class, ViewIds.setColorButton, Device8689SetColorActivity.class);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private View tab(int position, Class<? extends androidx.fragment.app.Fragment> type) {
        Device8689HomeColorFragment home = ColourRig.top(colour, Device8689HomeColorFragment.class);
        ((TabLayout) home.requireView().findViewById(ViewIds.tbSetColor)).getTabAt(position).select();
        rig.run(1500);
        return ColourRig.top(colour, type).requireView();
    }

    @Test
    public void hsbBarReleaseSendsThePaletteColourWithTheDeviceBrightness() {
        View hsb = tab(1, HsbFragment.class);
        rig.clearReceived();
        rig.touch(hsb.findViewById(ViewIds.vbColorPickerHsbB), 0f, 0.5f);    // value 0 end of the bar
        String sent = rig.last("f1");
        assertEquals("f106060000ff0000", sent.substring(0, 16));      // the device colour (f8: ff 00 00), sent on release
        assertEquals("64", sent.substring(sent.length() - 2));              // the device's brightness 0x64 kept
    }

    @Test
    public void colourTemperatureSendsTheWarmestRowAndBrightness() {
        View cct = tab(2, CCTFragment.class);
        rig.clearReceived();
        rig.touch(cct.findViewById(ViewIds.bWSvTemp), 1f, 0.5f);             // 9000 K: last row d2 c8 b4
        assertEquals("f106060000d2c8b4", rig.last("f1").substring(0, 16));
        rig.touch(cct.findViewById(ViewIds.csvCctBrightness), 0f, 0.5f);     // brightness 0 goes out as 1
        assertEquals("f106060000d2c8b4", rig.last("f1").substring(0, 16));
        assertEquals("01", rig.last("f1").substring(16, 18));
    }

    @Test
    public void hsbValueBarInsideTheBarScalesTheSentColour() {
        View hsb = tab(1, HsbFragment.class);
        rig.clearReceived();
        rig.touch(hsb.findViewById(ViewIds.vbColorPickerHsbB), 0.5f, 0.5f);   // middle of the bar: value 0.5
        String sent = rig.last("f1");
        int red = Integer.parseInt(sent.substring(10, 12), 16);
        assertTrue(sent, red > 0x70 && red < 0x90);                         // ff0000 at half value
        assertEquals("0000" + "64", sent.substring(12));                    // g, b, the device's brightness
    }

    @Test
    public void lampAppointmentAcrossMidnightGoesOutWithItsDuration() {
        ((BottomNavigationView) colour.findViewById(ViewIds.bnvSetColor)).setSelectedItemId(ViewIds.itemLight);
        rig.run(1500);
        View light = ColourRig.top(colour, LightSettingsFragment.class).requireView();
        light.findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        rig.run(1500);
        assertTrue(rig.got("bd00"));
        ColourRig.top(colour, ColorAppointsFragment.class).requireView().findViewById(ViewIds.addButton).performClick();
        rig.run(1500);
        ColorSetAppointFragment edit = ColourRig.top(colour, ColorSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.openTimeSelect).performClick();
        ((TimePickerView) ColourRig.read(edit, "mTpvDailyAdd")).setDate(at(22, 0));
        ColourRig.choose(edit, "mTpvDailyAdd");
        form.findViewById(ViewIds.endTimeSelect).performClick();
        ((TimePickerView) ColourRig.read(edit, "mTpvClosingDate")).setDate(at(1, 30));
        ColourRig.choose(edit, "mTpvClosingDate");
        form.findViewById(ViewIds.repeatTimeSelect).performClick();
        rig.run(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        rig.clearReceived();
        form.findViewById(ViewIds.appointSave).performClick();
        rig.run(2000);
        assertEquals("bb0000017f160000" + "000000d2" + "000000" + "00", rig.last("bb"));   // 22:00, 210 min
        assertTrue(rig.device.getState().settings.containsKey(0xBB << 8 | 1));
        assertTrue(rig.got("bf00") && rig.got("bd00"));
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }
}
