/*
 * Drives the 8683 colour screen under Robolectric and checks the hex frames a BleDeviceStandIn
 * receives, plus the colours saved in Room. Each test starts in setUp, which registers the device,
 * opens its device screen, taps the colour button and follows into Device8683SetColorActivity.
 * page() then switches the bottom navigation to one tab. Tests clear the device's received log
 * just before the action they check, so DeviceScreens.last returns the frame that action produced.
 * They also advance the clock so posted work and database writes finish before asserting, and
 * DeviceScreens.tearDown runs after each test.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.ChannelFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.ColorAppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.ColorSetAppointFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.CustomColorFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.LightSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.RgbFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.SceneFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.SelectColorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

import java.util.List;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8683 colour screen jobs, opened from the device screen's colour button. */
@RunWith(RobolectricTestRunner.class)
public class Device8683SetColorActivityTest {

    /**
     * The device object and the stored device row share this MAC, and the saved-colour query in
     * the RGB test filters by it.
     */
    private static final String MAC = "C0:FF:EE:86:83:11";
    private BleDeviceStandIn device;
    private Device8683SetColorActivity colour;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Device type "8683" and the MAC match the row that addDevice stores on the next line.
        device = new BleDeviceStandIn("8683", "8683-A1", MAC);
        Device8683Activity screen = DeviceScreens.open(Device8683Activity.class, DeviceScreens.addDevice("8683", "Tank 8683", MAC));
        DeviceScreens.click(screen, ViewIds.colorButton);
        // Every test begins on the colour screen reached through the device screen's colour
        // button, not by starting the activity directly.
        colour = DeviceScreens.follow(screen, Device8683SetColorActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void rgbWheelBrightnessAndSavedColourReachTheDevice() {
        RgbFragment rgb = DeviceScreens.fragment(colour, RgbFragment.class);
        // Clearing drops the frames sent while the screens opened, so last() sees only what the
        // touches below send.
        device.getReceived().clear();
        DeviceScreens.touch(rgb.requireView().findViewById(ViewIds.imageViewPicker), 1f, 0.5f);   // rim, hue 0: red
        // Only the first 16 hex digits are compared: the leading bytes and red ff0000. The
        // brightness byte that follows is checked after the slider touch.
        assertEquals("f106060000ff0000", DeviceScreens.last(device, "f1").substring(0, 16));

        DeviceScreens.touch(rgb.requireView().findViewById(ViewIds.mcsvRgb), 1f, 0.5f);           // brightness 100
        // Full slider travel gives brightness 100, which is 0x64, appended after the red kept from
        // the wheel.
        assertEquals("f106060000ff000064", DeviceScreens.last(device, "f1"));

        RecyclerView grid = rgb.requireView().findViewById(ViewIds.rvCustomColor);
        DeviceScreens.click(DeviceScreens.row(grid, 6));                                                   // first empty slot
        SelectColorFragment select = DeviceScreens.fragment(colour, SelectColorFragment.class);
        DeviceScreens.touch(select.requireView().findViewById(ViewIds.imageViewPicker), 0.5f, 0f);  // top rim: hue 270
        select.requireView().findViewById(ViewIds.saveButton).performClick();
        // Saving goes through the database, so the clock is advanced before the Room query.
        DeviceScreens.advance(1500);
        // blockingFirst waits for the first emission of this MAC's saved colours, subscribed on
        // the io scheduler.
        List<ColorBeanTable> saved = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).colorBeanTableDao()
                .queryByMac(MAC).subscribeOn(Schedulers.io()).blockingFirst();
        // Exactly one row means the colour picked for slot 6 is the only colour saved.
        assertEquals(1, saved.size());
        device.getReceived().clear();
        // Tapping the now-filled slot sends its colour, with the brightness of 100 set earlier
        // still applied.
        DeviceScreens.click(DeviceScreens.row(grid, 6));
        ColorBeanTable c = saved.get(0);
        // The expected frame is built from the stored RGB, so the test does not pin the exact
        // values a top-rim touch yields; the next assertion bounds them instead.
        assertEquals(String.format("f106060000%02x%02x%02x64", c.getR(), c.getG(), c.getB()), DeviceScreens.last(device, "f1"));
        // Hue 270 has strong blue and almost no green, so the check is blue above 200 and green
        // below 10. The message prints the three values on failure.
        assertTrue(c.getR() + "," + c.getG() + "," + c.getB(), c.getB() > 200 && c.getG() < 10);
    }

