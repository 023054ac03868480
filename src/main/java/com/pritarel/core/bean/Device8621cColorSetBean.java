/*
 * Plain data holders for the lamp colour pages: a colour with brightness, a scene, raw channel
 * values, and a custom pattern with its colour list. Each holder has a no-argument constructor and
 * getters and setters with no checks. Int fields stay 0 until they are set, and the setters accept
 * any int, with no clamping to a channel range.
 */
package com.pritarel.core.bean;

import java.util.List;

/**
 * Lamp colour settings of the 8621c-family colour screens (8683 / 8689). Only the nested classes
 * are used: the current colour, scene, channel values and the custom colour page.
 */
public class Device8621cColorSetBean {

    /** Colour page: r, g, b, w and luminance. */
    public static class Colour {
        /**
         * The r, g, b and w channel values are plain ints. Nothing here limits them to 0..255.
         */
        private int r;
        private int g;
        private int b;
        private int w;
        private int luminance;

        public Colour() {
        }

        public int getR() {
            return r;
        }

        public void setR(int r) {
            this.r = r;
        }

        public int getG() {
            return g;
        }

        public void setG(int g) {
            this.g = g;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getLuminance() {
            return luminance;
        }

        public void setLuminance(int luminance) {
            this.luminance = luminance;
        }
    }

    /** Scene page: scene number and its luminance. */
    public static class Circumstances {
        /**
         * The scene number, as chosen on the scene page.
         */
        private int circumstances;
        private int luminance;

        public Circumstances() {
        }

        public int getCircumstances() {
            return circumstances;
        }

        public void setCircumstances(int circumstances) {
            this.circumstances = circumstances;
        }

        public int getLuminance() {
            return luminance;
        }

        public void setLuminance(int luminance) {
            this.luminance = luminance;
        }
    }

    /** Channel page: r, g, b and w. */
    public static class Channel {
        private int r;
        private int g;
        private int b;
        private int w;

        public Channel() {
        }

        public int getR() {
            return r;
        }

        public void setR(int r) {
            this.r = r;
        }

        public int getG() {
            return g;
        }

        public void setG(int g) {
            this.g = g;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

    /** Custom page: pattern, speed, luminance and the custom colours. */
    public static class Custom {
        private int pattern;
        private int speed;
        private int luminance;
        /**
         * The list is null until setColour is called. The getter returns the same list object, so
         * edits to it change this bean.
         */
        private List<ColorBeanTable> colour;

        public Custom() {
        }

        public int getPattern() {
            return pattern;
        }

        public void setPattern(int pattern) {
            this.pattern = pattern;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getLuminance() {
            return luminance;
        }

        public void setLuminance(int luminance) {
            this.luminance = luminance;
        }

        public List<ColorBeanTable> getColour() {
            return colour;
        }

        public void setColour(List<ColorBeanTable> colour) {
            this.colour = colour;
        }
    }
}
