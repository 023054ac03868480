package com.pritarel.core.ui.home.activity.wp8613;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import org.robolectric.shadows.ShadowDialog;
import app.resources.ViewIds;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.AquariumScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Device8613ActivityTest {

    private static final String MAC = "C0:FF:EE:86:13:01";
    private BleDeviceStandIn device;
    private Device8613Activity activity;

    @Before
    public void setUp() {
        AquariumScreens.setUp();
        device = new BleDeviceStandIn("8613", "WP8613", MAC);
        DeviceTable table = AquariumScreens.addDevice("8613", "WP8613", MAC);
        activity = AquariumScreens.open(Device8613Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        AquariumScreens.tearDown();
    }

    @Test
    public void pumpOnOffSendsTheWorkCommand() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.iv_8613_realtime_operate).performClick();
        AquariumScreens.advance(500);

        assertTrue(AquariumScreens.sent(device).contains("be01"));
    }

    /** The realtime frame's marker was left "" by the first commit: the state comes in as the VM posts it. */
    @Test
    public void waterShortageShowsTheWarning() {
        new ViewModelProvider(activity).get(Activity8613ViewModel.class).getBleCurDataLivaData()
                .postValue(new Object[]{6, 0, 1, 30});
        AquariumScreens.settle();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(warning.findViewById(ViewIds.waterWarnConfirm));
    }
}
