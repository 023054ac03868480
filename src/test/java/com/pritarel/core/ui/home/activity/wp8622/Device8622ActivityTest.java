package com.pritarel.core.ui.home.activity.wp8622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.AquariumScreens;
import androidx.lifecycle.ViewModelProvider;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.core.view.SwitchButton;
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

/** 8622 / 8623 / 8623b share Activity8622ViewModel and its frames: one test stands for them. */
@RunWith(RobolectricTestRunner.class)
public class Device8622ActivityTest {

    private static final String MAC = "C0:FF:EE:86:22:01";
    private BleDeviceStandIn device;
    private DeviceTable table;
    private Device8622Activity activity;

    @Before
    public void setUp() {
        AquariumScreens.setUp();
        device = new BleDeviceStandIn("8622", "WP8622", MAC);
        table = AquariumScreens.addDevice("8622", "WP8622", MAC);
        activity = AquariumScreens.open(Device8622Activity.class, table);
    }

    @After
    public void tearDown() throws Exception {
        AquariumScreens.tearDown();
    }

    private Activity8622ViewModel viewModel() {
        return new ViewModelProvider(activity).get(Activity8622ViewModel.class);
    }

    @Test
    public void manualFeedShowsTheCountdown() {
        assertTrue(device.isConnected());
        activity.findViewById(ViewIds.ivDevice8622RealtimeFeed).performClick();
        AquariumScreens.advance(1000);

        assertTrue(AquariumScreens.sent(device).contains("f101"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(ViewIds.feedDialogProgress));
    }

    @Test
    public void lackAlarmSwitchIsReportedBackBySettings() {
        activity.findViewById(ViewIds.rlDeviceBottomBarSetting).performClick();
        AquariumScreens.settle();
        SwitchButton alarm = activity.findViewById(ViewIds.swb_device8622_settings_short);
        alarm.performClick();
        AquariumScreens.advance(1500);

        assertTrue(AquariumScreens.sent(device).contains("f901"));
        assertEquals(1, viewModel().getSettingsLiveData().getValue().getSpeedGear());
        assertTrue(alarm.isChecked());
    }

    @Test
    public void recordsTabReadsTheFeedHistoryIntoRoom() {
        activity.findViewById(ViewIds.ivDevice8622RealtimeFeed).performClick();
        AquariumScreens.advance(1000);

        activity.findViewById(ViewIds.rlDeviceBottomBarRecord).performClick();
        AquariumScreens.advance(1500);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device8622RecordsActivity.class.getName(), next.getComponent().getClassName());
        List<DeviceRecordsTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceRecordsDao()
                .queryByMacAndDataType(MAC, "105").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, rows.size());
    }
}
