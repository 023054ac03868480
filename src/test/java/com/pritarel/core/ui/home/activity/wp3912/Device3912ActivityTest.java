package com.pritarel.core.ui.home.activity.wp3912;

import static com.pritarel.core.ui.home.TimerRig.advance;
import static com.pritarel.core.ui.home.TimerRig.click;
import static com.pritarel.core.ui.home.TimerRig.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pritarel.core.ui.home.TimerRig;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.util.AppUtils;

/** The 3912 disinfection timer screen as the home list opens it, through the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class Device3912ActivityTest {

    private static final String MAC = "C0:FF:EE:00:39:12";

    private BleDeviceStandIn device;
    private long id;

    @Before
    public void setUp() {
        TimerRig.setUp();
        device = new BleDeviceStandIn("3912", "WP3912#A1", MAC);
        id = TimerRig.addDevice("3912", "Disinfector", MAC);
    }

    @After
    public void tearDown() throws Exception {
        TimerRig.tearDown();
    }

    @Test
    public void startingTheDeviceShowsItsCountdown() {
        device.getState().settings.put(0xAE, new byte[]{90}); // single run of 90 minutes
        Device3912Activity activity = TimerRig.open(Device3912Activity.class, id, "3912", "Disinfector", MAC);

        click(activity, ViewIds.realtimeOperate);

        // AD 01 -> "0c 01" -> BC -> "1e 01 1e 00": 1 h 30 min left, counting down
        assertTrue(sent(device).contains("ad01"));
        assertTrue(sent(device).contains("bc"));
        TextView time = activity.findViewById(ViewIds.tv3912RealtimeTime);
        assertEquals(AppUtils.formatTimeClock(5400), time.getText().toString());
        advance(10000);
        assertEquals(AppUtils.formatTimeClock(5390), time.getText().toString());
    }
}
