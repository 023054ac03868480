package com.pritarel.core.ui.home.viewmodel.wp8622;

import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp8622.Device8622Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The 8622 / 8623 / 8623b frames as Activity8622ViewModel parses them, sent by the stand-in to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class Activity8622ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:22:11";
    private BleDeviceStandIn device;
    private Activity8622ViewModel viewModel;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("8622", "WP8622", MAC);
        DeviceTable table = DeviceScreens.addDevice("8622", "WP8622", MAC);
        Device8622Activity activity = DeviceScreens.open(Device8622Activity.class, table);
        // A ViewModelProvider keyed on the opened activity returns the instance that activity
        // already holds, so frames delivered to the screen reach this view model.
        viewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Builds the frame from plain int fields. settle() lets the parsing and posting finish before
     * the caller asserts.
     */
    private void receive(int... values) {
        device.notify(frame(values));
        DeviceScreens.settle();
    }

    /** The realtime arrays the view model posts while the frames come in (the device's own replies too). */
    private List<Object[]> posted(Runnable frames) {
        List<Object[]> posted = new ArrayList<>();
        // The observer is attached before the frames run, so every posted array is captured,
        // including posts caused by the device's replies to the screen opening.
        viewModel.getBleCurDataLivaData().observeForever(posted::add);
        frames.run();
        return posted;
    }

    @Test
    public void realtimeFrameOfSixteenFieldsGivesTheLastFeedTimeAndNoRotation() {
        // feeds, feeding, sensor, last feed yy MM dd HH mm, last change water, runs, lack of feed
        List<Object[]> posted = posted(() -> receive(0xAB, 3, 0, 0x50, 26, 12, 15, 8, 30, 26, 12, 1, 8, 0, 7, 0));
        // The fields are year 26, month 12, day 15, hour 8 and minute 30. Index 3 holds them as a
        // formatted time with seconds set to 00, which picks out the array posted for this frame.
        Object[] data = posted.stream().filter(d -> "2026-12-15 08:30:00".equals(d[3])).findFirst().get();
        // The runs field, 7, lands at index 5. Index 7 is -1 because a sixteen-field frame carries
        // no rotation value.
        assertEquals(7, data[5]);
        assertEquals(-1, data[7]);
    }

    @Test
    public void realtimeFrameOfFourteenFieldsIsIgnored() {
        // Dropping the last two fields leaves fourteen. Any array that does get posted must still
        // have its first entry filled, so this frame must not produce a half-parsed array.
        List<Object[]> posted = posted(() -> receive(0xAB, 3, 0, 0x50, 26, 12, 15, 8, 30, 26, 12, 1, 8, 0));
        assertTrue(posted.stream().noneMatch(d -> d[0] == null));
    }

    @Test
    public void settingsFrameJoinsTheTotalBigEndianWithoutTheOptionalField() {
        // The fifteen fields end with 0x01, 0x2C, 5. Joined high byte first, 0x01 and 0x2C give
        // 0x012C = 300; 8 and 30 become "08:30"; the last field gives sensor 5. With no optional
        // field present, extra is -1.
        receive(0xBF, 1, 2, 0, 7, 1, 3, 8, 30, 0, 0, 0, 0x01, 0x2C, 5);
        Activity8622ViewModel.Device8622SettingsBean settings = viewModel.getSettingsLiveData().getValue();
        assertEquals(300, settings.getTotalValue());
        assertEquals("08:30", settings.getIntervalTime());
        assertEquals(5, settings.getSensorValue());
        assertEquals(-1, settings.getExtraValue());
    }

    @Test
    public void settingsFrameShorterThanFifteenFieldsIsDropped() {
        List<Activity8622ViewModel.Device8622SettingsBean> posted = new ArrayList<>();
        viewModel.getSettingsLiveData().observeForever(posted::add);
        // A feed count of 9 marks this fourteen-field frame, so a posted bean with that count
        // could only have come from it.
        receive(0xBF, 9, 2, 0, 7, 1, 3, 8, 30, 0, 0, 0, 0x01, 0x2C);
        assertTrue(posted.stream().noneMatch(b -> b.getFeedCount() == 9));
    }

    @Test
    public void appointmentRowsBetweenStartAndEndMakeTheList() {
        // The appointment list is framed by a 0x00 marker before the rows and a 0xFF marker after
        // them. Rows tagged 0xFE arrive in between, and this one carries mode 0x41, time 7:05 and
        // duration 30.
        receive(0xBD, 0x00, 0x00);
        receive(0xBD, 0x00, 0xFE, 1, 0x01, 0x41, 7, 5, 1, 30);
        receive(0xBD, 0x00, 0xFF);
        List<Activity8622ViewModel.Device8622AppointBean> list = viewModel.getAppointsLiveData().getValue();
        assertEquals(1, list.size());
        assertEquals(0x41, list.get(0).getFeedMode());
        assertEquals("07:05", list.get(0).getTime());
        assertEquals(30, list.get(0).getDuration());
    }

    @Test
    public void appointmentRowShorterThanTenFieldsIsSkipped() {
        receive(0xBD, 0x00, 0x00);
        // This row is one field short of ten, so the list closed by the end marker stays empty.
        receive(0xBD, 0x00, 0xFE, 1, 0x01, 0x41, 7, 5, 1);
        receive(0xBD, 0x00, 0xFF);
        assertTrue(viewModel.getAppointsLiveData().getValue().isEmpty());
    }

    @Test
    public void appointmentFrameWithoutItsKindIsIgnored() {
        List<Activity8622ViewModel.Device8622AppointBean> before = viewModel.getAppointsLiveData().getValue();
        receive(0xBD, 0x00);
        // assertSame requires the very same object, so even a repost of an equal list would fail.
        assertSame(before, viewModel.getAppointsLiveData().getValue());
    }

    @Test
    public void addReplyOfThreeFieldsIsTheFullError() {
        // A 0xFF status in a three-field add reply yields the ERROR state, with 255 as the value.
        receive(0xBB, 0x00, 0xFF);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), viewModel.getAddUpdateAppointLiveData().getValue());
    }

    @Test
    public void deleteReplyEndingInFfIsAnErrorAndRereadsNothing() {
        // The count is taken before the reply, so only commands sent afterwards are searched for
        // the bd00 appointment read.
        int before = device.getReceived().size();
        receive(0xBC, 0x00, 0x01, 0xFF);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getDeleteAppointLiveData().getStateLiveData().getValue());
        assertFalse(sent(device).subList(before, sent(device).size()).contains("bd00"));
    }

    @Test
    public void manualFeedReplyOtherThanOneIsAnError() {
        // Only a status of 1 counts as done, so 0 must give ERROR.
        receive(0xF1, 0x00);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getManualFeedLiveData().getStateLiveData().getValue());
    }

    @Test
    public void historyRowOfTypeOneIsKeptAsLackOfFeed() {
        receive(0xCC, 0x00, 0x0A, 0x00);
        // The row fields 26, 3, 4, 5, 6, 7 are read as a two-digit year, month, day, hour, minute
        // and second.
        receive(0xCC, 0x01, 0x0B, 26, 3, 4, 5, 6, 7);
        receive(0xCC, 0x00, 0xEE, 0xEE); // the app asks for stage 1, whose end saves the rows
        // Advancing the clock gives the database save time to finish before the rows are queried.
        DeviceScreens.advance(500);

        assertTrue(sent(device).contains("cc01"));
        List<DeviceRecordsTable> rows = DeviceScreens.db().deviceRecordsDao()
                .queryByMacAndDataType(MAC, "106").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, rows.size());
        assertEquals("2026-03-04 05:06:07", rows.get(0).getDateTime());
    }

    @Test
    public void intervalIsSentWithTheTotalBigEndian() {
        receive(0xBF, 1, 2, 0, 7, 1, 3, 8, 30, 0, 0, 0, 0x01, 0x2C, 5);
        int before = device.getReceived().size();
        viewModel.setInterval(viewModel.getSettingsLiveData().getValue());
        DeviceScreens.advance(300);
        // After 0xF5 the command carries 03, hour 08, minute 0x1E, three zeros, the total 0x012C
        // high byte first, and sensor 05. The message lists every sent command if the check fails.
        assertTrue(sent(device).toString(), sent(device).subList(before, sent(device).size()).contains("f503081e000000012c05"));
    }
}