    /**
     * Selecting the bottom navigation item swaps the shown fragment, and the 1500 ms advance lets
     * the switch finish. requireView throws if the fragment of that type has no view yet.
     */
    private View page(int menuItem, Class<? extends androidx.fragment.app.Fragment> type) {
        ((BottomNavigationView) colour.findViewById(ViewIds.bnvSetColor)).setSelectedItemId(menuItem);
        DeviceScreens.advance(1500);
        return DeviceScreens.fragment(colour, type).requireView();
    }

    @Test
    public void sceneWithBrightnessReachesTheDevice() {
        View scene = page(ViewIds.itemScene, SceneFragment.class);
        // Cleared after the page switch, so the frame checked is the one the tap produced.
        device.getReceived().clear();
        DeviceScreens.click(DeviceScreens.row(scene.findViewById(ViewIds.rv8621cScene), 4));
        assertEquals("f106030104" + "32", DeviceScreens.last(device, "f1"));       // scene 4 at the device's brightness 0x32
        DeviceScreens.touch(scene.findViewById(ViewIds.mcsvRgb), 1f, 0.5f);
        // Full brightness travel changes only the last byte, from 0x32 (50) to 0x64 (100), and
        // scene 4 stays selected.
        assertEquals("f106030104" + "64", DeviceScreens.last(device, "f1"));
    }

    @Test
    public void channelSlidersReachTheDevice() {
        View channel = page(ViewIds.itemChannel, ChannelFragment.class);
        device.getReceived().clear();
        // Full G travel puts 0x64 (100) in the middle of the three channel bytes.
        DeviceScreens.touch(channel.findViewById(ViewIds.csv8621cChannelG), 1f, 0.5f);
        assertEquals("f1060402" + "10" + "64" + "30", DeviceScreens.last(device, "f1"));   // device's r and b kept
    }

    @Test
    public void customColourEditIsWrittenPageByPageAndReadBack() {
        View custom = page(ViewIds.itemCustom, CustomColorFragment.class);
        // Opening the custom page already sends f902 to the device, before any edit.
        assertTrue(DeviceScreens.got(device, "f902"));
        device.getReceived().clear();
        DeviceScreens.click(DeviceScreens.row(custom.findViewById(ViewIds.rvCustomColor), 1));
        SelectColorFragment select = DeviceScreens.fragment(colour, SelectColorFragment.class);
        DeviceScreens.touch(select.requireView().findViewById(ViewIds.imageViewPicker), 1f, 0.5f);   // red
        select.requireView().findViewById(ViewIds.saveButton).performClick();
        // The edit is written in several frames, so 2000 ms is advanced before any of them is
        // checked.
        DeviceScreens.advance(2000);
        // Only the first 16 hex digits of the f201 frame are pinned, ending with the picked red
        // ff0000.
        assertEquals("f201" + "000080" + "ff0000", DeviceScreens.last(device, "f201").substring(0, 16));
        // Only the presence of f202, f203 and f900 is checked, not their contents.
        assertTrue(DeviceScreens.got(device, "f202") && DeviceScreens.got(device, "f203") && DeviceScreens.got(device, "f900"));

        DeviceScreens.touch(custom.findViewById(ViewIds.csv8621cCColorSpeed), 1f, 0.5f);
        // In the reset test the device's own frame reads pattern 00, speed 05, brightness 50. Full
        // speed travel changes only the middle byte, to 0x64.
        assertEquals("f1060403" + "00" + "64" + "50", DeviceScreens.last(device, "f1"));
    }

