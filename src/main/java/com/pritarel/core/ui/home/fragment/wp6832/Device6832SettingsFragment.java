/*
 * Device settings screen that reads the device id, name and MAC from its arguments and builds two
 * option pickers, one for the offline save interval in minutes and one for the temperature unit.
 * It observes a view model shared with the host activity to show the current interval, the
 * estimated days of storage and the unit, and to hide some rows for customized devices. Renaming
 * and deleting go through the Room database. Calibration, interval and unit choices are posted on
 * the EventBus as string arrays, with an event tag first and any picked value second. initData
 * writes to the binding and builds the pickers that the click handlers in setListener show, so it
 * must run before any of those clicks.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832SettingsBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.AppUtils;
import app.util.ObjectFactory;

/**
 * describe: 6832的设置页面
 */
public class Device6832SettingsFragment extends BaseFragment<FragmentDevice6832SettingsBinding> {

    /**
     * Tag used when logging a failed rename.
     */
    private final static String TAG = Device6832SettingsFragment.class.getSimpleName();


    //每天的最大分钟数。
    private final static float DAY_MINUTE = 1440.0f;

    //温度记录的离线数据的最大条数
    private final static int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;

    /**
     * Holds -1 when the arguments carry no deviceId, and rename and delete are then skipped.
     */
    private long mDeviceId;

    //设置离线数据保存间隔有关 弹框等等
    private OptionsPickerView mOpvOffLineSaveInterval;
    /**
     * Picker options for the save interval, in minutes. A picker position is turned into minutes
     * by indexing this list, and minutes are turned back into a position with indexOf.
     */
    private final List<Integer> mIntervalList = new ArrayList<>();

    //温度单位
    private OptionsPickerView mOpvTemp;
    /**
     * Filled with the Celsius label, then the Fahrenheit label, so index 0 is Celsius and index 1
     * is Fahrenheit. That index is the value posted when a unit is picked.
     */
    private final List<String> mTempUnitList = new ArrayList<>();

    /**
     * Key under which per-device settings are stored, changed and removed.
     */
    private String mDeviceMac;
    private String mDeviceName;
    /**
     * Obtained from the activity's ViewModelProvider, so its LiveData is shared with anything else
     * that gets it from the same activity.
     */
    private Activity6832ViewModel mActivity6832ViewModel;
    private String mType;
    //存储离线记录的间隔 单位分钟
    private int mInterval = 0;
    //保存的天数
    private int mSaveDays = 0;

    /**
     * The bundle is expected to carry deviceId, deviceName, deviceMac and deviceType. The same
     * arguments are passed on unchanged to the clock list and alarm fragments.
     */
    public static Device6832SettingsFragment newFragment(Bundle bundle) {
        Device6832SettingsFragment fragment = new Device6832SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentDevice6832SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6832SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        // -1 is the sentinel for a missing id, and the rename and delete handlers check for it.
        mDeviceId = getArguments().getLong("deviceId", -1);
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");

        if (mIntervalList != null) {
            // Clearing before refilling stops the list from growing if initData runs again, which
            // would throw off the positions the picker relies on.
            mIntervalList.clear();
            //数字2到240
            mIntervalList.addAll(AppUtils.createIntRange(2, 240));
        }

        binding.tv6832SettingsDeviceName.setText(mDeviceName);

        initOffLineSaveIntervalDialog();

        initViewModel();

        initShowTempUnitRelative();
    }

