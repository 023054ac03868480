/*
 * Checks the comfort text for a realtime temperature at each band edge: 37, 35, 27, 10, 3 and -10.
 * Each edge value gets the warmer band's text, and a value 0.1 below it gets the cooler one.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.pritarel.core.R;

/**
 * The comfort text of the realtime temperature: each threshold is an inclusive lower bound.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTextsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Compares against the resolved resource text, so the test follows whatever locale strings the
     * app ships.
     */
    private void assertText(int expected, float temperature) {
        assertEquals(context.getString(expected), TemperatureTexts.getTemperatureDescription(temperature, context));
    }

    @Test
    public void eachThresholdBelongsToTheBandAboveIt() {
        assertText(R.string.tempVeryHot, 37f);
        assertText(R.string.tempHot, 36.9f);
        assertText(R.string.tempHot, 35f);
        assertText(R.string.tempWarm, 34.9f);
        assertText(R.string.tempWarm, 27f);
        assertText(R.string.tempMild, 26.9f);
        assertText(R.string.tempMild, 10f);
        assertText(R.string.tempCool, 9.9f);
        assertText(R.string.tempCool, 3f);
        assertText(R.string.tempCold, 2.9f);
        assertText(R.string.tempCold, -10f);
        // -10 is still cold, while -10.1 falls below the lowest edge into very cold.
        assertText(R.string.tempVeryCold, -10.1f);
    }
}
