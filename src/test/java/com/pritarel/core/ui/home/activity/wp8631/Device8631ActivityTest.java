package com.pritarel.core.ui.home.activity.wp8631;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.AquariumScreens;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;

/** 8631 / 8632 share Activity8631ViewModel: one test stands for them. */
@RunWith(RobolectricTestRunner.class)
public class Device8631ActivityTest {

    private static final String MAC = "C0:FF:EE:86:31:01";
    private BleDeviceStandIn device;
    private Device8631Activity activity;

    @Before
    public void setUp() {
        AquariumScreens.setUp();
        device = new BleDeviceStandIn("8631", "WP8631", MAC);
        DeviceTable table = AquariumScreens.addDevice("8631", "WP8631", MAC);
        activity = AquariumScreens.open(Device8631Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        AquariumScreens.tearDown();
    }

    @Test
    public void settingsTabReadsWhatTheVolumeCommandSet() {
        assertTrue(device.isConnected());
        Activity8631ViewModel viewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        viewModel.setSoundVolume(5);
        AquariumScreens.advance(500);

        activity.findViewById(ViewIds.rlDeviceBottomBarSetting).performClick();
        AquariumScreens.advance(500);

        assertTrue(AquariumScreens.sent(device).contains("a305"));
        assertTrue(AquariumScreens.sent(device).contains("bf00"));
        assertEquals(5, viewModel.getSettingsLiveData().getValue().getSoundVolume());
    }
}
