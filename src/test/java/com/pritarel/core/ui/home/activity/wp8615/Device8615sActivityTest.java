/*
 * Runs Device8615Activity against a WP8615S (type 86152) and checks where it differs from the
 * two-sided 8615: the realtime screen uses Device8615sRealtimeFragment with a single switch, and
 * the history screen gets the is8615s extra and two tabs. The settings tab itself shows the one
 * side's switch, mode card and interval, following the mode the device reports. setUp adds the
 * device and opens the activity through DeviceScreens, and tearDown resets after every test. The
 * low-power and cleanliness checks match the 8615's but read the 8615S's own progress bar.
 */
package com.pritarel.core.ui.home.activity.wp8615;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static com.pritarel.core.ui.home.DeviceScreens.dialogView;
import static com.pritarel.core.ui.home.DeviceScreens.fragment;
import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615sRealtimeFragment;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
/** The 8615S (type 86152): one feeding side, two history tabs. */
@RunWith(RobolectricTestRunner.class)
public class Device8615sActivityTest {

    private static final String MAC = "C0:FF:EE:86:15:02";
    private BleDeviceStandIn device;
    private Device8615Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Type 86152 picks the one-sided layout inside the same Device8615Activity.
        device = new BleDeviceStandIn("86152", "WP8615S", MAC);
        DeviceTable table = DeviceScreens.addDevice("86152", "WP8615S", MAC);
        activity = DeviceScreens.open(Device8615Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void oneSideFeedsAndTheHistoryHasTwoTabs() {
        assertNotNull(fragment(activity, Device8615sRealtimeFragment.class));
        click(activity, ViewIds.iv8615sRealtimeLeftSwitch);
        // The single side's switch sends a201, the same command as the 8615's left switch.
        assertTrue(sent(device).contains("a201"));

        click(activity, ViewIds.rlDeviceBottomBarRecord);
        Device8615HistoryActivity history = DeviceScreens.follow(activity, Device8615HistoryActivity.class);
        // The default of false makes a missing extra fail the check, not pass it.
        assertTrue(history.getIntent().getBooleanExtra("is8615s", false));
        assertEquals(2, ((TabLayout) history.findViewById(ViewIds.tb8626Record)).getTabCount());
    }

    /** The 8615S shows its one side's settings on the settings tab itself (the 8615 opens a timing screen per side). */
    @Test
    public void settingsTabShowsTheModeAndIntervalTheDeviceReports() {
        // The reported mode is set before the settings tab opens, so the tab reads it on first
        // show.
        device.getState().settings.put(0xA6, new byte[]{1}); // the left side runs in interval mode
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        View settings = fragment(activity, Device8615SettingsFragment.class).requireView();

        assertTrue(((SwitchButton) settings.findViewById(ViewIds.swb8615WifiTotalSettingTiming)).isChecked());
        // In interval mode the interval card is visible while the reverse card is gone.
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.cv8621WifiSettingsInterval).getVisibility());
        assertEquals(View.GONE, settings.findViewById(ViewIds.cv8615WifiSettingsReverse).getVisibility());
        assertEquals("08:00", ((TextView) settings.findViewById(ViewIds.tv8621WifiSettingsIntervalTime)).getText().toString());
    }

    @Test
    public void lowPowerTipShowsItsMessage() {
        device.getState().battery = 0;
        // With the battery at 0, the 1500 ms advance lets the low-power state reach the screen
        // before the dialog is looked for.
        DeviceScreens.advance(1500);

        TextView message = dialogView(ViewIds.lowPowerTipText);
        assertEquals(activity.getString(R.string.lowPowerTip), message.getText().toString());
    }

    @Test
    public void cleanlinessBarShowsThePercent() {
        // the device has no water change yet: the app counts from now, a full period left
        assertEquals("100%", ((TextView) activity.findViewById(ViewIds.tvCleanlinessPercent)).getText().toString());
        // The 8615S uses pb8615sPumpClean, not the 8615's bar, and it reads 100 like the percent
        // text.
        assertEquals(100, ((ProgressBar) activity.findViewById(ViewIds.pb8615sPumpClean)).getProgress());
    }
}
