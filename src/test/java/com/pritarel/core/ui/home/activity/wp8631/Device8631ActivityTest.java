/*
 * Drives Device8631Activity under Robolectric against a BleDeviceStandIn that shares its MAC with
 * the DeviceTable row the screen opens on. Each test acts through clicks, the activity's own view
 * model or rows written straight into Room, then checks the hex commands in sent(device), the
 * views, the toasts or the dialog. The device object is built before the activity opens, and the
 * first test expects it to be connected right after setUp. DeviceScreens.setUp and tearDown
 * bracket every test.
 */
package com.pritarel.core.ui.home.activity.wp8631;

import static com.pritarel.core.ui.home.DeviceScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.bean.Records8631Table;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp8631.Device8631SetAppointFragment;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
/** 8631 / 8632 share Activity8631ViewModel: one test stands for them. */
@RunWith(RobolectricTestRunner.class)
public class Device8631ActivityTest {

    /**
     * The same MAC links the device object, the DeviceTable row and the history rows the records
     * test inserts.
     */
    private static final String MAC = "C0:FF:EE:86:31:01";
    private BleDeviceStandIn device;
    private Device8631Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8631", "WP8631", MAC);
        DeviceTable table = DeviceScreens.addDevice("8631", "WP8631", MAC);
        activity = DeviceScreens.open(Device8631Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    @Test
    public void settingsTabReadsWhatTheVolumeCommandSet() {
        assertTrue(device.isConnected());
        // ViewModelProvider with the activity as owner returns the instance the screen already
        // holds, so the setter below goes through the same view model the settings tab reads.
        Activity8631ViewModel viewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        // Volume 5 is expected to go out as "a305": the a3 command byte, then 5 written as two hex
        // digits.
        viewModel.setSoundVolume(5);
        DeviceScreens.advance(500);

        // The settings tab is opened only after the volume command, so the value checked below
        // must be the one the command stored.
        activity.findViewById(ViewIds.rlDeviceBottomBarSetting).performClick();
        DeviceScreens.advance(500);

        assertTrue(DeviceScreens.sent(device).contains("a305"));
        assertTrue(DeviceScreens.sent(device).contains("bf00"));
        assertEquals(5, viewModel.getSettingsLiveData().getValue().getSoundVolume());
    }

    /** History rows are matched against a "" marker, so rows come from Room as the VM saves them. */
    @Test
    public void recordsTabShowsTheStoredRunsNewestFirst() {
        // Two runs for this MAC, the second a day later. Both rows are stored before the records
        // tab opens, because blockingAwait waits for the insert to finish.
        DeviceScreens.db().device8631RecordsDao().insertAll(Arrays.asList(
                new Records8631Table(0, MAC, "2026-03-04 05:06:07", "2026-03-04 05:07:07", 60),
                new Records8631Table(0, MAC, "2026-03-05 06:00:00", "2026-03-05 06:02:00", 120)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // The tap sends "cc00" and starts Device8631RecordsActivity, which follow() then picks up.
        activity.findViewById(ViewIds.rlDeviceBottomBarRecord).performClick();
        DeviceScreens.advance(500);
        assertTrue(DeviceScreens.sent(device).contains("cc00"));

        Device8631RecordsActivity records = DeviceScreens.follow(activity, Device8631RecordsActivity.class);
        RecyclerView rv = records.findViewById(ViewIds.rvDevicePagingRecordList);
        // Exactly the two inserted runs. Row 0 shows "03-05", the date of the run inserted second,
        // so the newest run comes first.
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView date = DeviceScreens.row(rv, 0).findViewById(ViewIds.tv8631RecordDate);
        assertEquals("03-05", date.getText().toString());
    }

    /** The battery request was left empty: the level comes in as the VM posts it. */
    @Test
    public void lowPowerTipShowsItsMessage() {
        // postValue delivers the level on the main thread later rather than at once, so settle()
        // runs before the dialog's text is read.
        new ViewModelProvider(activity).get(Activity8631ViewModel.class).getBatteryLiveData().postValue(0);
        DeviceScreens.settle();

        TextView message = DeviceScreens.dialogView(ViewIds.dialogMessage);
        assertEquals(activity.getString(R.string.lowPowerTip), message.getText().toString());
    }

    /** Saving a new appointment with nothing picked asks for all settings (the set command is empty). */
    @Test
    public void anEmptyAppointmentIsNotSaved() {
        // Path to the empty form: settings tab, timing switch, timing count, then add. Save is
        // tapped with nothing picked.
        click(activity, ViewIds.rlDeviceBottomBarSetting);
        click(activity, ViewIds.swbTiming8631Setting);
        click(activity, ViewIds.tvTimingCount8631Settings);
        click(activity, ViewIds.tv8631AddTiming);
        Device8631SetAppointFragment add = DeviceScreens.fragment(activity, Device8631SetAppointFragment.class);
        click(add.requireView().findViewById(ViewIds.tvSave8631SetAppoint));

        assertEquals(activity.getString(R.string.completeSettingsTip), ShadowToast.getTextOfLatestToast());
        // The appointment fragment can still be found after the refusal, so a failed save leaves
        // the form open.
        assertNotNull(DeviceScreens.fragment(activity, Device8631SetAppointFragment.class));
    }
}