    @Test
    public void lampAppointmentIsAddedFromTheLightSettings() {
        View light = page(ViewIds.itemLight, LightSettingsFragment.class);
        light.findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        DeviceScreens.advance(1500);
        // Opening the lamp appointments page sends bd00.
        assertTrue(DeviceScreens.got(device, "bd00"));
        ColorAppointsFragment list = DeviceScreens.fragment(colour, ColorAppointsFragment.class);
        list.requireView().findViewById(ViewIds.addButton).performClick();
        DeviceScreens.advance(1500);
        ColorSetAppointFragment edit = DeviceScreens.fragment(colour, ColorSetAppointFragment.class);
        View form = edit.requireView();
        // Each time field opens a picker held in a private field. The test sets its date through
        // DeviceScreens.field and confirms it with pick, as a user would.
        form.findViewById(ViewIds.openTimeSelect).performClick();
        ((TimePickerView) DeviceScreens.field(edit, "mTpvDailyAdd")).setDate(at(8, 0));
        DeviceScreens.pick(edit, "mTpvDailyAdd");
        form.findViewById(ViewIds.endTimeSelect).performClick();
        ((TimePickerView) DeviceScreens.field(edit, "mTpvClosingDate")).setDate(at(10, 30));
        DeviceScreens.pick(edit, "mTpvClosingDate");
        form.findViewById(ViewIds.repeatTimeSelect).performClick();
        DeviceScreens.advance(300);
        // The repeat dialog's every-day button fills the repeat choice the form needs before it
        // can save.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        // Full R travel gives 100, which appears as 64 in the saved frame.
        DeviceScreens.touch(form.findViewById(ViewIds.csvColorSetAppointR), 1f, 0.5f);
        device.getReceived().clear();
        form.findViewById(ViewIds.appointSave).performClick();
        DeviceScreens.advance(2000);
        // 08:00 to 10:30 is 150 minutes, 0x96. The start hour 08 and R 0x64 also appear in the
        // frame.
        assertEquals("bb0000017f080000" + "00000096" + "640000" + "00", DeviceScreens.last(device, "bb"));   // 150 min, R 100
        // The device keeps the appointment under the command byte shifted left 8 plus slot 1, so
        // 0xBB << 8 | 1 = 0xBB01.
        assertTrue(device.getState().settings.containsKey(0xBB << 8 | 1));
        // The log was cleared just before the save, so these two reads were sent after it.
        assertTrue(DeviceScreens.got(device, "bf00") && DeviceScreens.got(device, "bd00"));
    }

    @Test
    public void emptyLampAppointmentIsRefused() {
        View light = page(ViewIds.itemLight, LightSettingsFragment.class);
        light.findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(colour, ColorAppointsFragment.class).requireView().findViewById(ViewIds.addButton).performClick();
        DeviceScreens.advance(1500);
        device.getReceived().clear();
        // Save is pressed with no time, repeat or colour picked.
        DeviceScreens.fragment(colour, ColorSetAppointFragment.class).requireView().findViewById(ViewIds.appointSave).performClick();
        DeviceScreens.advance(1500);
        // The refusal shows completeAllSettings as a toast, and no bb frame goes out.
        assertEquals(colour.getString(R.string.completeAllSettings), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceScreens.got(device, "bb"));
    }

    @Test
    public void resetColoursWritesTheSevenPresets() {
        View light = page(ViewIds.itemLight, LightSettingsFragment.class);
        device.getReceived().clear();
        // Reset first asks for confirmation; only the dialog's confirm button starts the writes.
        light.findViewById(ViewIds.tvSceneSettingResetColor).performClick();
        DeviceScreens.advance(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        DeviceScreens.advance(2000);
        assertEquals("f1060403" + "00" + "05" + "50", DeviceScreens.last(device, "f1"));   // the device's pattern, speed, brightness
        // The whole f201 frame is pinned, while f202 is pinned only by its first 10 hex digits.
        assertEquals("f201e4007f00a1e9fff10022ab380ffff4b50081", DeviceScreens.last(device, "f201"));
        assertEquals("f202ff4200", DeviceScreens.last(device, "f202").substring(0, 10));
        assertTrue(DeviceScreens.got(device, "f203") && DeviceScreens.got(device, "f900"));
    }

    /**
     * Returns the current date and time with hour and minute replaced; seconds are left as they
     * are.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }
}
