package app.resources;

import com.pritarel.core.R;

public final class StringResources {

    public static final int durationDay = R.string.durationDay;
    public static final int durationHour = R.string.durationHour;
    public static final int durationMinute = R.string.durationMinute;
    public static final int tempCold = R.string.tempCold;
    public static final int tempCool = R.string.tempCool;
    public static final int tempHot = R.string.tempHot;
    public static final int tempMild = R.string.tempMild;
    public static final int tempVeryCold = R.string.tempVeryCold;
    public static final int tempVeryHot = R.string.tempVeryHot;
    public static final int tempWarm = R.string.tempWarm;
    public static final int unitHour = R.string.unitHour;
    public static final int unitMinute = R.string.unitMinute;
    public static final int unitSecond = R.string.unitSecond;
    public static final int weekEveryDay = R.string.weekEveryDay;
    public static final int weekNone = R.string.weekNone;
}
