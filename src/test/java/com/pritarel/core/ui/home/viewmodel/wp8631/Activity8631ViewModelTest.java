package com.pritarel.core.ui.home.viewmodel.wp8631;

import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp8631.Device8631Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** The 8631 / 8632 frames as Activity8631ViewModel parses them, sent by the stand-in to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class Activity8631ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:31:11";
    private BleDeviceStandIn device;
    private Activity8631ViewModel viewModel;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8631", "WP8631", MAC);
        DeviceTable table = DeviceScreens.addDevice("8631", "WP8631", MAC);
        Device8631Activity activity = DeviceScreens.open(Device8631Activity.class, table);
        viewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * settle() runs the posting that follows a frame, so LiveData values are current when read.
     */
    private void receive(int... values) {
        device.notify(frame(values));
        DeviceScreens.settle();
    }

    @Test
    public void realtimeFrameGivesTheRunTimeAndTheSpeedLevelPlusOne() {
        // status, total duration x4, buzzer, light, level - 1
        receive(0xAB, 1, 0, 0, 0x0E, 0x10, 1, 0, 2);
        Activity8631ViewModel.HomePageData data = viewModel.getHomePageDataLiveData().getValue();
        assertEquals(3600, data.getTotalDuration());
        assertEquals(3, data.getRunTime());
        assertEquals(1, data.getBattery());
    }

    @Test
    public void workEndingReadsTheHistory() {
        // The first frame sets status 1 (working). The count of sent commands is taken only after
        // it, so the cc00 history read found below can only follow the change to status 0.
        receive(0xAB, 1, 0, 0, 0, 0x3C, 0, 0, 0);
        int before = device.getReceived().size();
        receive(0xAB, 0, 0, 0, 0, 0x3C, 0, 0, 0);
        DeviceScreens.advance(300);
        assertTrue(sent(device).subList(before, sent(device).size()).contains("cc00"));
    }

    @Test
    public void realtimeFrameShorterThanNineFieldsIsIgnored() {
        Activity8631ViewModel.HomePageData before = viewModel.getHomePageDataLiveData().getValue();
        // Eight fields, one short of nine, so the stored object must stay the same instance.
        receive(0xAB, 1, 0, 0, 0x0E, 0x10, 1, 0);
        assertSame(before, viewModel.getHomePageDataLiveData().getValue());
    }

    @Test
    public void settingsOfEightFieldsCarryNoSound() {
        // appoint master, single on, single time x4, appoint count
        receive(0xBF, 1, 1, 0, 0, 0, 0x3C, 2);
        Activity8631ViewModel.Device8631Settings settings = viewModel.getSettingsLiveData().getValue();
        assertEquals(60, settings.getSingleWorkTime());
        assertEquals(2, settings.getAppointCount());
        assertEquals(0, settings.getSoundListSetup());
    }

    @Test
    public void settingsOfTwelveFieldsJoinTheSoundListIntoSixteenBits() {
        // ..., sound master, interval, sound list x2 (no volume)
        receive(0xBF, 1, 1, 0, 0, 0, 0x3C, 2, 1, 5, 0x80, 0x01);
        Activity8631ViewModel.Device8631Settings settings = viewModel.getSettingsLiveData().getValue();
        assertEquals(0x8001, settings.getSoundListSetup());
        assertEquals(5, settings.getSoundIntervalTime());
        assertEquals(0, settings.getSoundVolume());
    }

    @Test
    public void settingsShorterThanEightFieldsAreDropped() {
        Activity8631ViewModel.Device8631Settings before = viewModel.getSettingsLiveData().getValue();
        // Seven fields, below the eight-field minimum, so nothing is posted.
        receive(0xBF, 1, 1, 0, 0, 0, 0x3C);
        assertSame(before, viewModel.getSettingsLiveData().getValue());
    }

    @Test
    public void addReplyOfThreeFieldsIsTheFullError() {
        receive(0xBB, 0x00, 0xFF);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getSetAppointStatusLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), viewModel.getSetAppointStatusLiveData().getValue());
    }

    @Test
    public void deleteReplyOtherThanZeroIsAnError() {
        // Any status other than 0 is an ERROR, and the value posted is 255 even though the device
        // sent 1.
        receive(0xBC, 0x00, 0x01, 0x01);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getDeleteAppointStatusLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), viewModel.getDeleteAppointStatusLiveData().getValue());
    }

    @Test
    public void singleStartReplyWithoutItsStatusStillCountsAsDone() {
        // A bare 0xF2 with no status byte still gives SUCCESS.
        receive(0xF2);
        assertEquals(LiveDataWithState.State.SUCCESS, viewModel.getHomeSingleStatusLiveData().getStateLiveData().getValue());
    }

    @Test
    public void historyEndWithNoRecordsReportsTheUploadDone() {
        // An end marker 0xEE with no record frames before it still reports the upload as done.
        receive(0xCC, 0x00, 0xEE);
        assertTrue(viewModel.getUploadHistoryStatusLiveData().getValue());
    }

    @Test
    public void historyOfMoreThanSixtyRecordsIsStoredWhole() {
        List<Records8631Table> list = new ArrayList<>();
        // Sixty-one records, one more than sixty, check that the whole list is stored and not only
        // its first sixty.
        for (int i = 0; i < 61; i++) {
            list.add(new Records8631Table(0, MAC, "2024-01-01 00:00:00", "2024-01-01 00:01:00", 60));
        }
        viewModel.saveHistoryRecordsToDb(list);
        DeviceScreens.advance(300);
        // Page 1 with a page size of 100 covers all 61 rows.
        assertEquals(61, DeviceScreens.db().device8631RecordsDao().queryPageByMac(MAC, 1, 100)
                .subscribeOn(Schedulers.io()).blockingGet().size());
        assertTrue(viewModel.getUploadHistoryStatusLiveData().getValue());
    }
}
