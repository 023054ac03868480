/*
 * Checks ChartScales' temperature conversion, which rounds to one decimal, and its axis building.
 * Every float is compared with delta 0, so results must match exactly. That means rounding and
 * range building must not leave float error behind.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The °C/°F conversions and chart axes of the record and realtime screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScalesTest {

    @Test
    public void fahrenheitIsRoundedToOneDecimal() {
        // 36.6 × 9/5 + 32 = 97.88, which rounds to 97.9; -20 °C is exactly -4 °F.
        assertEquals(97.9f, ChartScales.toFahrenheit(36.6f), 0f);
        assertEquals(-4.0f, ChartScales.toFahrenheit(-20f), 0f);
    }

    @Test
    public void celsiusIsTheRoundedInverse() {
        // 0 °F gives (0 - 32) × 5/9 = -17.78, which rounds to -17.8. Converting 25 °C to 77 °F and
        // back returns exactly 25.
        assertEquals(37.0f, ChartScales.toCelsius(98.6f), 0f);
        assertEquals(-17.8f, ChartScales.toCelsius(0f), 0f);
        assertEquals(25.0f, ChartScales.toCelsius(ChartScales.toFahrenheit(25f)), 0f);
    }

    @Test
    public void fahrenheitListConvertsEachValueAndNullIsEmpty() {
        assertEquals(Arrays.asList(32f, 212f), ChartScales.toFahrenheitList(Arrays.asList(0f, 100f)));
        assertTrue(ChartScales.toFahrenheitList(null).isEmpty());
    }

    @Test
    public void rangeKeepsTheEndPointWithoutFloatDrift() {
        // Adding 0.4 five times in float would drift off 2.0, yet the list must end exactly on the
        // end point. From 400 to 5000 in steps of 920, it gives five steps and six values.
        assertEquals(Arrays.asList(0f, 0.4f, 0.8f, 1.2f, 1.6f, 2f), ChartScales.buildRange(0f, 2f, 0.4f));
        assertEquals(Arrays.asList(400f, 1320f, 2240f, 3160f, 4080f, 5000f), ChartScales.buildRange(400f, 5000f, 920f));
    }

    @Test
    public void co2AxisWidensAbove2000AndForNoData() {
        // A maximum of exactly 2000 keeps the 400–2000 scale, and 2000.5 switches to 400–5000. An
        // empty list also gets the wider scale.
        assertEquals(ChartScales.getScale400To2000(), ChartScales.buildAxisForValues(Arrays.asList(450f, 2000f)));
        assertEquals(ChartScales.getScale400To5000(), ChartScales.buildAxisForValues(Arrays.asList(450f, 2000.5f)));
        assertEquals(ChartScales.getScale400To5000(), ChartScales.buildAxisForValues(Collections.emptyList()));
    }
}
