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
import com.pritarel.core.ui.home.HomeRig;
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

    private final HomeRig rig = new HomeRig();
    private MainActivity activity;

    @Before
    public void setUp() {
        rig.setUp();
    }

    @After
    public void tearDown() throws Exception {
        rig.tearDown();
    }

    private RecyclerView openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rig.settle();
        RecyclerView list = activity.findViewById(ViewIds.rvHomepageDevice);
        HomeRig.layout(list);
        return list;
    }

    private static String nameAt(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(ViewIds.tvHomepageDeviceName)).getText().toString();
    }

    @Test
    public void listShowsTheAddedDevicesAndATapOpensTheModelScreen() {
        rig.addDevice("Tank sensor", "AA:BB:CC:DD:35:01", "3501");
        rig.addDevice("Room air", "AA:BB:CC:DD:60:03", "6003");

        RecyclerView list = openHome();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.cvHomepageAddDevice).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Room air", nameAt(list, 0)); // newest first
        assertEquals("Tank sensor", nameAt(list, 1));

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
        assertEquals(View.GONE, list.getVisibility());

        addCard.performClick();

        assertEquals(DeviceCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressEditsRenamesOneAndDeletesSeveral() {
        rig.addDevice("one", "AA:00:00:00:00:01", "3501");
        rig.addDevice("two", "AA:00:00:00:00:02", "3912");
        rig.addDevice("three", "AA:00:00:00:00:03", "6820");
        RecyclerView list = openHome();
        View decor = activity.getWindow().getDecorView();

        // Long press: edit mode with that device selected; rename it.
        list.getChildAt(0).performLongClick();
        rig.settle();
        HomeRig.layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ViewIds.ctvHomepageDeviceSelect).getVisibility());
        decor.findViewById(ViewIds.llBottomRename).performClick();
        rig.settle();
        EditText input = HomeRig.dialogView(ViewIds.etDialogInputInput);
        assertEquals("three", input.getText().toString());
        input.setText("Shrimp tank");
        HomeRig.dialogView(ViewIds.tvDialogInputConfirm).performClick();
        rig.settle();
        HomeRig.layout(list);
        assertEquals("Shrimp tank", nameAt(list, 0));

        // Deselect the renamed one, select the other two and delete them.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        decor.findViewById(ViewIds.llBottomDelete).performClick();
        rig.settle();
        HomeRig.dialogView(ViewIds.tvDialogMessageConfirm).performClick();
        rig.settle();

        List<DeviceTable> left = rig.devices();
        assertEquals(1, left.size());
        assertEquals("Shrimp tank", left.get(0).getName());
        HomeRig.layout(list);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void renameNeedsExactlyOneSelectionAndBackLeavesEditMode() {
        rig.addDevice("one", "AA:00:00:00:00:01", "3501");
        rig.addDevice("two", "AA:00:00:00:00:02", "3912");
        RecyclerView list = openHome();
        View decor = activity.getWindow().getDecorView();

        list.getChildAt(0).performLongClick();
        rig.settle();
        HomeRig.layout(list);
        list.getChildAt(1).performClick();
        assertEquals("2 selected", ((TextView) decor.findViewById(ViewIds.tvTopSelectCount)).getText().toString());
        assertFalse(decor.findViewById(ViewIds.llBottomRename).isEnabled());
        assertTrue(decor.findViewById(ViewIds.llBottomDelete).isEnabled());

        activity.getSupportFragmentManager().getFragments().get(0).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HomeRig.layout(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(ViewIds.ctvHomepageDeviceSelect).getVisibility());
        list.getChildAt(0).performClick(); // a tap opens the device again
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void temperatureModelsShowTheirLastValueInCelsius() {
        long id = rig.addDevice("air", "AA:00:00:00:60:03", "6003");
        HomeRig.db().deviceDao().updateLastValue(id, "23.46").subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

        RecyclerView list = openHome();

        assertEquals("23.5℃", ((TextView) list.getChildAt(0).findViewById(ViewIds.tvHomepageDeviceInfo)).getText().toString());
    }
}
