package com.pritarel.core.ui.home.activity.wp8689;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pritarel.core.AppContext;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.ColourRig;
import com.pritarel.core.ui.home.fragment.wp8689.Device8689SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689FeederFragment;
import com.pritarel.core.ui.home.fragment.wp8689.pump.Device8689WaterPumpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8689 jobs from its device screen (the 8689B "86892" frames): realtime, feeder, pumps, settings. */
@RunWith(RobolectricTestRunner.class)
public class Device8689ActivityTest {

    private ColourRig rig;
    private Device8689Activity activity;

    @Before
    public void setUp() {
        rig = new ColourRig("86892", "C0:FF:EE:86:89:02");
        activity = rig.open(Device8689Activity.class);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        rig.run(1500);
    }

    @Test
    public void realtimeLightSwitchAndTemperatureCPumpPower() {
        assertTrue(rig.received().contains("bf00"));
        assertTrue(rig.received().contains("d100"));

        click(ViewIds.iv8689RealtimeLightSwitch);
        assertTrue(rig.got("f0"));
        assertEquals("77.9℉", ((TextView) activity.findViewById(ViewIds.tv8689RealtimeWaterTemp)).getText().toString());

        click(ViewIds.iv8689RealtimeOxyPumpSwitch);
        assertTrue(rig.got("d3"));
    }

    @Test
    public void feederEnableAndModeReachTheDevice() {
        click(ViewIds.feederButton);
        assertTrue(rig.received().contains("cb00"));
        Device8689FeederFragment feeder = ColourRig.top(activity, Device8689FeederFragment.class);

        feeder.requireView().findViewById(ViewIds.swb8689FeederTiming).performClick();  // on -> off
        rig.run(1500);
        assertEquals("c700", rig.last("c7"));
        assertEquals(0, rig.device.getState().settings.get(0xC7)[0]);
    }

    @Test
    public void waterPumpAutoCloseReachesTheDeviceAndComesBackInTheSettings() {
        click(ViewIds.pumpButton);
        Device8689WaterPumpFragment pump = ColourRig.top(activity, Device8689WaterPumpFragment.class);
        ((TextView) pump.requireView().findViewById(ViewIds.tv8689SettingsWaterPumpAutoCloseTime)).setText("10");
        pump.requireView().findViewById(ViewIds.swb8689SettingsWaterPumpAutoClose).performClick();
        rig.run(1500);
        assertEquals("a30100000258", rig.last("a3"));

        pump.requireView().findViewById(ViewIds.ll8689WaterPumpTiming).performClick();
        rig.run(1500);
        assertTrue(rig.received().contains("c300"));
    }

    @Test
    public void settingsCompensationAndDeleteRemoveTheRow() {
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8689SettingsFragment settings = ColourRig.top(activity, Device8689SettingsFragment.class);
        settings.requireView().findViewById(ViewIds.rl8689TempCompensate).performClick();
        ColourRig.choose(settings, "mOpvTempCompensate", 45);   // "+1.5"
        rig.run(1500);
        assertEquals("f7010f", rig.last("f7"));

        settings.requireView().findViewById(ViewIds.tv8689SettingsDelete).performClick();
        rig.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        rig.run(2000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertTrue(rows.isEmpty());
    }

    @Test
    public void colourButtonHandsTheViewModelToTheColourScreen() {
        click(ViewIds.setColorButton);
        assertNotNull(AppContext.getInstance().getActivity8689ViewModel());
        rig.follow(activity, Device8689SetColorActivity.class);
        assertTrue(rig.got("f800"));
    }
}
