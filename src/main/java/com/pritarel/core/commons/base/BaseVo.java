/*
 * Serializable base whose toString renders the object as JSON through the shared Gson instance.
 */
package com.pritarel.core.commons.base;

import com.google.gson.Gson;

import java.io.Serializable;

import app.util.GsonHolder;

public class BaseVo implements Serializable {

    private static final long serialVersionUID = -901398011742680273L;

    private static final Gson gson = GsonHolder.getInstance().getGson();

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
