/*
 * Drives the 8689 colour screen end to end: setUp opens the device screen, taps its colour button
 * and follows the started Device8689SetColorActivity, and each test then checks the hex frames
 * that the BleDeviceStandIn object records. The private helper tab switches the inner TabLayout
 * and returns the chosen fragment's view; the HSB and colour-temperature tests touch a bar on that
 * view and inspect the last f1 frame. The appointment tests switch the bottom navigation to the
 * light page, walk from the appointment list into the edit form, and either save an overnight
 * appointment or check the form's delete control. Each test clears the recorded frames right
 * before the action so that only frames caused by that action are checked.
 */
package com.pritarel.core.ui.home.activity.wp8689;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.CCTFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.Device8689HomeColorFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.HsbFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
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

    /**
     * Device address, used both to register the device in the app and to create the
     * BleDeviceStandIn, so that the screen's writes reach the object the assertions read.
     */
    private static final String MAC = "C0:FF:EE:86:89:11";
    private BleDeviceStandIn device;
    /**
     * The colour activity reached from the device screen in setUp, not one built directly, so it
     * carries whatever extras the device screen passes on.
     */
    private Device8689SetColorActivity colour;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8689", "8689-A1", MAC);
        // The device screen must be opened from a stored device row, so addDevice runs first and
        // its result is what open receives.
        Device8689Activity screen = DeviceScreens.open(Device8689Activity.class, DeviceScreens.addDevice("8689", "Tank 8689", MAC));
        DeviceScreens.click(screen, ViewIds.setColorButton);
        colour = DeviceScreens.follow(screen, Device8689SetColorActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Selects a tab in the TabLayout of Device8689HomeColorFragment, advances the clock 1500 ms so
     * the fragment switch and any delayed work finish, then returns the root view of the fragment
     * of the given type; position 1 gives HsbFragment and position 2 gives CCTFragment in the
     * tests below.
     */
    private View tab(int position, Class<? extends androidx.fragment.app.Fragment> type) {
        Device8689HomeColorFragment home = DeviceScreens.fragment(colour, Device8689HomeColorFragment.class);
        ((TabLayout) home.requireView().findViewById(ViewIds.tbSetColor)).getTabAt(position).select();
        DeviceScreens.advance(1500);
        // requireView throws if the fragment has no view yet, so a tab switch that did not
        // complete within the 1500 ms fails here rather than at a later assertion.
        return DeviceScreens.fragment(colour, type).requireView();
    }

    @Test
    public void hsbBarReleaseSendsThePaletteColourWithTheDeviceBrightness() {
        View hsb = tab(1, HsbFragment.class);
        // Cleared so that last() can only return a frame sent by the touch below, not one sent
        // while the screen was opening.
        device.getReceived().clear();
        DeviceScreens.touch(hsb.findViewById(ViewIds.vbColorPickerHsbB), 0f, 0.5f);    // value 0 end of the bar
        String sent = DeviceScreens.last(device, "f1");
        assertEquals("f106060000ff0000", sent.substring(0, 16));      // the device colour (f8: ff 00 00), sent on release
        // 0x64 is 100, so the brightness byte at the end of the frame is the device's stored
        // value, not one taken from the HSB bar.
        assertEquals("64", sent.substring(sent.length() - 2));              // the device's brightness 0x64 kept
    }

    @Test
    public void colourTemperatureSendsTheWarmestRowAndBrightness() {
        View cct = tab(2, CCTFragment.class);
        device.getReceived().clear();
        DeviceScreens.touch(cct.findViewById(ViewIds.bWSvTemp), 1f, 0.5f);             // 9000 K: last row d2 c8 b4
        assertEquals("f106060000d2c8b4", DeviceScreens.last(device, "f1").substring(0, 16));
        // Moving only the brightness bar must resend the same colour row, with the brightness in
        // the byte that follows the colour.
        DeviceScreens.touch(cct.findViewById(ViewIds.csvCctBrightness), 0f, 0.5f);     // brightness 0 goes out as 1
        assertEquals("f106060000d2c8b4", DeviceScreens.last(device, "f1").substring(0, 16));
        // Characters 16 to 18 hold that brightness byte; a bar position of 0 gives 01, not 00.
        assertEquals("01", DeviceScreens.last(device, "f1").substring(16, 18));
    }

    @Test
    public void hsbValueBarInsideTheBarScalesTheSentColour() {
        View hsb = tab(1, HsbFragment.class);
        device.getReceived().clear();
        DeviceScreens.touch(hsb.findViewById(ViewIds.vbColorPickerHsbB), 0.5f, 0.5f);   // middle of the bar: value 0.5
        String sent = DeviceScreens.last(device, "f1");
        // Characters 10 to 12 hold the red byte; at value 0.5, 0xff scales to about 0x7f or 0x80,
        // and the range 0x70 to 0x90 (112 to 144) leaves room for rounding and for the exact touch
        // point.
        int red = Integer.parseInt(sent.substring(10, 12), 16);
        assertTrue(sent, red > 0x70 && red < 0x90);                         // ff0000 at half value
        assertEquals("0000" + "64", sent.substring(12));                    // g, b, the device's brightness
    }

    @Test
    public void lampAppointmentAcrossMidnightGoesOutWithItsDuration() {
        ((BottomNavigationView) colour.findViewById(ViewIds.bnvSetColor)).setSelectedItemId(ViewIds.itemLight);
        DeviceScreens.advance(1500);
        View light = DeviceScreens.fragment(colour, LightSettingsFragment.class).requireView();
        light.findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        DeviceScreens.advance(1500);
        // Opening the appointment list must query the device first; bd00 is the frame that query
        // sends.
        assertTrue(DeviceScreens.got(device, "bd00"));
        DeviceScreens.fragment(colour, ColorAppointsFragment.class).requireView().findViewById(ViewIds.addButton).performClick();
        DeviceScreens.advance(1500);
        ColorSetAppointFragment edit = DeviceScreens.fragment(colour, ColorSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.openTimeSelect).performClick();
        ((TimePickerView) DeviceScreens.field(edit, "mTpvDailyAdd")).setDate(at(22, 0));
        DeviceScreens.pick(edit, "mTpvDailyAdd");
        form.findViewById(ViewIds.endTimeSelect).performClick();
        ((TimePickerView) DeviceScreens.field(edit, "mTpvClosingDate")).setDate(at(1, 30));
        DeviceScreens.pick(edit, "mTpvClosingDate");
        form.findViewById(ViewIds.repeatTimeSelect).performClick();
        DeviceScreens.advance(300);
        // The repeat choice opens a dialog, and the 300 ms advance lets it show before
        // ShadowDialog returns it as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        device.getReceived().clear();
        form.findViewById(ViewIds.appointSave).performClick();
        DeviceScreens.advance(2000);
        // 0x16 is 22, the start hour, and 0xd2 is 210, the duration in minutes.
        assertEquals("bb0000017f160000" + "000000d2" + "000000" + "00", DeviceScreens.last(device, "bb"));   // 22:00, 210 min
        // Key 0xBB << 8 | 1 is 0xBB01; the device object must have stored the saved appointment
        // under it.
        assertTrue(device.getState().settings.containsKey(0xBB << 8 | 1));
        // Checked after the clear at 118, so both queries are sent again after the save and not
        // just at opening.
        assertTrue(DeviceScreens.got(device, "bf00") && DeviceScreens.got(device, "bd00"));
    }

    @Test
    public void newLampAppointmentHasNoDeleteControl() {
        ((BottomNavigationView) colour.findViewById(ViewIds.bnvSetColor)).setSelectedItemId(ViewIds.itemLight);
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(colour, LightSettingsFragment.class).requireView().findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(colour, ColorAppointsFragment.class).requireView().findViewById(ViewIds.addButton).performClick();
        DeviceScreens.advance(1500);
        View form = DeviceScreens.fragment(colour, ColorSetAppointFragment.class).requireView();
        // isShown is false while the view or any parent is not visible, so a delete control hidden
        // for a new appointment passes.
        assertFalse(form.findViewById(ViewIds.appointDelete).isShown());
    }

    /**
     * Today's date with the hour and minute replaced; seconds and milliseconds keep their current
     * values.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }
}
