/*
 * Turns a temperature into one of seven descriptive strings by testing lower bounds from the
 * hottest down. Its other methods return an empty string for any input.
 */
package app.util;

import android.content.Context;
import com.pritarel.core.R;

public abstract class TemperatureTexts {
    public static String getTemperatureDescription(float temperature, Context context) {
        // The checks run from the highest bound down and the first match wins, so each bound is
        // inclusive: 35 gives tempHot and 34.9 gives tempWarm. NaN fails every comparison and
        // falls through to tempVeryCold.
        if (temperature >= 37) {
            return context.getString(R.string.tempVeryHot);

        }
        else if (temperature >= 35) {
            return context.getString(R.string.tempHot);
        }
        else if (temperature >= 27) {
            return context.getString(R.string.tempWarm);
        }
        else if (temperature >= 10) {
            return context.getString(R.string.tempMild);
        }
        else if (temperature >= 3) {
            return context.getString(R.string.tempCool);
        }
        else if (temperature >= -10) {
            return context.getString(R.string.tempCold);
        }
        else {
            return context.getString(R.string.tempVeryCold);
        }
    }

    /** 始终返回空字符串 */
    public static String getEmptyDescription(float temperature, Context context) {
        return "";
    }

    /** 始终返回空字符串 */
    public static String getEmptyLabel(float temperature, Context context) {
        return "";
    }

    /** Same as getEmptyDescription. */
    public static String getQualityDescription(float value, Context context) {
        return getEmptyDescription(value, context);
    }

    /** Same as getEmptyLabel. */
    public static String getUnknownFeelsLikeText(float value, Context context) {
        return getEmptyLabel(value, context);
    }
}
