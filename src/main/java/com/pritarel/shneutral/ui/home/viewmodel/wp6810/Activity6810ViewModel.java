/*
 * Holds per-device state for the 6810 screen in two LiveData holders, the latest record list and
 * the device name; the screen reads and posts through the getters, and nothing here loads data.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp6810;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.DeviceRecordsTable;

import java.util.List;

import util.SpHelper;

public class Activity6810ViewModel extends AndroidViewModel {
    private MutableLiveData<List<DeviceRecordsTable>> mLastRecords = new MutableLiveData<>();
    private MutableLiveData<String> mDeviceName = new MutableLiveData<>();


    /**
     * Deletes only the stored last-record save time, keyed by a fixed prefix plus the MAC, so
     * clearing one device leaves other devices' entries in place.
     */
    public static void removeSettings(Context context, String deviceMac) {
        SpHelper.remove(context, "6810_last_record_save_time_".concat(deviceMac));
    }

    public Activity6810ViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDeviceName() {
        return mDeviceName;
    }


    public MutableLiveData<List<DeviceRecordsTable>> getLastRecords() {
        return mLastRecords;
    }


}
