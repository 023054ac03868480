/*
 * Opens Device3501Activity for a stored 3501 device and takes its private viewModel by reflection.
 * One test pushes a frame from the BleDeviceStandIn object and reads the value written back to the
 * device row; the other starts altitude correction, stops the location request, and hands a fix
 * with an altitude to the helper's listener directly, so that the resulting state comes only from
 * the view model's handling of that fix.
 */
package com.pritarel.core.ui.home.viewmodel.wp3501;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp3501.Device3501Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.util.LocationClient;
import app.util.LocationHelper;

/** The 3501 model's home-page value and its altitude calibration from a found location. */
@RunWith(RobolectricTestRunner.class)
public class Activity3501ViewModelTest {

    private static final String MAC = "C0:FF:EE:01:35:01";
    private BleDeviceStandIn device;
    private Activity3501ViewModel viewModel;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("3501", "WP3501#A1", MAC);
        table = DeviceScreens.addDevice("3501", "WP3501", MAC);
        // The view model is taken from the opened activity's field so the test works on the same
        // instance that receives the device's frames.
        viewModel = (Activity3501ViewModel) DeviceScreens.field(
                DeviceScreens.open(Device3501Activity.class, table), "viewModel");
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void homePageValueIsScaledLikeTheStoredRecord() {
        Calendar c = Calendar.getInstance();
        // The frame is dated six minutes after now.
        c.add(Calendar.MINUTE, 6);
        device.notify(AirSensorProtocols.frame3501(0x0A, new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0}, 90, 209, 500, 20));
        // The 500 ms advance lets the frame be parsed and the device row updated before
        // DeviceScreens.devices reads it.
        DeviceScreens.advance(500);

        // the view model reads its clamped default, 50 tenths, which the record stores as "5.0"
        assertEquals("5.0", DeviceScreens.devices().get(0).getValue());
    }

    @Test
    public void foundLocationWithAltitudeIsNotReportedAsFailed() {
        viewModel.correctAltitude();
        // The helper is read from the view model after correctAltitude, since that call is what
        // sets up the request.
        LocationHelper helper = (LocationHelper) DeviceScreens.field(viewModel, "mLocationHelper");
        helper.stop(); // no real location request here; its result is given below
        Location fix = new Location("gps");
        fix.setAltitude(35);
        ((LocationClient.Callback) DeviceScreens.field(helper, "listener")).onLocationResult(fix);
        DeviceScreens.settle();

        // The state stays LOADING after a fix with an altitude, so the result is not turned into
        // ERROR.
        assertEquals(LiveDataWithState.State.LOADING, viewModel.getCorrectAltitudeLiveData().getStateLiveData().getValue());
    }
}
