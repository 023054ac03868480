package com.pritarel.core.bean;

/**
 * One scene of the colour screen's scene page: its icon and its name.
 */
public class Device8621cSceneBean {
    private int avatarResId;
    private String sceneName;

    public Device8621cSceneBean() {
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
