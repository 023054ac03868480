/*
 * Checks how Activity8615ViewModel parses 8615 frames: receive has the BleDeviceStandIn object
 * send a frame built from the given integers to the open Device8615Activity and settles the
 * looper, and the tests then read the view model's LiveData, the frames the app sent back, or the
 * records saved in the device8615RecordsDao table. Multi-frame exchanges are replayed in order: a
 * start frame, one frame per row, then an end frame, and the end frame is what makes the view
 * model publish a list, ask for the next page or side, or save the rows. Each field-count test
 * sends a frame one field short of the complete one and checks that nothing is taken from it.
 */
package com.pritarel.core.ui.home.viewmodel.wp8615;

import static com.pritarel.core.ui.home.DeviceScreens.sent;
import static com.pritarel.stubs.BleDeviceStandIn.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.Device8615HomeDataBean;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.Query8615SettingBean;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp8615.Device8615Activity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The 8615 / 8615S frames as Activity8615ViewModel parses them, sent by the stand-in to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class Activity8615ViewModelTest {

    private static final String MAC = "C0:FF:EE:86:15:11";
    private BleDeviceStandIn device;
    private Activity8615ViewModel viewModel;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Device type 86151 is used for both the device object and the stored row, so the screen
        // opens the 8615 path for this MAC.
        device = new BleDeviceStandIn("86151", "WP8615", MAC);
        DeviceTable table = DeviceScreens.addDevice("86151", "WP8615", MAC);
        Device8615Activity activity = DeviceScreens.open(Device8615Activity.class, table);
        viewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private void receive(int... values) {
        device.notify(frame(values));
        DeviceScreens.settle();
    }

    private List<Records8615Table> records(int type) {
        // findByMacAndTypes runs on the io scheduler and blockingGet waits for the query to
        // finish.
        return DeviceScreens.db().device8615RecordsDao().findByMacAndTypes(MAC, type)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void realtimeFrameGivesBothSidesTheChangeWaterTimeAndPeriod() {
        // power, battery, left yy MM dd HH mm ss, right, change water, period
        receive(0xAB, 1, 0x50, 24, 1, 2, 10, 20, 59, 24, 1, 3, 11, 21, 0, 24, 1, 1, 9, 0, 0, 14);
        Device8615HomeDataBean home = viewModel.getHomePageDataLiveData().getValue();
        assertEquals("2024-01-02 10:20:59", home.getLastTimeL());
        assertEquals("2024-01-03 11:21:00", home.getLastTimeR());
        assertEquals("2024-01-01 09:00:00", home.getChangeWaterTime());
        assertEquals(14, home.getPeriod());
        assertEquals(0x50, home.getBattery());
    }

    @Test
    public void realtimeFrameShorterThanTwentyTwoFieldsIsIgnored() {
        // The same frame without the period has 21 fields, so the 0x50 battery must not be
        // applied.
        receive(0xAB, 1, 0x50, 24, 1, 2, 10, 20, 59, 24, 1, 3, 11, 21, 0, 24, 1, 1, 9, 0, 0);
        assertNotEquals(0x50, viewModel.getHomePageDataLiveData().getValue().getBattery());
    }

    @Test
    public void settingsFrameGivesEachSideItsInterval() {
        // counts L R, open L R, mode L R, left interval (open h m s duration x4 frequency), right interval
        receive(0xBF, 2, 3, 1, 0, 1, 0, 1, 8, 30, 0, 0, 1, 0x51, 0x80, 4, 0, 20, 0, 5, 0, 0, 0x0E, 0x10, 2);
        Query8615SettingBean settings = viewModel.getQuerySettingLiveData().getValue();
        assertEquals(3, settings.getrAppointNum());
        assertEquals("0", settings.getrIsOpen());
        assertEquals(1, settings.getlMode());
        assertEquals("86400", settings.getlInterval().getDuration());
        assertEquals("08:30", settings.getlInterval().getOpenTime());
        assertEquals("3600", settings.getrInterval().getDuration());
        assertEquals("2", settings.getrInterval().getFrequency());
    }

    @Test
    public void settingsFrameShorterThanTwentyFiveFieldsIsDropped() {
        // A complete frame first sets the left count to 2, so the short frame below can be shown
        // to change nothing.
        receive(0xBF, 2, 3, 1, 0, 1, 0, 1, 8, 30, 0, 0, 1, 0x51, 0x80, 4, 0, 20, 0, 5, 0, 0, 0x0E, 0x10, 2);
        // 24 fields with a left count of 7; the count must stay at the earlier value.
        receive(0xBF, 7, 3, 1, 0, 1, 0, 1, 8, 30, 0, 0, 1, 0x51, 0x80, 4, 0, 20, 0, 5, 0, 0, 0x0E, 0x10);
        assertNotEquals(7, viewModel.getQuerySettingLiveData().getValue().getlAppointNum());
    }

    @Test
    public void leftAppointmentListEndsByAskingForTheRightSide() {
        // BD 00 00 starts the left list, each BD 00 FE carries one row, and BD 00 FF ends it.
        receive(0xBD, 0x00, 0x00);
        receive(0xBD, 0x00, 0xFE, 1, 1, 0x41, 7, 5, 0, 2);
        int before = device.getReceived().size();
        receive(0xBD, 0x00, 0xFF);

        List<Device8621SettingsBean.BleyBean> left = viewModel.getAppointsLeftLiveData().getValue();
        assertEquals(1, left.size());
        // Mask 0x41 has bits 0 and 6 set, reported as days 1 and 7.
        assertEquals("1&7", left.get(0).getWeek());
        assertEquals(2, left.get(0).getFrequency());
        assertEquals(1, viewModel.getQuerySettingLiveData().getValue().getlAppointNum());
        // The request for the right side goes out after a delay, so the clock is advanced 300 ms
        // before looking for bd01.
        DeviceScreens.advance(300);
        assertTrue(sent(device).subList(before, sent(device).size()).contains("bd01"));
    }

    @Test
    public void appointmentRowShorterThanTenFieldsIsSkipped() {
        receive(0xBD, 0x00, 0x00);
        // This row has nine fields, one short of ten, so it is skipped and the list ends empty.
        receive(0xBD, 0x00, 0xFE, 1, 1, 0x41, 7, 5, 0);
        receive(0xBD, 0x00, 0xFF);
        assertTrue(viewModel.getAppointsLeftLiveData().getValue().isEmpty());
    }

    /** What a row reports is what switching it sends back: the week mask keeps its bit order. */
    @Test
    public void appointmentSentBackKeepsTheReportedWeekMask() {
        receive(0xBD, 0x00, 0x00);
        receive(0xBD, 0x00, 0xFE, 1, 1, 0x03, 7, 5, 0, 2);
        receive(0xBD, 0x00, 0xFF);
        Device8621SettingsBean.BleyBean bean = viewModel.getAppointsLeftLiveData().getValue().get(0);
        int before = device.getReceived().size();
        viewModel.addUpdateAppoint(bean, 0);
        DeviceScreens.advance(300);
        // The mask 0x03 goes back out unchanged in the bb frame, after the appointment fields 00
        // 01 01.
        assertTrue(sent(device).toString(), sent(device).subList(before, sent(device).size()).contains("bb0001010307050002"));
    }

    @Test
    public void addReplyOfThreeFieldsIsTheFullError() {
        // A three-field add reply with FF is stored as ERROR with the value 255.
        receive(0xBB, 0x00, 0xFF);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getAddUpdateAppointLiveData().getStateLiveData().getValue());
        assertEquals(Integer.valueOf(255), viewModel.getAddUpdateAppointLiveData().getValue());
    }

    @Test
    public void deleteReplyEndingInFfIsAnErrorAndRereadsNothing() {
        int before = device.getReceived().size();
        receive(0xBC, 0x00, 0x01, 0xFF);
        assertEquals(LiveDataWithState.State.ERROR, viewModel.getDeleteAppointLiveData().getStateLiveData().getValue());
        // A failed delete must not trigger a reread of the left list, so no bd00 appears after it.
        assertFalse(sent(device).subList(before, sent(device).size()).contains("bd00"));
    }

    /** Page 0 rows are kept until page 1 ends, then saved; rows dated after now are dropped. */
    @Test
    public void historyIsSavedWhenPageOneEndsWithoutFutureRows() {
        // CC 00 0A starts page 0, each CC 00 0B carries one row, and CC 00 EE EE ends the page.
        receive(0xCC, 0x00, 0x0A, 0x00);
        receive(0xCC, 0x00, 0x0B, 24, 3, 4, 5, 6, 7, 1);
        // The year byte 99 dates this row to 2099, after now, so it is dropped before saving.
        receive(0xCC, 0x00, 0x0B, 99, 3, 4, 5, 6, 7, 1);
        receive(0xCC, 0x00, 0xEE, 0xEE); // the app asks for page 1; its end saves the rows
        DeviceScreens.advance(500);

        // Ending page 0 makes the app ask for page 1 with cc01.
        assertTrue(sent(device).contains("cc01"));
        List<Records8615Table> left = records(0);
        assertEquals(1, left.size());
        assertEquals("2024-03-04 05:06:07", left.get(0).getTime());
    }

    /** A read longer than one batch of 60 rows is saved whole. */
    @Test
    public void historyOfMoreThanSixtyRowsIsSavedWhole() {
        receive(0xCC, 0x00, 0x0A, 0x00);
        for (int i = 0; i < 61; i++) {
            // i / 60 and i % 60 give the minute and second, so the 61 rows run from 05:00:00 to
            // 05:01:00 with distinct times.
            receive(0xCC, 0x00, 0x0B, 24, 3, 4, 5, i / 60, i % 60, 1);
        }
        receive(0xCC, 0x00, 0xEE, 0xEE);
        DeviceScreens.advance(500);

        List<Records8615Table> left = records(0);
        // All 61 rows are stored, so the batch boundary at 60 loses none.
        assertEquals(61, left.size());
    }

    @Test
    public void historyRowWithoutItsFrequencyIsSkippedAndTheOthersKept() {
        receive(0xCC, 0x00, 0x0A, 0x00);
        // This row stops before the frequency field, so it is skipped while the next complete row
        // is kept.
        receive(0xCC, 0x00, 0x0B, 24, 3, 4, 5, 6, 7);
        receive(0xCC, 0x00, 0x0B, 24, 3, 4, 5, 6, 8, 1);
        receive(0xCC, 0x00, 0xEE, 0xEE);
        DeviceScreens.advance(500);

        List<Records8615Table> left = records(0);
        assertEquals(1, left.size());
        assertEquals("2024-03-04 05:06:08", left.get(0).getTime());
    }
}
