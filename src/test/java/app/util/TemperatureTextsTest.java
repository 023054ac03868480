package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.resources.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comfort text of the realtime temperature: each threshold is an inclusive lower bound.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTextsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertText(int expected, float temperature) {
        assertEquals(context.getString(expected), TemperatureTexts.getTemperatureDescription(temperature, context));
    }

    @Test
    public void eachThresholdBelongsToTheBandAboveIt() {
        assertText(StringResources.tempVeryHot, 37f);
        assertText(StringResources.tempHot, 36.9f);
        assertText(StringResources.tempHot, 35f);
        assertText(StringResources.tempWarm, 34.9f);
        assertText(StringResources.tempWarm, 27f);
        assertText(StringResources.tempMild, 26.9f);
        assertText(StringResources.tempMild, 10f);
        assertText(StringResources.tempCool, 9.9f);
        assertText(StringResources.tempCool, 3f);
        assertText(StringResources.tempCold, 2.9f);
        assertText(StringResources.tempCold, -10f);
        assertText(StringResources.tempVeryCold, -10.1f);
    }
}
