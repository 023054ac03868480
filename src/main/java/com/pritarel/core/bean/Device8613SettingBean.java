/*
 * Plain holder of four ints for timing settings: two switch fields, a single time and a timing
 * count. Each is stored without checks and defaults to 0.
 */
package com.pritarel.core.bean;

public class Device8613SettingBean {
    private int timingSwitch;
    private int singleTimeSwitch;
    /**
     * Stored independently of singleTimeSwitch, so it may hold a value while the switch is 0.
     */
    private int singleTime;
    private int timingCount;

    public int getTimingSwitch() {
        return this.timingSwitch;
    }

    public int getSingleTimeSwitch() {
        return this.singleTimeSwitch;
    }

    public int getSingleTime() {
        return this.singleTime;
    }

    public int getTimingCount() {
        return this.timingCount;
    }

    public void setTimingSwitch(int timingSwitch) {
        this.timingSwitch = timingSwitch;
    }

    public void setSingleTimeSwitch(int singleTimeSwitch) {
        this.singleTimeSwitch = singleTimeSwitch;
    }

    public void setSingleTime(int singleTime) {
        this.singleTime = singleTime;
    }

    public void setTimingCount(int timingCount) {
        this.timingCount = timingCount;
    }
}
