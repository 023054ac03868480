/*
 * Covers the homepage tab of MainActivity: openHome builds the activity, lets pending work run and
 * lays out the device RecyclerView so its child rows exist. The tests add device rows through
 * DeviceScreens before opening, then check visibility of the list and of the add card, the extras
 * of the started activity, edit mode entered by a long press, rename and multi-delete through
 * dialogs, and the formatted last value. After each action that changes data or dialogs, settle
 * and a fresh layout are needed before the rows are read again.
 */
package com.pritarel.core.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.MainActivity;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.DeviceCategoryActivity;
import com.pritarel.core.ui.home.activity.wp3501.Device3501Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.resources.ViewIds;

/**
 * The homepage tab of MainActivity: the device grid from DeviceTable, the add card, edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * Set by openHome, so every test that reads it must open the homepage first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    /**
     * Without the explicit layout, a RecyclerView under Robolectric may have no child views, and
     * getChildAt would return null.
     */
    private RecyclerView openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceScreens.settle();
        RecyclerView list = activity.findViewById(ViewIds.rvHomepageDevice);
        DeviceScreens.layout(list);
        return list;
    }

    /**
     * Reads the name from the row's visible child view, so the index is a screen position and not
     * a position in the data.
     */
    private static String nameAt(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(ViewIds.tvHomepageDeviceName)).getText().toString();
    }

    @Test
    public void listShowsTheAddedDevicesAndATapOpensTheModelScreen() {
        DeviceScreens.addDevice("3501", "Tank sensor", "AA:BB:CC:DD:35:01");
        DeviceScreens.addDevice("6003", "Room air", "AA:BB:CC:DD:60:03");

        RecyclerView list = openHome();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.cvHomepageAddDevice).getVisibility());
        assertEquals(2, list.getChildCount());
        // Room air was added after Tank sensor and is shown in row 0, so the list puts the most
        // recently added device first.
        assertEquals("Room air", nameAt(list, 0)); // newest first
        assertEquals("Tank sensor", nameAt(list, 1));

        // Row 1 is the 3501 device; the started intent must name its model activity and carry its
        // MAC, type and name.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device3501Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:35:01", started.getStringExtra("deviceMac"));
        assertEquals("3501", started.getStringExtra("deviceType"));
        assertEquals("Tank sensor", started.getStringExtra("deviceName"));
    }

    @Test
    public void withoutDevicesTheAddCardShowsAndOpensTheCategoryScreen() {
        RecyclerView list = openHome();

        View addCard = activity.findViewById(ViewIds.cvHomepageAddDevice);
        assertEquals(View.VISIBLE, addCard.getVisibility());
        // With no devices the list is hidden and only the add card is shown.
        assertEquals(View.GONE, list.getVisibility());

        addCard.performClick();

        assertEquals(DeviceCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressEditsRenamesOneAndDeletesSeveral() {
        DeviceScreens.addDevice("3501", "one", "AA:00:00:00:00:01");
        DeviceScreens.addDevice("3912", "two", "AA:00:00:00:00:02");
        DeviceScreens.addDevice("6820", "three", "AA:00:00:00:00:03");
        RecyclerView list = openHome();
        View decor = activity.getWindow().getDecorView();

        // Long press: edit mode with that device selected; rename it.
        list.getChildAt(0).performLongClick();
        DeviceScreens.settle();
        DeviceScreens.layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ViewIds.ctvHomepageDeviceSelect).getVisibility());
        decor.findViewById(ViewIds.llBottomRename).performClick();
        DeviceScreens.settle();
        EditText input = DeviceScreens.dialogView(ViewIds.etDialogInputInput);
        // The rename dialog starts with the current name of the single selected device.
        assertEquals("three", input.getText().toString());
        input.setText("Shrimp tank");
        DeviceScreens.dialogView(ViewIds.tvDialogInputConfirm).performClick();
        DeviceScreens.settle();
        DeviceScreens.layout(list);
        assertEquals("Shrimp tank", nameAt(list, 0));

        // Deselect the renamed one, select the other two and delete them.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        decor.findViewById(ViewIds.llBottomDelete).performClick();
        DeviceScreens.settle();
        DeviceScreens.dialogView(ViewIds.tvDialogMessageConfirm).performClick();
        DeviceScreens.settle();

        // Read from the database, so the delete must have reached storage and not only the
        // adapter.
        List<DeviceTable> left = DeviceScreens.devices();
        assertEquals(1, left.size());
        assertEquals("Shrimp tank", left.get(0).getName());
        DeviceScreens.layout(list);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void renameNeedsExactlyOneSelectionAndBackLeavesEditMode() {
        DeviceScreens.addDevice("3501", "one", "AA:00:00:00:00:01");
        DeviceScreens.addDevice("3912", "two", "AA:00:00:00:00:02");
        RecyclerView list = openHome();
        View decor = activity.getWindow().getDecorView();

        list.getChildAt(0).performLongClick();
        DeviceScreens.settle();
        DeviceScreens.layout(list);
        list.getChildAt(1).performClick();
        // The long press selected row 0 and the tap added row 1, giving the count shown at the
        // top.
        assertEquals("2 selected", ((TextView) decor.findViewById(ViewIds.tvTopSelectCount)).getText().toString());
        // Rename is disabled with two rows selected, while delete still accepts several.
        assertFalse(decor.findViewById(ViewIds.llBottomRename).isEnabled());
        assertTrue(decor.findViewById(ViewIds.llBottomDelete).isEnabled());

        // The back key is dispatched to the view of the first fragment, so that fragment's key
        // handling, not the activity's, has to leave edit mode.
        activity.getSupportFragmentManager().getFragments().get(0).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DeviceScreens.layout(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(ViewIds.ctvHomepageDeviceSelect).getVisibility());
        // Once edit mode is left, a tap opens the device instead of toggling a selection.
        list.getChildAt(0).performClick(); // a tap opens the device again
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void temperatureModelsShowTheirLastValueInCelsius() {
        long id = DeviceScreens.addDevice("6003", "air", "AA:00:00:00:60:03").getId();
        // The stored last value has two decimals; blockingGet waits for the update on the io
        // scheduler before the activity opens.
        DeviceScreens.db().deviceDao().updateLastValue(id, "23.46").subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

        RecyclerView list = openHome();

        // 23.46 is shown with one decimal, rounded to 23.5, followed by the Celsius sign.
        assertEquals("23.5℃", ((TextView) list.getChildAt(0).findViewById(ViewIds.tvHomepageDeviceInfo)).getText().toString());
    }
}
