/*
 * Robolectric tests of the week picker, opened with a seven-entry int array of 1s and 0s and left
 * by the back key or the return button. result() checks that the screen finished with RESULT_OK
 * and returns the array it sent back. Each test then traces its row taps against the returned
 * flags.
 */
package com.pritarel.core.ui.home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ViewIds;

/**
 * The week picker the timing screens open for result.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSettingsWeeklyRepetitonActivityTest {

    private static TimeSettingsWeeklyRepetitonActivity open(int[] weeks) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeSettingsWeeklyRepetitonActivity.class)
                .putExtra(TimeSettingsWeeklyRepetitonActivity.REQUEST_DATA_SELECT_WEEK, weeks);
        return Robolectric.buildActivity(TimeSettingsWeeklyRepetitonActivity.class, intent).setup().get();
    }

    /**
     * Fails unless the screen is finishing with RESULT_OK, then reads the returned array.
     */
    private static int[] result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent()
                .getIntArrayExtra(TimeSettingsWeeklyRepetitonActivity.RESULT_DATA_SELECT_WEEK);
    }

    @Test
    public void backReturnsTheChosenDays() {
        // Index 0 is Monday and index 6 is Sunday, as the checked Monday box shows.
        TimeSettingsWeeklyRepetitonActivity activity = open(new int[]{1, 0, 0, 0, 0, 0, 1});
        assertTrue(((CheckBox) activity.findViewById(ViewIds.cbTimeSettingsWeeklyRepetionMon)).isChecked());
        assertEquals("Sun", ((TextView) activity.findViewById(ViewIds.tvTimeSettingsWeeklyRepetionSun)).getText().toString());

        // Wednesday goes from 0 to 1 and Sunday from 1 to 0, giving {1, 0, 1, 0, 0, 0, 0}.
        activity.findViewById(ViewIds.wednesdayItem).performClick();
        activity.findViewById(ViewIds.sundayItem).performClick();
        // Only a key-down event is sent, and that alone must return the result.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0, 0}, result(activity));
    }

    @Test
    public void eachRowTogglesItsOwnDayAndTheReturnButtonAlsoReturns() {
        TimeSettingsWeeklyRepetitonActivity activity = open(new int[]{0, 1, 0, 0, 0, 0, 0});
        int[] rows = {ViewIds.mondayItem, ViewIds.tuesdayItem, ViewIds.wednesdayItem, ViewIds.thursdayItem,
                ViewIds.fridayItem, ViewIds.saturdayItem, ViewIds.sundayItem};
        // Each row flips its own day: Tuesday goes from 1 to 0 and the other six from 0 to 1,
        // giving {1, 0, 1, 1, 1, 1, 1}.
        for (int row : rows) {
            activity.findViewById(row).performClick();
        }

        activity.findViewById(ViewIds.returnButton).performClick();

        assertArrayEquals(new int[]{1, 0, 1, 1, 1, 1, 1}, result(activity));
    }
}
