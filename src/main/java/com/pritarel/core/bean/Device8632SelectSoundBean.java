package com.pritarel.core.bean;

/**
 * One system sound of the 8632: its shown name, its asset file name and its state (1 = selected).
 */
public class Device8632SelectSoundBean {

    private String name;
    private String sound;
    private int state;

    public Device8632SelectSoundBean(String name, String sound, int state) {
        this.name = name;
        this.sound = sound;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getSound() {
        return sound;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
