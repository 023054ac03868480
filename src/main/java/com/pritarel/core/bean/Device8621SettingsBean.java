/*
 * Two data holders for feeder settings, each Parcelable and Cloneable: a scheduled feed entry and
 * an interval feed mode. Each one writes its fields to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that same order. Any added or reordered field must therefore
 * change both sides together. The CREATOR fields connect these constructors to Android's
 * unparcelling.
 */
package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Feeder settings shared by the 8615 / 8621 / 8689 feed screens. Only the nested classes are used:
 * a feed appointment (BleyBean) and the interval feed mode (IntervalBean). Field names are the
 * JSON keys.
 */
public class Device8621SettingsBean {

    /** One feed appointment: number, on/off, week days, time and portions. */
    public static class BleyBean implements Parcelable, Cloneable {
        private String number;
        private String isOpen;
        private String week;
        private String openTime;
        /**
         * Portions are an int here but a String in IntervalBean, so the two beans cannot share
         * parsing code.
         */
        private int frequency;

        public BleyBean() {
        }

        /**
         * The read order must mirror writeToParcel: number, isOpen, week, openTime, then
         * frequency. A mismatch shifts every later value.
         */
        protected BleyBean(Parcel in) {
            number = in.readString();
            isOpen = in.readString();
            week = in.readString();
            openTime = in.readString();
            frequency = in.readInt();
        }

        /**
         * Parcelable needs this public static field, which Android looks up when it rebuilds the
         * bean from a Parcel.
         */
        public static final Creator<BleyBean> CREATOR = new Creator<BleyBean>() {
            @Override
            public BleyBean createFromParcel(Parcel in) {
                return new BleyBean(in);
            }

            @Override
            public BleyBean[] newArray(int size) {
                return new BleyBean[size];
            }
        };

        /**
         * The write order here fixes the read order in the protected constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeString(isOpen);
            dest.writeString(week);
            dest.writeString(openTime);
            dest.writeInt(frequency);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @NonNull
        @Override
        public BleyBean clone() throws CloneNotSupportedException {
            return (BleyBean) super.clone();
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * Interval feed mode: on/off, start time ("yyyy/MM/dd HH:mm:ss" or "HH:mm"), duration in
     * seconds and portions, all as strings.
     */
    public static class IntervalBean implements Parcelable, Cloneable {
        private String isOpen;
        private String openTime;
        private String duration;
        private String frequency;

        public IntervalBean() {
        }

        /**
         * The order is isOpen, openTime, duration, frequency, matching writeToParcel below.
         */
        protected IntervalBean(Parcel in) {
            isOpen = in.readString();
            openTime = in.readString();
            duration = in.readString();
            frequency = in.readString();
        }

        public static final Creator<IntervalBean> CREATOR = new Creator<IntervalBean>() {
            @Override
            public IntervalBean createFromParcel(Parcel in) {
                return new IntervalBean(in);
            }

            @Override
            public IntervalBean[] newArray(int size) {
                return new IntervalBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isOpen);
            dest.writeString(openTime);
            dest.writeString(duration);
            dest.writeString(frequency);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @NonNull
        @Override
        public IntervalBean clone() {
            try {
                return (IntervalBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError();
            }
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }
    }
}
