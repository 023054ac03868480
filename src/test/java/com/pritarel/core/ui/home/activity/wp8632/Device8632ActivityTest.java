/*
 * Tests Device8632Activity under Robolectric against a BleDeviceStandIn with the MAC of its
 * DeviceTable row. One test covers the speed command, sent from a touch on the realtime
 * BubbleSeekBar, and the volume command, sent from a picker on the settings tab. The other renames
 * the device through an input dialog and deletes it through a confirm dialog, checking the Room
 * device table after each step. The expected hex is built from what the views show, not from fixed
 * numbers.
 */
package com.pritarel.core.ui.home.activity.wp8632;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.clickInDialog;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp8632.Device8632SettingsFragment;
import com.pritarel.stubs.BleDeviceStandIn;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8632 (8631 shares the view model, realtime screen and BaseLastDeviceSettingsFragment). */
@RunWith(RobolectricTestRunner.class)
public class Device8632ActivityTest {

    /**
     * The MAC ties the device object to the table row that open() hands to the activity.
     */
    private static final String MAC = "C0:FF:EE:86:32:01";
    private BleDeviceStandIn device;
    private Device8632Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8632", "WP8632", MAC);
        DeviceTable table = DeviceScreens.addDevice("8632", "WP8632", MAC);
        activity = DeviceScreens.open(Device8632Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void speedLevelFromTheSeekBarAndVolumeFromTheSettings() throws Exception {
        BubbleSeekBar speed = activity.findViewById(ViewIds.bsbSpeedValue);
        // The bar is measured and laid out by hand at 1000×100. This gives the touch at x=990, 10
        // px from its right end, a known place along the bar.
        speed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        speed.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        speed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 990, 50, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 990, 50, 0));
        DeviceScreens.advance(500);
        // The expected command is a2 followed by the progress minus one, in two hex digits. For
        // example, a progress of 10 gives "a209". The progress is read back from the bar, so the
        // test does not depend on the bar's range.
        assertTrue(sent(device).toString(), sent(device).contains(String.format("a2%02x", speed.getProgress() - 1)));

        click(activity, ViewIds.rlDeviceBottomBarSetting);
        Device8632SettingsFragment settings = fragment(activity, Device8632SettingsFragment.class);
        click(settings.requireView().findViewById(ViewIds.ll8632SettingSoundVolume));
        // The expected a3 byte is parsed from the volume text the fragment then shows, so the test
        // checks that the shown and sent volumes agree, not how picker index 3 maps to a volume.
        DeviceScreens.pick(settings, "mOpvSoundVolume", 3, 0);
        TextView volume = settings.requireView().findViewById(ViewIds.tv8632SettingsSoundVolume);
        assertTrue(sent(device).toString(), sent(device).contains(String.format("a3%02x", Integer.parseInt(volume.getText().toString()))));
    }

    @Test
    public void renameAndDeleteTheDevice() throws Exception {
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.rlDeviceSettingsName);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.etDialogInputInput)).setText("Pump");
        clickInDialog(ViewIds.tvDialogInputConfirm);
        // blockingFirst takes the first emission of the table, read on the io scheduler. Row 0 is
        // the only device added in setUp.
        assertEquals("Pump", DeviceScreens.db().deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().get(0).getName());

        Device8632SettingsFragment settings = fragment(activity, Device8632SettingsFragment.class);
        // The delete button is reached through the fragment's private binding field, fetched by
        // name with DeviceScreens.field.
        click(((com.pritarel.core.databinding.LayoutDeviceSettingsDeleteBinding)
                DeviceScreens.field(settings, "deviceSettingsDeleteBinding")).tvDeviceSettingsDelete);
        clickInDialog(ViewIds.tvDialogMessageConfirm);
        // The wait comes before the two checks: the row must be gone and the activity finishing.
        DeviceScreens.advance(3000);
        assertTrue(DeviceScreens.db().deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
