/*
 * Exercises Device8683Activity and the screens it opens under Robolectric, against a
 * BleDeviceStandIn that shares the MAC of the DeviceTable row. Taps go through a local click
 * helper that waits 1500 after each one. Results are then read from three places:
 * DeviceScreens.last/got on the sent hex, device.getState().settings keyed by command byte, and
 * Room tables queried by that MAC. The oxy-pump tests first tap the light switch so a realtime
 * frame arrives, then open the pump fragment; openOxyPump bundles these two taps. The flows
 * covered are realtime switches, settings, pump appointments, the records and fish-record screens
 * with a gallery photo, the colour screen, and delete, which must also clear the colour and record
 * rows.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.core.ui.home.fragment.wp8683.Device8683RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8683.Device8683SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8683.Device8683OxyPumpFragment;
import com.pritarel.core.ui.home.fragment.wp8683.appoints.Device8683AppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8683.appoints.Device8683SetAppointFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import android.content.Intent;
import android.net.Uri;

import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.ui.PicDetailActivity;

import static org.robolectric.Shadows.shadowOf;

import app.resources.ViewIds;
import io.reactivex.schedulers.Schedulers;

/** 8683 jobs from its device screen: realtime switches, settings. */
@RunWith(RobolectricTestRunner.class)
public class Device8683ActivityTest {

    /**
     * The MAC is shared by the device object, the DeviceTable row and the colour and record rows
     * that later tests insert, so deletion and queries by MAC reach all of them.
     */
    private static final String MAC = "C0:FF:EE:86:83:01";
    private BleDeviceStandIn device;
    private Device8683Activity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // The device object and the table row share only type and MAC; their names differ.
        device = new BleDeviceStandIn("8683", "8683-A1", MAC);
        activity = DeviceScreens.open(Device8683Activity.class, DeviceScreens.addDevice("8683", "Tank 8683", MAC));
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Unlike DeviceScreens.click, which the other tests import, this helper waits 1500 after the
     * tap, so results the tap triggers are in place before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        DeviceScreens.advance(1500);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void realtimeSwitchesReachTheDeviceAndItsReplyIsShown() {
        // "bf00" has already been sent during setUp, before any tap.
        assertTrue(DeviceScreens.sent(device).contains("bf00"));

        click(ViewIds.iv8683RealtimeLightSwitch);       // no realtime frame yet: switches on
        assertEquals("f001", DeviceScreens.last(device, "f0"));
        // The temperature is shown only after the switch, so it comes from the device's reply and
        // not from local state.
        assertEquals("25.5℃", text(ViewIds.tv8683RealtimeWaterTemp));

        click(ViewIds.iv8683RealtimeOxyPumpSwitch);     // pump on -> off
        assertEquals("f300", DeviceScreens.last(device, "f3"));
        // The device's state keeps the first byte of the last f3 setting, here 0, matching the
        // "f300" command. The pump power shown below comes from the device's reply.
        assertEquals(0, device.getState().settings.get(0xF3)[0]);
        assertEquals("3%", text(ViewIds.tv8683RealtimeOxyPumpPower));
    }

    @Test
    public void settingsRenameUnitAndCompensationGoToDeviceAndTable() {
        activity.findViewById(ViewIds.rlDeviceBottomBarSetting).performClick();
        DeviceScreens.advance(1500);
        Device8683SettingsFragment settings = DeviceScreens.fragment(activity, Device8683SettingsFragment.class);

        settings.requireView().findViewById(ViewIds.deviceNameItem).performClick();
        DeviceScreens.advance(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.etDialogInputInput)).setText("Reef");
        dialog.findViewById(ViewIds.tvDialogInputConfirm).performClick();
        DeviceScreens.advance(1000);
        List<DeviceTable> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals("Reef", rows.get(0).getName());

        settings.requireView().findViewById(ViewIds.tempUnitSetting).performClick();
        // Picker index 1 appears both as the cf01 byte and as tempUnitLabel1 in the row, so the
        // index, the byte and the label agree.
        DeviceScreens.pick(settings, "mShowTempUnitPickerView", 1);
        DeviceScreens.advance(1500);
        assertEquals("cf01", DeviceScreens.last(device, "cf"));
        assertEquals(settings.getString(R.string.tempUnitLabel1),
                ((TextView) settings.requireView().findViewById(ViewIds.tv8683SettingsDeviceTempUnit)).getText().toString());

