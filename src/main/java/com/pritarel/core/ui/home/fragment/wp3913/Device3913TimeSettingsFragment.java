/*
 * Adds or edits one device alarm held in an AlarmClockBean. initData reads the arguments to choose
 * edit or add mode, fills the bean and the labels, and then builds the two pickers. The picker
 * callbacks, the repetition bottom dialog and the weekly selection result all write their values
 * straight into the shared bean. Save and delete send that bean, or its number, through the
 * activity-scoped view model, but only when Bluetooth is connected. Before each request a one-time
 * observer on the matching status LiveData is registered, so loading, success and error drive the
 * loading dialog, the toasts and leaving the screen.
 */
package com.pritarel.core.ui.home.fragment.wp3913;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice3913TimeSettingsBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.util.AppUtils;
import app.util.DateUtils;

/**
 * <pre>
 *     desc   : WP3913定时设置页面（新增/编辑）
 * </pre>
 */
public class Device3913TimeSettingsFragment extends BaseFragment<FragmentDevice3913TimeSettingsBinding> {

    /**
     * Request code that lets onActivityResult recognise the result coming back from the weekly
     * repetition activity.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    //当前编辑的定时数据
    private AlarmClockBean mAlarmClockBean;
    //定时时间选择框
    private TimePickerView mTpvDailyAdd;
    //单次动作持续时间选择框
    private OptionsPickerView mOpvSingleStartUp;
    /**
     * Obtained from the host activity's ViewModelProvider, so any fragment of that activity that
     * asks the same way gets this same instance.
     */
    private Activity3913ViewModel mViewModel;

    //选中的时间
    private final Calendar mSelectDate = Calendar.getInstance();
    //单次动作持续时间数据源，1~60
    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    //选中的单次动作持续时间，-1表示未选择
    private int mSingleStartUp = -1;
    //每周重复标记，七天各占一位
    private int[] mWeeklRepetionArray = {0, 0, 0, 0, 0, 0, 0};
    //当前页面是否为编辑状态，默认是添加
    private boolean mIsEdit;
    //删除、保存状态监听是否已注册
    private boolean mDeleteObserverAdded;
    /**
     * These flags let each status observer be registered once, even when save or delete is tapped
     * again after an error. Without them every tap would add another observer reacting to the same
     * state, showing several toasts and calling onBack more than once.
     */
    private boolean mSetObserverAdded;


    @Override
    public FragmentDevice3913TimeSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice3913TimeSettingsBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(activity).get(Activity3913ViewModel.class);
        //区分编辑或添加
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            //编辑状态，回显已有定时数据
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");

