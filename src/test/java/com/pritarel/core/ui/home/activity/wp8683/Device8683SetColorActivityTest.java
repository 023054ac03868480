package com.pritarel.core.ui.home.activity.wp8683;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.ColourRig;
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

    private ColourRig rig;
    private Device8683SetColorActivity colour;

    @Before
    public void setUp() {
        rig = new ColourRig("8683", "C0:FF:EE:86:83:11");
        colour = rig.openColour(Device8683Activity.class, ViewIds.colorButton, Device8683SetColorActivity.class);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void rgbWheelBrightnessAndSavedColourReachTheDevice() {
        RgbFragment rgb = ColourRig.top(colour, RgbFragment.class);
        rig.clearReceived();
        rig.touch(rgb.requireView().findViewById(ViewIds.imageViewPicker), 1f, 0.5f);   // rim, hue 0: red
        assertEquals("f106060000ff0000", rig.last("f1").substring(0, 16));

        rig.touch(rgb.requireView().findViewById(ViewIds.mcsvRgb), 1f, 0.5f);           // brightness 100
        assertEquals("f106060000ff000064", rig.last("f1"));

        RecyclerView grid = rgb.requireView().findViewById(ViewIds.rvCustomColor);
        rig.clickItem(grid, 6, false);                                                   // first empty slot
        SelectColorFragment select = ColourRig.top(colour, SelectColorFragment.class);
        rig.touch(select.requireView().findViewById(ViewIds.imageViewPicker), 0.5f, 0f);  // top rim: hue 270
        select.requireView().findViewById(ViewIds.saveButton).performClick();
        rig.run(1500);
        List<ColorBeanTable> saved = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).colorBeanTableDao()
                .queryByMac(rig.mac).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, saved.size());
        rig.clearReceived();
        rig.clickItem(grid, 6, false);
        ColorBeanTable c = saved.get(0);
        assertEquals(String.format("f106060000%02x%02x%02x64", c.getR(), c.getG(), c.getB()), rig.last("f1"));
        assertTrue(c.getR() + "," + c.getG() + "," + c.getB(), c.getB() > 200 && c.getG() < 10);
    }

    private View page(int menuItem, Class<? extends androidx.fragment.app.Fragment> type) {
        ((BottomNavigationView) colour.findViewById(ViewIds.bnvSetColor)).setSelectedItemId(menuItem);
        rig.run(1500);
        return ColourRig.top(colour, type).requireView();
    }

    @Test
    public void sceneWithBrightnessReachesTheDevice() {
        View scene = page(ViewIds.itemScene, SceneFragment.class);
        rig.clearReceived();
        rig.clickItem(scene.findViewById(ViewIds.rv8621cScene), 4, false);
        assertEquals("f106030104" + "32", rig.last("f1"));       // scene 4 at the device's brightness 0x32
        rig.touch(scene.findViewById(ViewIds.mcsvRgb), 1f, 0.5f);
        assertEquals("f106030104" + "64", rig.last("f1"));
    }

    @Test
    public void channelSlidersReachTheDevice() {
        View channel = page(ViewIds.itemChannel, ChannelFragment.class);
        rig.clearReceived();
        rig.touch(channel.findViewById(ViewIds.csv8621cChannelG), 1f, 0.5f);
        assertEquals("f1060402" + "10" + "64" + "30", rig.last("f1"));   // device's r and b kept
    }

    @Test
    public void customColourEditIsWrittenPageByPageAndReadBack() {
        View custom = page(ViewIds.itemCustom, CustomColorFragment.class);
        assertTrue(rig.got("f902"));
        rig.clearReceived();
        rig.clickItem(custom.findViewById(ViewIds.rvCustomColor), 1, false);
        SelectColorFragment select = ColourRig.top(colour, SelectColorFragment.class);
        rig.touch(select.requireView().findViewById(ViewIds.imageViewPicker), 1f, 0.5f);   // red
        select.requireView().findViewById(ViewIds.saveButton).performClick();
        rig.run(2000);
        assertEquals("f201" + "000080" + "ff0000", rig.last("f201").substring(0, 16));
        assertTrue(rig.got("f202") && rig.got("f203") && rig.got("f900"));

        rig.touch(custom.findViewById(ViewIds.csv8621cCColorSpeed), 1f, 0.5f);
        assertEquals("f1060403" + "00" + "64" + "50", rig.last("f1"));
    }

    @Test
    public void lampAppointmentIsAddedFromTheLightSettings() {
        View light = page(ViewIds.itemLight, LightSettingsFragment.class);
        light.findViewById(ViewIds.ll8626SetLightAppoint).performClick();
        rig.run(1500);
        assertTrue(rig.got("bd00"));
        ColorAppointsFragment list = ColourRig.top(colour, ColorAppointsFragment.class);
        list.requireView().findViewById(ViewIds.addButton).performClick();
        rig.run(1500);
        ColorSetAppointFragment edit = ColourRig.top(colour, ColorSetAppointFragment.class);
        View form = edit.requireView();
        form.findViewById(ViewIds.openTimeSelect).performClick();
        ((TimePickerView) ColourRig.read(edit, "mTpvDailyAdd")).setDate(at(8, 0));
        ColourRig.choose(edit, "mTpvDailyAdd");
        form.findViewById(ViewIds.endTimeSelect).performClick();
        ((TimePickerView) ColourRig.read(edit, "mTpvClosingDate")).setDate(at(10, 30));
        ColourRig.choose(edit, "mTpvClosingDate");
        form.findViewById(ViewIds.repeatTimeSelect).performClick();
        rig.run(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btSelectRepetionEveryDay).performClick();
        rig.touch(form.findViewById(ViewIds.csvColorSetAppointR), 1f, 0.5f);
        rig.clearReceived();
        form.findViewById(ViewIds.appointSave).performClick();
        rig.run(2000);
        assertEquals("bb0000017f080000" + "00000096" + "640000" + "00", rig.last("bb"));   // 150 min, R 100
        assertTrue(rig.device.getState().settings.containsKey(0xBB << 8 | 1));
        assertTrue(rig.got("bf00") && rig.got("bd00"));
    }

    @Test
    public void resetColoursWritesTheSevenPresets() {
        View light = page(ViewIds.itemLight, LightSettingsFragment.class);
        rig.clearReceived();
        light.findViewById(ViewIds.tvSceneSettingResetColor).performClick();
        rig.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        rig.run(2000);
        assertEquals("f1060403" + "00" + "05" + "50", rig.last("f1"));   // the device's pattern, speed, brightness
        assertEquals("f201e4007f00a1e9fff10022ab380ffff4b50081", rig.last("f201"));
        assertEquals("f202ff4200", rig.last("f202").substring(0, 10));
        assertTrue(rig.got("f203") && rig.got("f900"));
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }
}
