/*
 * Shows and edits the settings of one device: its name, the offline record interval with the
 * number of days of records that fit, and the temperature unit. It also links to the clock, alarm
 * and screen pages and offers delete. Device id, name and MAC come from the fragment arguments.
 * Current values arrive through LiveData on a view model shared with the hosting activity, and the
 * observers redraw the labels from them. Picker choices and the calibrate button are not applied
 * here but posted on MessageBus as String[] messages, with a key first and an optional value
 * second. Renaming and deleting write straight to the database through AppDataBase's DAOs.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import bus.MessageBus;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.R2;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import utils.MainThreadScheduler;
import utils.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.InputDialogBuilder;
import dialog.InputDialogListener;

/**
 * 设置页面
 *
 */
public class Device6832SettingsFragment extends BaseFragment {
    @BindView(R2.id.tv_6832_settings_device_name)
    TextView tv6832SettingsDeviceName;
    @BindView(R2.id.tv_6832_settings_save_interval)
    TextView tv6832SettingsSaveInterval;
    @BindView(R2.id.tv_6832_settings_save_days)
    TextView tv6832SettingsSaveDays;
    @BindView(R2.id.tv_6832_settings_temp_unit)
    TextView tv6832SettingsTempUnit;
    @BindView(R2.id.v_6832_settings_temp_unit)
    View v6832SettingsTempUnit;
    @BindView(R2.id.ll_6832_settings_temp_unit)
    LinearLayout ll6832SettingsTempUnit;

    private static final String TAG = Device6832SettingsFragment.class.getSimpleName();

    /**
     * 每天的分钟数
     */
    private static final float DAY_MINUTE = 24.0f * 60;
    /**
     * 离线数据保存最大条数
     */
    private final static int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;
    /**
     * 离线保存间隔时间选择器
     */
    private OptionsPickerView<Integer> mOpvOffLineSaveInterval;
    /**
     * Picker entries in minutes, filled in initData from WeekUtil.rangeList(2, 240); a picker
     * position is an index into this list, so positions and minutes are converted with get and
     * indexOf.
     */
    private List<Integer> mIntervalList = new ArrayList<>();

    /**
     * 温度单位选择器
     */
    private OptionsPickerView<String> mOpvTemp;
    /**
     * Holds two resource labels: index 0 is shown when the unit flag is true, index 1 when it is
     * false, and the picker posts the chosen index.
     */
    private List<String> mTempUnitList = new ArrayList<>();

    /**
     * Obtained through a ViewModelProvider scoped to the hosting activity, so the instance is
     * shared with that activity and its other fragments rather than owned by this fragment.
     */
    private Activity6832ViewModel mActivity6832ViewModel;
    /**
     * 设备id
     */
    private long mDeviceId;
    /**
     * 设备名称
     */
    private String mDeviceName;
    /**
     * 设备MAC
     */
    private String mDeviceMac;
    /**
     * 设备类型
     */
    private String mType;
    /**
     * 离线记录间隔单位“分钟”
     */
    private int mInterval = 0;
    /**
     * 离线记录可保留天数
     */
    private int mSaveDays = 0;