            // The saved week int is unpacked into per-day flags so the bottom dialog and the
            // weekly selection screen start from the saved days.
            mWeeklRepetionArray = AppUtils.intToBitArray(mAlarmClockBean.getWeek());
            binding.tv3913TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            binding.tv3913TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));
            binding.tv3913TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());

            //以当天日期和定时的时分初始化时间选择框
            String currentDate = DateUtils.getCurrentDateString("yyyy-MM-dd");
            String[] split = currentDate.split("-");
            mSingleStartUp = mAlarmClockBean.getDuration();
            // The date part is today, so the picker opens on today with the saved hour and minute.
            // Calendar months are zero-based, so a parsed month of "03" becomes index 2.
            mSelectDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            // Add mode starts from a fresh bean with number 0 and open set to 1. Hour, minute and
            // duration are filled only by the picker callbacks.
            mAlarmClockBean = new AlarmClockBean();
            mAlarmClockBean.setNumber(0);
            mAlarmClockBean.setOpen(1);

            binding.tv3913TimeSettingsWeekl.setText(getString(R.string.no_repeat));
            //添加状态隐藏删除按钮
            getUiDelegate().gone(binding.tv3913TimeSettingsDelete);
        }

        // The list is refilled rather than appended, so running initData again does not duplicate
        // the 1 to 60 entries.
        if (mSingleStartUpList != null) {
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(AppUtils.createIntRange(1, 60));
        }


        // Both pickers are built after the list is filled and mSingleStartUp is set, because the
        // duration picker takes its initial selection from indexOf(mSingleStartUp).
        initPointAddDialog();
        initSingleStartUpDialog();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned array replaces the current flags and is written through to the bean and the
        // label by formatWeeklRepetionArray.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //返回
        rxClickById(ViewIds.time_settings_back)
                .subscribe(v -> onBack());
        //保存设置
        rxClickById(ViewIds.time_settings_save)
                .subscribe(v -> {
                    // The time counts as unset while its label still reads the no_duration text;
                    // only the time picker callback changes that label.
                    if (getString(R.string.no_duration).equals(binding.tv3913TimeSettingsPoint.getText().toString().trim())) {
                        getUiDelegate().showToast(getString(R.string.empty_select_time));
                        return;
                    }
                    // -1 means no duration was chosen; edit mode loads it from the bean, otherwise
                    // only the duration picker sets it.
                    if (mSingleStartUp == -1) {
                        getUiDelegate().showToast(getString(R.string.screen_last_data_minimum));
                        return;
                    }

                    //添加和编辑都调用这个接口
                    if (mViewModel != null) {
                        // The observer is attached before setTiming so the status changes caused
                        // by this request reach the screen.
                        if (mViewModel.isBleConnected()) {
                            addSetTimingListener();
                            mViewModel.setTiming(mAlarmClockBean);
                        } else {
                            getUiDelegate().showToast(getString(R.string.device_disconnected), ToastDialog.Type.WARN);
                        }
                    }


                });
        //设置定时时间
        rxClickById(ViewIds.time_settings_point_item)
                .subscribe(v -> {
                    // Reopens the picker at the last chosen or loaded time.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });
        //设置单次动作持续时间
        rxClickById(ViewIds.time_settings_duration_item)
                .subscribe(v -> {
                    // The list holds 1 to 60 in order, so a duration of 15 selects index 14; with
                    // nothing chosen indexOf gives -1.
                    mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                    mOpvSingleStartUp.show();
                });
        //重复提醒
        rxClickById(ViewIds.time_settings_weekly_item)
                .subscribe(v -> new BottomDialog(activity)
                        .setCancelable(true)
                        .setListener((dialog1, v1) -> {
                            // "No repeat" and "every day" overwrite all seven flags and write them
                            // through. "Customize" passes the current flags under "slectWeeks",
                            // and the result comes back in onActivityResult under
                            // "weekRepetionArray".
                            if (ViewIds.btSelectRepetionOne == v1.getId()) {
                                //不重复
                                mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                            } else if (ViewIds.btSelectRepetionEveryDay == v1.getId()) {
                                //每天
                                mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                            } else if (ViewIds.btSelectRepetionCustomize == v1.getId()) {
                                //自定义，跳转到每周重复选择页面
                                Bundle bundle = new Bundle();
                                bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                                readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                            } else if (ViewIds.btSelectRepetionCancel == v1.getId()) {
                                //取消
                                dialog1.dismiss();
                            }
                        })
                        .show());

        rxClickById(ViewIds.time_settings_delete)
                .subscribe(v -> new TwoFieldDialog(activity)
                        .setMessage(getString(R.string.delete_confirmation_message))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmText(getString(R.string.confirm))
                        .setTitle(getString(R.string.delete))
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (mViewModel != null) {
                                    if (mViewModel.isBleConnected()) {
                                        addDeleteTimingListener();
                                        //删除定时
                                        mViewModel.deleteTiming(mAlarmClockBean.getNumber());
                                    } else {
                                        getUiDelegate().showToast(getString(R.string.device_disconnected), ToastDialog.Type.WARN);
                                    }
                                }
                            }
                        })
                        .show());

    }

    /**
     * 初始化单次动作持续时间选择框
     */
    private void initSingleStartUpDialog() {
        // options1 is the index of the chosen row, mapped back through the list, so row 0 gives a
        // duration of 1. The chosen value goes into the bean and the label together.
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
            mSingleStartUp = mSingleStartUpList.get(options1);
            //写回字段
            mAlarmClockBean.setDuration(mSingleStartUp);
            binding.tv3913TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        }).setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp)).setCyclic(true, false, false).setOutSideCancelable(false).build();
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    /**
     * 初始化定时时间选择框，只选择时和分
     */
    private void initPointAddDialog() {
        // setType shows only the hour and minute columns. The callback formats the time as HH:mm
        // and splits it, so "07:05" stores hour 7 and minute 5, while mSelectDate keeps the full
        // date for the next opening.
        mTpvDailyAdd = new TimePickerBuilder(activity, (date, v) -> {
            Date theDate = date;
            mSelectDate.setTime(theDate);
            String hhSssDate = DateUtils.formatDate(date, "HH:mm");
            //写回字段
            String[] split = hhSssDate.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(split[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(split[1]));
            binding.tv3913TimeSettingsPoint.setText(hhSssDate);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2F).setOutSideCancelable(true)
                .build();
    }

    /**
     * 将每周重复标记写回定时数据并刷新显示
     */
    private void formatWeeklRepetionArray(int[] formatArray) {
        // Packs the seven flags into the single int the bean stores; the label text is built from
        // the same array, so both stay in step.
        int weekBits = AppUtils.reversedBitsToInt(formatArray);
        mAlarmClockBean.setWeek(weekBits);

        binding.tv3913TimeSettingsWeekl.setText(AppUtils.formatWeekBits(formatArray));
    }

    private void addDeleteTimingListener() {
        if (mDeleteObserverAdded) {
            return;
        }
        mDeleteObserverAdded = true;
        // Observed with the fragment as lifecycle owner. SUCCESS closes the screen, while ERROR
        // keeps it open so the user can retry.
        mViewModel.getDeleteTimingStatusLiveData().getStateLiveData().observe(this, actionStatus -> {
            switch (actionStatus) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.tv_loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.delete_success), ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.delete_failed), ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    private void addSetTimingListener() {
        if (mSetObserverAdded) {
            return;
        }
        mSetObserverAdded = true;
        mViewModel.getSetTimingStatusLiveData().getStateLiveData().observe(this, actionStatus -> {
            switch (actionStatus) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.tv_loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // The success text follows the screen's mode.
                    String string = getString(mIsEdit ? R.string.edit_success : R.string.add_success);
                    getUiDelegate().showToast(string, ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // The failure text is chosen from the status LiveData's own value instead: 0
                    // selects edit_fail and any other value selects add_fail.
                    int function = mViewModel.getSetTimingStatusLiveData().getValue();
                    String defaultString = getString(function == 0 ? R.string.edit_fail : R.string.add_fail);
                    getUiDelegate().showToast(defaultString, ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    /**
     * 创建新实例
     */
    public static Device3913TimeSettingsFragment newFragment(Bundle bundle) {
        // The bundle must hold REMINDER_IS_EDIT and, when that is true, a parcelable
        // REMINDER_DATA, as initData reads both.
        Device3913TimeSettingsFragment fragment = new Device3913TimeSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
