/*
 * Holds two LiveData holders for a device screen, the latest record list and the device name,
 * which callers fill and observe; nothing here posts to them. A static helper clears one device's
 * stored last-save time from preferences.
 */
package com.pritarel.core.ui.home.viewmodel.wp6810;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.DeviceRecordsTable;

import java.util.List;

import app.util.PrefsUtil;

public class Activity6810ViewModel extends AndroidViewModel {
    /**
     * Only the key prefix; each device's key appends its MAC, so devices with different MACs get
     * separate preference entries.
     */
    private static final String KEY_LAST_RECORD_SAVE_TIME = "6810_last_record_save_time_";
    private final MutableLiveData<List<DeviceRecordsTable>> mLastRecords = new MutableLiveData<>();
    private final MutableLiveData<String> mDeviceName = new MutableLiveData<>();

    public Activity6810ViewModel(@NonNull Application application) {
        super(application);
    }

    public static void removeSettings(Context context, String deviceMac){
        PrefsUtil.removePref(context, KEY_LAST_RECORD_SAVE_TIME.concat(deviceMac));
    }

    public MutableLiveData<String> getDeviceName() {
        return mDeviceName;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getLastRecords() {
        return mLastRecords;
    }
}