        settings.requireView().findViewById(ViewIds.tempCompensateItem).performClick();
        // Index 15 is 0x0f, which appears as the last two hex digits of the f7 command checked
        // below.
        DeviceScreens.pick(settings, "mOpvTempCompensate", 15);   // "-1.5"
        DeviceScreens.advance(1500);
        assertEquals("f7000f", DeviceScreens.last(device, "f7"));
    }

    @Test
    public void oxyPumpDeviceTypeAndTimingListReachTheDevice() {
        click(ViewIds.iv8683RealtimeLightSwitch);        // a realtime frame: the pump is plugged
        click(ViewIds.oxyPumpButton);
        com.pritarel.core.ui.home.fragment.wp8683.Device8683OxyPumpFragment pump =
                DeviceScreens.fragment(activity, com.pritarel.core.ui.home.fragment.wp8683.Device8683OxyPumpFragment.class);
        pump.requireView().findViewById(ViewIds.switchDeviceRow).performClick();
        // Index 2 is sent as "c402", and the device state then holds 2 under 0xC4.
        DeviceScreens.pick(pump, "mShowSwitchDevicePickerView", 2);
        DeviceScreens.advance(1500);
        assertEquals("c402", DeviceScreens.last(device, "c4"));
        assertEquals(2, device.getState().settings.get(0xC4)[0]);

        // The timing switch's command was left empty: it turns on here only.
        pump.requireView().findViewById(ViewIds.swb8683WaterPumpTiming).performClick();
        pump.requireView().findViewById(ViewIds.timingRow).performClick();
        DeviceScreens.advance(1500);
        // Opening the timing row sends "c300". The lookup that follows expects the appointment
        // list fragment to be present.
        assertTrue(DeviceScreens.sent(device).contains("c300"));
        DeviceScreens.fragment(activity, com.pritarel.core.ui.home.fragment.wp8683.appoints.Device8683AppointsFragment.class);
    }

    /**
     * Returns the pump fragment found once both taps have been handled.
     */
    private Device8683OxyPumpFragment openOxyPump() {
        click(ViewIds.iv8683RealtimeLightSwitch);        // a realtime frame: the pump is plugged
        click(ViewIds.oxyPumpButton);
        return DeviceScreens.fragment(activity, Device8683OxyPumpFragment.class);
    }

    @Test
    public void emptyPumpAppointmentIsRefused() {
        View pump = openOxyPump().requireView();
        pump.findViewById(ViewIds.swb8683WaterPumpTiming).performClick();
        pump.findViewById(ViewIds.timingRow).performClick();
        DeviceScreens.advance(1500);
        DeviceScreens.fragment(activity, Device8683AppointsFragment.class)
                .requireView().findViewById(ViewIds.tv8622AppointsAdd).performClick();
        DeviceScreens.advance(1000);
        // The log is cleared here, so the check on "c1" sees only what the save tap sends.
        device.getReceived().clear();
        DeviceScreens.fragment(activity, Device8683SetAppointFragment.class)
                .requireView().findViewById(ViewIds.tv8626TimingSettingSave).performClick();
        DeviceScreens.advance(1500);
        // A refused save shows settingsIncomplete and sends no c1 command.
        assertEquals(activity.getString(R.string.settingsIncomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceScreens.got(device, "c1"));
    }

    @Test
    public void oxyPumpWorkTimeConfirmedWithoutTurningKeepsTheShownMinutes() {
        Device8683OxyPumpFragment pump = openOxyPump();
        View page = pump.requireView();
        page.findViewById(ViewIds.externalPowerWorkTimeRow).performClick();
        DeviceScreens.pick(pump, "mOpvAutoCloseDuration", 9);       // 10 minutes

        // The picker is opened a second time and confirmed without an index. The shown value must
        // stay at the 10 minutes picked by index 9, not fall back to a default.
        page.findViewById(ViewIds.externalPowerWorkTimeRow).performClick();
        DeviceScreens.pick(pump, "mOpvAutoCloseDuration");          // OK as shown

        assertEquals("10", ((TextView) page.findViewById(ViewIds.tv8683OxyPumpExternalPowerWorkTime)).getText().toString());
    }

    @Test
    public void oxyPumpWorkModeTapAsksAndHidesTheTimeRows() {
        View pump = openOxyPump().requireView();
        View mode2 = pump.findViewById(ViewIds.externalPowerWorkMode2);
        mode2.setPressed(true);                              // the user's tap
        mode2.performClick();
        DeviceScreens.advance(300);
        // Once the dialog is confirmed, both the work-time row and the stop-time row are GONE.
        DeviceScreens.clickInDialog(ViewIds.tvDialogMessageConfirm);
        assertEquals(View.GONE, pump.findViewById(ViewIds.externalPowerWorkTimeRow).getVisibility());
        assertEquals(View.GONE, pump.findViewById(ViewIds.externalPowerStopTimeRow).getVisibility());
    }

    @Test
    public void recordButtonOpensTheRecordsWithTheChangeWaterRow() {
        click(ViewIds.recordButton);
        Device8683RecordActivity records = DeviceScreens.follow(activity, Device8683RecordActivity.class);
        // The record screen has two tabs. The fish-record test below uses the second one, at index
        // 1.
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) records.findViewById(ViewIds.tb8626Record)).getTabCount());
    }

    @Test
    public void colourButtonHandsTheViewModelToTheColourScreen() {
        click(ViewIds.colorButton);
        // The view model is placed on AppContext by the colour button, before the colour activity
        // is followed. That activity expects "f800" to have been sent and stays open.
        assertNotNull(AppContext.getInstance().getActivity8683ViewModel());
        Device8683SetColorActivity colour = DeviceScreens.follow(activity, Device8683SetColorActivity.class);
        assertTrue(DeviceScreens.got(device, "f800"));
        assertFalse(colour.isFinishing());
    }

    @Test
    public void fishRecordWithTextAndGalleryPhotoIsSavedAndThePhotoOpens() throws Exception {
        click(ViewIds.recordButton);
        Device8683RecordActivity records = DeviceScreens.follow(activity, Device8683RecordActivity.class);
        com.google.android.material.tabs.TabLayout tabs = records.findViewById(ViewIds.tb8626Record);
        tabs.getTabAt(1).select();
        DeviceScreens.advance(1000);
        // The tab's fragment is not held anywhere, so the visible fragment that holds the add
        // button is found by scanning the manager's fragments.
        for (androidx.fragment.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(ViewIds.btn8683GrowRecordsAdd) != null) {
                f.getView().findViewById(ViewIds.btn8683GrowRecordsAdd).performClick();
            }
        }
        Device8683SetFishRecordActivity fish = DeviceScreens.follow(records, Device8683SetFishRecordActivity.class);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guppy.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // External storage is set to mounted before the photo button is tapped.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        fish.findViewById(ViewIds.civ8611SetGrowRecordTakePic).performClick();
        DeviceScreens.advance(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnPhotoLib).performClick();
        DeviceScreens.advance(300);
        // The gallery intent is captured as it starts. receiveResult then answers it with
        // RESULT_OK and the file's Uri as data, the way a gallery pick returns.
        Intent pick = shadowOf(fish).getNextStartedActivityForResult().intent;
        shadowOf(fish).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        DeviceScreens.advance(1000);

        // The second tap on the same view now starts PicDetailActivity with a picPath extra. That
        // path must be an existing file, and the viewer built from the intent must not finish.
        fish.findViewById(ViewIds.civ8611SetGrowRecordTakePic).performClick();      // the photo is shown big
        DeviceScreens.advance(300);
        Intent viewer = shadowOf(fish).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getStringExtra("picPath")).exists());
        assertFalse(org.robolectric.Robolectric.buildActivity(PicDetailActivity.class, viewer).setup().get().isFinishing());

        ((EditText) fish.findViewById(ViewIds.tet8611SetGrowRecordDec)).setText("Fed twice");
        fish.findViewById(ViewIds.btn8611SetGrowRecordSave).performClick();
        DeviceScreens.advance(1500);
        // Fish records are read back by MAC and type. Row 0 must hold the typed text and a copy of
        // the picked photo.
        List<Records8683Table> rows = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).device8683RecordsDao()
                .queryByMacAndType(MAC, "RECORD_TYPE_8683_5_FISH_RECORD").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("Fed twice", rows.get(0).getFishRecord());
        assertTrue(new File(rows.get(0).getPicPath()).length() == 5);
        assertTrue(fish.isFinishing());
    }

    @Test
    public void versionIsShownAndDeleteTakesTheColoursAndRecordsAlong() {
        AppDataBase db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        // A colour row and a fish record are stored under the device's MAC. After delete, the
        // checks below expect both to be gone along with the device row.
        com.pritarel.core.bean.ColorBeanTable saved = new com.pritarel.core.bean.ColorBeanTable(1, 2, 3);
        saved.setMac(MAC);
        db.colorBeanTableDao().insert(saved).subscribeOn(Schedulers.io()).blockingGet();
        Records8683Table record = new Records8683Table();
        record.setMac(MAC);
        record.setDataType("RECORD_TYPE_8683_5_FISH_RECORD");
        record.setTime("2024-01-02 03:04:05");
        db.device8683RecordsDao().insertRecords(java.util.Collections.singletonList(record)).subscribeOn(Schedulers.io()).blockingAwait();

        // The version request was left empty: the device's ef frame is sent unasked here.
        device.notify(new byte[]{(byte) 0xEF, 0x03, 0, 0, 0, 0, 0, 'V', '1', '.', '2', 0});
        DeviceScreens.advance(500);
        click(ViewIds.rlDeviceBottomBarSetting);
        Device8683SettingsFragment settings = DeviceScreens.fragment(activity, Device8683SettingsFragment.class);
        assertEquals("V1.203", ((TextView) settings.requireView().findViewById(ViewIds.tvDeviceVersion)).getText().toString());

        settings.requireView().findViewById(ViewIds.deleteDevice).performClick();
        DeviceScreens.advance(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm).performClick();
        // The wait comes before the three tables are checked for this MAC.
        DeviceScreens.advance(2000);
        assertTrue(db.deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        assertTrue(db.colorBeanTableDao().queryByMac(MAC).subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        assertTrue(db.device8683RecordsDao().queryByMacAndType(MAC, "RECORD_TYPE_8683_5_FISH_RECORD")
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }
}
