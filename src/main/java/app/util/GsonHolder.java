/*
 * Holds one lazily created Gson set to version 1.0, built on the first getInstance call after a
 * null check that is repeated inside a lock on the class.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    private final Gson gson;

    private GsonHolder() {
        GsonBuilder builder = new GsonBuilder();
        // 版本号设为1.0，配合@Since/@Until注解过滤字段
        builder.setVersion(1.0d);
        gson = builder.create();
    }

    private static GsonHolder instance;
    public static GsonHolder getInstance(){
        if(instance == null){
            synchronized (GsonHolder.class){
                if(instance == null){
                    instance = new GsonHolder();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
