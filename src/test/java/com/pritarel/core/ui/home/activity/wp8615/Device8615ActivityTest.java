package com.pritarel.core.ui.home.activity.wp8615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.AquariumScreens;
import com.pritarel.stubs.BleDeviceStandIn;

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

/** 8615 (two sides, type 86151); the 8615S takes the same view model with one side. */
@RunWith(RobolectricTestRunner.class)
public class Device8615ActivityTest {

    private static final String MAC = "C0:FF:EE:86:15:01";
    private BleDeviceStandIn device;
    private Device8615Activity activity;

    @Before
    public void setUp() {
        AquariumScreens.setUp();
        device = new BleDeviceStandIn("86151", "WP8615", MAC);
        DeviceTable table = AquariumScreens.addDevice("86151", "WP8615", MAC);
        activity = AquariumScreens.open(Device8615Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        AquariumScreens.tearDown();
    }

    private List<Records8615Table> records(int type) {
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication()).device8615RecordsDao()
                .findByMacAndTypes(MAC, type).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void manualFeedOfTheRightSideShowsTheCountdown() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.iv8615RealtimeRightSwitch).performClick();
        AquariumScreens.advance(2000);

        assertTrue(AquariumScreens.sent(device).contains("a301"));
        // the "a3" reply is the feed's success: the countdown dialog shows and the history is read
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AquariumScreens.sent(device).contains("cc00"));
    }

    @Test
    public void waterChangeResetAddsAChangeWaterRecord() {
        int before = records(2).size();
        activity.findViewById(ViewIds.tv8615PumpChangeWaterReset).performClick();
        AquariumScreens.advance(1000);

        assertTrue(AquariumScreens.sent(device).stream().anyMatch(c -> c.startsWith("a5")));
        assertEquals(before + 1, records(2).size());
    }
}