    @Override
    public void initView() {
        mType = getArguments().getString("deviceType");
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        // Opens a rename dialog prefilled with the current name. Empty input only shows a warning
        // and saves nothing.
        rxClickById(R.id.ll_6832_settings_device_name)
                .subscribe(v -> {
                    new EditDialog(activity).setTitle(getString(R.string.modify_device_name))
                            .setInputText(mDeviceName)
                            .setConfirmText(getString(R.string.confirm))
                            .setCancelText(getString(R.string.cancel))
                            .setListener(new EditListener() {
                                @Override
                                public void onConfirm(Dialog dialog, String content) {
                                    if (TextUtils.isEmpty(content)) {
                                        getUiDelegate().showToast(getString(R.string.device_name_empty), ToastDialog.Type.WARN);
                                        return;
                                    }

                                    if (mDeviceId != -1) {
                                        updateDeviceName(mDeviceId, content);
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            }).show();
                });

        //温度校准
        rxClickById(R.id.tv_6832_settings_correct)
                .subscribe(v -> EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_CORRECT"}));

        //离线数据保存间隔
        rxClickById(R.id.ll_6832_settings_save_interval)
                .subscribe(v -> {
                    // mInterval stays 0 until the view model reports an interval, and 0 is not in
                    // the list, so indexOf gives -1 until then.
                    mOpvOffLineSaveInterval.setSelectOptions(mIntervalList.indexOf(mInterval));
                    mOpvOffLineSaveInterval.show();
                });

        //删除设备
        rxClickById(R.id.tv_6832_settings_delete)
                .subscribe(v -> new TwoFieldDialog(activity).setTitle(getString(R.string.delete_device))
                        .setMessage(getString(R.string.delete_device_tip))
                        .setConfirmText(getString(R.string.confirm))
                        .setCancelText(getString(R.string.cancel))
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                //删除对应的设备
                                if (mDeviceId != -1) {
                                    deleteDevice(mDeviceId);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show());

        //闹钟
        rxClickById(R.id.ll_6832_settings_clock)
                .subscribe(v -> goToFragment(Device6832ClockListFragment.newFragment(getArguments())));
        //告警
        rxClickById(R.id.ll_6832_settings_alarm)
                .subscribe(v -> goToFragment(Device6832AlarmSettingsFragment.newFragment(getArguments())));
        //屏幕
        rxClickById(R.id.ll_6832_settings_screen)
                .subscribe(v -> goToFragment(Device6832ScreenSettingsFragment.newFragment()));
        //温度单位
        rxClickById(R.id.tv_6832_settings_temp_unit_title)
                .subscribe(v -> {
                    mOpvTemp.show();
                    // The starting position comes from matching the displayed unit text against
                    // the list. Any text that matches neither label gives -1.
                    mOpvTemp.setSelectOptions(mTempUnitList.indexOf(binding.tv6832SettingsTempUnit.getText().toString()));
                });

    }


    /**
     * 删除设备相关信息
     */
    private void deleteDevice(long id) {
        // Deletes the device row, then its records, then its stored settings, each step running
        // only after the one before completes. The success toast finishes the activity through its
        // callback. Both database calls are bound to DESTROY, so the chain is dropped if the
        // fragment is destroyed first.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .deleteById(id)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Nested inside onComplete so that records are deleted by device id only
                        // after the device row is gone.
                        AppDataBase.getInstance(activity)
                                .deviceRecordsDao()
                                .deleteByDeviceId(id)
                                .compose(ObjectFactory.createStore())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        //删除对应的自定义信息
                                        Activity6832ViewModel.removeSettings(activity, mDeviceMac);


                                        // finishActivity is passed as the toast's callback rather
                                        // than called directly, so the activity is finished from
                                        // that callback after the success toast is shown.
                                        getUiDelegate().showToast(getString(R.string.delete_success), ToastDialog.Type.FINISH, dialog -> finishActivity(dialog));
                                    }

                                    private void finishActivity(DialogInterface dialog) {
                                        activity.finish();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * 更新设备名字
     *
     * @param id   设备id
     * @param name 设备名字
     */
    @SuppressLint("CheckResult")
    private void updateDeviceName(long id, String name) {

        // On success it updates the cached name, the label and the shared view model's name
        // LiveData, so other observers of that view model see the new name. postValue delivers the
        // value on the main thread whatever thread runs this callback. Failures are only logged.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .updateName(id, name)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(success -> {
                    mDeviceName = name;
                    binding.tv6832SettingsDeviceName.setText(name);
                    mActivity6832ViewModel.getDeviceName().postValue(name);
                    getUiDelegate().showToast(getString(R.string.modify_success), ToastDialog.Type.FINISH);
                }, error -> Logger.error(TAG, error.getMessage()));
    }


    /**
     * 初始化离线数据保存间隔dialog
     */
    private void initOffLineSaveIntervalDialog() {
        // Confirming posts the set-interval event with the chosen minutes as a string, but
        // mInterval itself changes only when the view model reports the new interval back.
        // Scrolling previews the interval and days, and Cancel restores the last reported values.
        mOpvOffLineSaveInterval = new OptionsPickerBuilder(
                activity,
                (options1, options2, options3, v) ->
                        EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL", String.valueOf(mIntervalList.get(options1))})
        ).addOnCancelClickListener(v -> setSaveIntervalData(mInterval, mSaveDays))
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                    int interval = mIntervalList.get(options1);
                    // Records per day are 1440 divided by the interval, and 1500 records divided
                    // by that gives days, rounded. For example, 10 minutes gives 144 a day and
                    // 1500/144 = 10.4, so 10 days, while 240 minutes gives 6 a day and 250 days.
                    // The division is done in float because DAY_MINUTE is a float.
                    setSaveIntervalData(interval, Math.round(1500 / (DAY_MINUTE / interval)));
                }).setCyclic(true, false, false)
                .setTitleText(getString(R.string.offline_save_interval))
                .setSubmitText(getString(R.string.done))
                .build();
        // A single list gives one column, and setCyclic above makes only that first column wrap
        // around.
        mOpvOffLineSaveInterval.setPicker(mIntervalList);


    }

    /**
     * 初始化切换温度单位弹窗
     */
    private void initShowTempUnitRelative() {
        mTempUnitList.clear();
        mTempUnitList.add(getString(R.string.celsius));
        mTempUnitList.add(getString(R.string.fahrenheit));
        // Picking a unit posts its list index as a string: "0" for Celsius and "1" for Fahrenheit.
        mOpvTemp = new OptionsPickerBuilder(
                activity,
                (options1, options2, options3, v) -> EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_TEMP_UNIT", String.valueOf(options1)})
        ).setCyclic(true, false, false)
                .setTitleText(getString(R.string.temp_unit))
                .build();
        mOpvTemp.setPicker(mTempUnitList);
    }

    /**
     * 初始化viewmodel
     */
    private void initViewModel() {
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);

        //定制时隐藏对应的view，否则显示
        mActivity6832ViewModel.getIsCustomizedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCustomized) {
                // A customized device hides the unit separator, the unit row and the
                // days-of-storage text. Any other value shows them again.
                if (isCustomized) {
                    getUiDelegate().gone(binding.v6832SettingsTempUnit);
                    getUiDelegate().gone(binding.ll6832SettingsTempUnit);
                    getUiDelegate().gone(binding.tv6832SettingsSaveDays);
                } else {
                    getUiDelegate().visible(binding.v6832SettingsTempUnit);
                    getUiDelegate().visible(binding.ll6832SettingsTempUnit);
                    getUiDelegate().visible(binding.tv6832SettingsSaveDays);
                }
            }
        });

        //离线数据保存间隔改变 更新显示
        mActivity6832ViewModel.getOfflineSaveRecordInterval().observe(this, aInt -> {
            mInterval = aInt;
            // Uses the same days formula as the picker preview, and the result is kept so that
            // Cancel can restore it.
            mSaveDays = Math.round(1500 / (DAY_MINUTE / mInterval));
            setSaveIntervalData(mInterval, mSaveDays);
        });

        //温度单位改变 切换单位
        mActivity6832ViewModel.getTempUnitChangeLiveData().observe(this, isCelsius -> {
            // The unit is stored per device under the MAC before the label is updated.
            Activity6832ViewModel.setTempUnit(activity, mDeviceMac, isCelsius);

            setTempUnitView(isCelsius);
        });
    }

    /**
     * 设置保存离线记录的界面
     */
    private void setSaveIntervalData(int interval, int saveDays) {
        // Both values are passed to the format strings as strings.
        binding.tv6832SettingsSaveInterval.setText(getString(R.string.save_interval_minutes, String.valueOf(interval)));
        binding.tv6832SettingsSaveDays.setText(getString(R.string.save_days, String.valueOf(saveDays)));
    }

    /**
     * 显示摄氏度还是华氏度
     */
    private void setTempUnitView(boolean isCelsius) {
        //更新显示
        if (isCelsius) {
            binding.tv6832SettingsTempUnit.setText(getString(R.string.celsius));
        } else {
            binding.tv6832SettingsTempUnit.setText(getString(R.string.fahrenheit));
        }
        // The homepage refresh event is posted every time the unit label is set, including for the
        // first value the observer receives.
        EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
    }
}
