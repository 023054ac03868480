/*
 * Temperature conversions plus fixed chart axis tick lists. Every list is built by buildRange from
 * a start, end and step, with each value rounded to one decimal; buildAxisForValues picks one of
 * two scales from the largest data value.
 */
package app.util;

import com.pritarel.core.commons.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChartScales {
    /**
     * Rounds to one decimal by rounding tenths, so 37 gives 98.6 and 100 gives 212.0.
     */
    public static float toFahrenheit(float celsius) {
        float result = celsius * 9.0f / 5.0f + 32.0f;
        return ((float) Math.round(result * 10.0f)) / 10.0f;
    }

    public static float toCelsius(float fahrenheit) {
        float result = (fahrenheit - 32.0f) * 5.0f / 9.0f;
        return ((float) Math.round(result * 10.0f)) / 10.0f;
    }

    /**
     * Unrounded form of toCelsius: 100 gives about 37.78, where toCelsius gives 37.8.
     */
    public static float toCelsiusExact(float fahrenheit) {
        return (fahrenheit - 32.0f) * 5.0f / 9.0f;
    }

    public static List<Float> getScale0To500() {
        return ChartScales.buildRange(0.0f, 500.0f, 100.0f);
    }

    /**
     * Empty input counts as 5000 and so gets the wide scale. A max of 1500 yields 400, 800, 1200,
     * 1600, 2000, while 2500 yields 400, 1320, 2240, 3160, 4080, 5000.
     */
    public static List<Float> buildAxisForValues(List<Float> dataPoints) {
        float maxDataValue = BaseActivity.isEmpty(dataPoints) ? 5000.0f : Collections.max(dataPoints).floatValue();
        if (maxDataValue <= 2000.0f) {
            return ChartScales.buildRange(400.0f, 2000.0f, 400.0f);
        }
        return ChartScales.buildRange(400.0f, 5000.0f, 920.0f);
    }

    public static List<Float> getScale400To2000() {
        return ChartScales.buildRange(400.0f, 2000.0f, 400.0f);
    }

    public static List<Float> getScale400To5000() {
        return ChartScales.buildRange(400.0f, 5000.0f, 920.0f);
    }

    /**
     * Null input yields an empty list; each element is converted and rounded like toFahrenheit.
     */
    public static List<Float> toFahrenheitList(List<Float> celsiusValues) {
        ArrayList<Float> result = new ArrayList<Float>();
        if (celsiusValues != null) {
            for (Float celsius : celsiusValues) {
                result.add(ChartScales.toFahrenheit(celsius.floatValue()));
            }
        }
        return result;
    }

    public static List<Float> getScale0To2Step04() {
        return ChartScales.buildRange(0.0f, 2.0f, 0.4f);
    }

    public static List<Float> getScale0To1() {
        return ChartScales.buildRange(0.0f, 1.0f, 0.2f);
    }

    public static List<Float> getScale0To100() {
        return ChartScales.buildRange(0.0f, 100.0f, 20.0f);
    }

    public static List<Float> getScale0To10000() {
        return ChartScales.buildRange(0.0f, 10000.0f, 2000.0f);
    }

    public static List<Float> getScaleZeroTo500() {
        return ChartScales.buildRange(0.0f, 500.0f, 100.0f);
    }

    public static List<Float> getScaleNeg20To60() {
        return ChartScales.buildRange(-20.0f, 60.0f, 20.0f);
    }

    public static List<Float> getScale0To10() {
        return ChartScales.buildRange(0.0f, 10.0f, 2.0f);
    }

    public static List<Float> getScale0To1Alt() {
        return ChartScales.buildRange(0.0f, 1.0f, 0.2f);
    }

    public static List<Float> getScale0To2() {
        return ChartScales.buildRange(0.0f, 2.0f, 0.4f);
    }

    public static List<Float> getScale0To40() {
        return ChartScales.buildRange(0.0f, 40.0f, 10.0f);
    }

    /**
     * Each value is computed as index*step+start rather than by repeated addition, so float error
     * does not build up, then rounded to one decimal. The count truncates, so end appears only
     * when the span is a whole number of steps: 0,500,100 gives six values from 0 to 500, but
     * 0,10,3 gives 0,3,6,9. Values always grow from start, so start is expected below end with a
     * positive step.
     */
    public static List<Float> buildRange(float start, float end, float step) {
        ArrayList<Float> result = new ArrayList<Float>();
        int count = (int)(Math.abs(end - start) / step + 1.0f);
        for (int index = 0; index < count; ++index) {
            float value = (float)index * step + start;
            result.add((float)Math.round(value * 10.0f) / 10.0f);
        }
        return result;
    }

    /** Same as toCelsius. */
    public static float toCelsiusFloat(float fahrenheit) {
        return toCelsius(fahrenheit);
    }
}