    @Override
    public int getLayoutId() {
        return 2131492982;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments must not be null, or this call throws; a missing deviceId becomes -1,
        // which the rename and delete handlers treat as no device.
        mDeviceId = getArguments().getLong("deviceId", -1);
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");
        // The list is cleared before it is filled, so a repeated initData does not duplicate
        // entries; it must be filled before initOffLineSaveIntervalDialog passes it to the picker.
        if (mIntervalList != null) {
            mIntervalList.clear();
            mIntervalList.addAll(WeekUtil.rangeList(2, 240));
        }
        tv6832SettingsDeviceName.setText(mDeviceName);
        initOffLineSaveIntervalDialog();
        initViewModel();
        initShowTempUnitRelative();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        mType = getArguments().getString("deviceType");
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The lambda opens an input dialog prefilled with the current name; cancel does nothing.
        rxClickById(R.id.tv_common_title_bar_right).F(o -> new InputDialogBuilder(activity)
                .setTitle(getString(2131820834))
                .setContent(mDeviceName)
                .setConfirmText(getString(2131820831))
                .setCancelText(getString(2131820830))
                .setListener(new InputDialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        // An empty entry only shows a warning, so an empty name is never written.
                        if (TextUtils.isEmpty(content)) {
                            getUiDelegate().showToast(getString(2131820799),
                                    ToastDialog.Type.WARN);
                            return;
                        }
                        if (mDeviceId != -1) {
                            updateDeviceName(mDeviceId, content);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show());

        // Calibration is not performed in this fragment; only the one-element message key is
        // posted.
        rxClickById(R.id.tv_6832_settings_correct)
                .F(o ->
                        MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_CORRECT"}));

        rxClickById(R.id.ll_6832_settings_save_interval)
                .F(o -> {
                    // Preselects the interval last reported by the view model, not a choice that
                    // is still pending from an earlier scroll.
                    mOpvOffLineSaveInterval.setSelectOptions(mIntervalList.indexOf(mInterval));
                    mOpvOffLineSaveInterval.show();
                });

        // The delete confirmation calls deleteDevice only when a device id was passed in.
        rxClickById(R.id.tv_6832_settings_delete)
                .F(o -> new ConfirmDialogBuilder(activity)
                        .setTitle(getString(2131820836))
                        .setMessage(getString(2131820722))
                        .setConfirmText(getString(2131820831))
                        .setCancelText(getString(2131820830))
                        .setListener(new ConfirmDialogListener() {

                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (mDeviceId != -1) {
                                    deleteDevice(mDeviceId);
                                }

                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show());

        rxClickById(R.id.ll_6832_settings_time).F(o -> {
            // The clock and alarm pages receive this fragment's own argument bundle, so they see
            // the same device keys; the screen page is built without arguments.
            BaseFragment fragment = Device6832ClockListFragment.newFragment(getArguments());
            goToFragment(fragment);
        });

        rxClickById(R.id.ll_6832_settings_alarm).F(o -> {
            BaseFragment fragment = Device6832AlarmSettingsFragment.newFragment(getArguments());
            goToFragment(fragment);
        });

        rxClickById(R.id.ll_6832_settings_screen).F(o -> {
            BaseFragment fragment = Device6832ScreenSettingsFragment.newFragment();
            goToFragment(fragment);
        });
        // The picker is positioned by matching the label's current text against mTempUnitList, so
        // the label and the list must use the same strings.
        rxClickById(R.id.tv_6832_settings_temp_unit).F(o -> {
            mOpvTemp.show();
            mOpvTemp.setSelectOptions(mTempUnitList.indexOf(tv6832SettingsTempUnit.getText().toString()));
        });
    }

    /**
     * 初始化间隔时间选择器
     */
    private void initOffLineSaveIntervalDialog() {
        // Confirming posts the chosen minutes as a string; nothing is stored here, and the
        // confirmed value reaches the labels only after the view model's interval LiveData emits.
        mOpvOffLineSaveInterval = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            int i = mIntervalList.get(options1);
            MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL", String.valueOf(i)});
        })
                .addOnCancelClickListener(v -> setSaveIntervalData(mInterval, mSaveDays))
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                    // While the user scrolls, the labels preview the candidate interval and its
                    // days; the cancel listener restores them from mInterval and mSaveDays.
                    int i = mIntervalList.get(options1);
                    // Days equal 1500 stored records divided by records per day. For example, 10
                    // minutes gives 1440 / 10 = 144 records a day and 1500 / 144 ≈ 10.42, which
                    // rounds to 10 days; 240 minutes gives 6 a day and 250 days.
                    int round = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / i));
                    setSaveIntervalData(i, round);
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .setTitleText(getString(2131821088))
                .setCancelText(getString(2131820719))
                .build();
        mOpvOffLineSaveInterval.setPicker(mIntervalList);
    }

    /**
     * 初始化viewModel
     */
    private void initViewModel() {
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
        // A true value hides the temperature unit row, its divider view and the save-days text;
        // false shows them again.
        mActivity6832ViewModel.getIsCustomizedLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                getUiDelegate().gone(v6832SettingsTempUnit);
                getUiDelegate().gone(ll6832SettingsTempUnit);
                getUiDelegate().gone(tv6832SettingsSaveDays);
            } else {
                getUiDelegate().visible(v6832SettingsTempUnit);
                getUiDelegate().visible(ll6832SettingsTempUnit);
                getUiDelegate().visible(tv6832SettingsSaveDays);
            }
        });

        mActivity6832ViewModel.getOfflineSaveRecordInterval()
                .observe(this, integer -> {
                    mInterval = integer;
                    // Uses the same formula as the picker preview, and the result is kept in
                    // mSaveDays so a cancelled picker can restore it.
                    int round = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / mInterval));
                    mSaveDays = round;
                    setSaveIntervalData(mInterval, round);

                });

        mActivity6832ViewModel.getTempUnitChangeLiveData()
                .observe(this, aBoolean -> {
                    // Each emitted unit is passed, keyed by MAC, to the view model's static
                    // setTempUnit before the label is redrawn.
                    Activity6832ViewModel.setTempUnit(activity, mDeviceMac, aBoolean);
                    setTempUnitView(aBoolean);
                });
    }



    /**
     * 更改设备名称
     * @param deviceId 需要更改的设备
     * @param newDeviceName 需要更改的名称
     */
    @SuppressLint("CheckResult")
    private void updateDeviceName(long deviceId, String newDeviceName) {
        // The query is tied to the fragment with bindUntilEvent(DESTROY); failures are only
        // logged.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .updateName(deviceId, newDeviceName)
                .b(MainThreadScheduler.mainThread())
                .b(bindUntilEvent(FragmentEvent.DESTROY))
                .k(integer -> {
                    // Runs only after the update succeeds, so the field, the label and the shared
                    // name LiveData change together; postValue delivers the name to observers on
                    // the main thread.
                    mDeviceName = newDeviceName;
                    tv6832SettingsDeviceName.setText(newDeviceName);
                    mActivity6832ViewModel.getDeviceName().postValue(newDeviceName);
                    getUiDelegate().showToast(getString(2131820843), ToastDialog.Type.FINISH);
                }, e -> LogUtils.e(TAG, e.getMessage()));
    }

    /**
     * 删除数据库中的对应信息
     * @param deviceId 需要删除的设备
     */
    private void deleteDevice(long deviceId) {

        // The device row is deleted first; its records are deleted only after that completes.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .deleteById(deviceId)
                .d(MainThreadScheduler.mainThread())
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .a(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(activity)
                                .deviceRecordsDao()
                                .deleteByDeviceId(deviceId)
                                .d(MainThreadScheduler.mainThread())
                                .d(bindUntilEvent(FragmentEvent.DESTROY))
                                .a(new io.reactivex.CompletableObserver() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        // Reached only after both deletes complete: the MAC-keyed
                                        // settings are removed, and the activity finishes when the
                                        // toast's listener fires.
                                        Activity6832ViewModel.removeSettings(activity, mDeviceMac);
                                        getUiDelegate().showToastWithListener(getString(2131820738),
                                                ToastDialog.Type.FINISH, dialog -> activity.finish());
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }

    /**
     * 显示离线保存间隔及可保留天数
     */
    private void setSaveIntervalData(int interval, int saveDays) {
        // The interval and the days are passed to the format strings as decimal text.
        tv6832SettingsSaveInterval.setText(getString(2131821087, String.valueOf(interval)));
        tv6832SettingsSaveDays.setText(getString(2131820698, String.valueOf(saveDays)));
    }

    /**
     * 初始化温度相关数据
     */
    private void initShowTempUnitRelative() {
        // The list is cleared first so a repeated call does not add the labels twice.
        mTempUnitList.clear();
        mTempUnitList.add(getString(2131820699));
        mTempUnitList.add(getString(2131820868));
        // Confirming posts only the chosen index as a string; the label changes when the
        // temperature unit LiveData emits.
        mOpvTemp = new OptionsPickerBuilder(activity, (options1, options2, options3, view) -> MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_TEMP_UNIT", String.valueOf(options1)})).isDialog(true)
                .setOutSideCancelable(false)
                .setTitleText(getString(2131821322))
                .build();
        mOpvTemp.setPicker(mTempUnitList);
    }

    /**
     * 设置更改温度单位后页面的显示
     */
    private void setTempUnitView(boolean isCelsius) {
        // When this method is called from that LiveData's own observer, the value already matches,
        // so nothing is posted; this stops the observer from triggering itself again.
        if (!Boolean.valueOf(isCelsius).equals(mActivity6832ViewModel.getTempUnitChangeLiveData().getValue())) {
            mActivity6832ViewModel.getTempUnitChangeLiveData().postValue(isCelsius);
        }
        if (isCelsius) {
            tv6832SettingsTempUnit.setText(getString(2131820699));
        } else {
            tv6832SettingsTempUnit.setText(getString(2131820868));
        }
        // A homepage refresh is posted after every label update, including when the unit is
        // unchanged.
        MessageBus.getInstance().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
    }

    /**
     * 工厂方法构造Fragment
     *
     * @param bundle 参数
     * @return 构造出的Fragment
     */
    public static Device6832SettingsFragment newFragment(Bundle bundle) {
        // The bundle should carry deviceId, deviceName, deviceMac and deviceType, because initData
        // and initView read them from the arguments.
        Device6832SettingsFragment fragment = new Device6832SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
