/*
 * Edits or creates one timed lighting appointment for the device. It sets the open time, end time,
 * weekly repeat, lamp mode and the R, G, B and W channel values, and keeps them all in one shared
 * bean, mData. The bean comes from the fragment arguments or is built fresh. Pickers, seek bars
 * and the week dialog write into it as the user works. Saving checks that every label is set, then
 * checks for time overlaps against the view model's appointment list. Only then does it call the
 * view model, and it observes the result state to show toasts and leave. Deleting follows the same
 * call-then-observe pattern.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources.ViewIds;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentColorSetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Every listener below writes straight into mData, so the bean always reflects what is on screen
 * when save is pressed.
 */
@SuppressLint("NonConstantResourceId")
public class ColorSetAppointFragment extends BaseFragment<FragmentColorSetAppointBinding> {

    /**
     * Holds the open-time wheel position; only hour and minute are set from stored strings, so the
     * date part stays at the current day.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Holds the end-time wheel position, filled the same way as mSelectDate.
     */
    private final Calendar mSelectClosingDate = Calendar.getInstance();

    /**
     * Bundle key that newInstance writes the bean under and initData reads it from.
     */
    private static final String ARG_8621C_COLOR_SET_APPOINT = "ARG_8621C_COLOR_SET_APPOINT";
    /**
     * Request code for the weekly repetition screen; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int REQ_CODE_8621C_COLOR_SET_APPOINT = 0x8623;

    /**
     * A null argument leads initViewStatus to build a new bean whose number "0" later marks it as
     * an add in saveSettings.
     */
    private Device8683AppointBean mData;

    /**
     * End time as "HH:mm"; setModelStartLen needs both this and mOpenTime before it recomputes the
     * duration.
     */
    private String mEndTime;
    private String mOpenTime;
    private TimePickerView mTpvDailyAdd;
    private TimePickerView mTpvClosingDate;
    private List<String> mLightModeList;

    private OptionsPickerView mOpvLightModeSelect;

    private Activity8683ViewModel mViewModel;
    /**
     * Set in initViewStatus and read only to choose the add or modify success text; saveSettings
     * derives its own local flag from the bean number.
     */
    private boolean isAdd;

    @Override
    public void initData(Bundle savedInstanceState) {
        // mData can still be null here, for example when no bean was passed; initViewStatus then
        // replaces it with a new one.
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_8621C_COLOR_SET_APPOINT);
        }
        // Order matters: initViewStatus calls setLightMode, which needs mData and the light mode
        // list ready; the view model is fetched last because only click handlers use it.
        initLightMode();
        initPickView();
        initViewStatus();
        initViewModel();
    }

    @Override
    public void initView() {
        getUiDelegate().gone(binding.flColorSetAppointBrightness);
        // String.replace removes every "W" in the hint, not just the first one.
        binding.tv8621cChannelHint.setText(binding.tv8621cChannelHint.getText().toString().replace("W", ""));
        binding.csvColorSetAppointR.setProgress(0);
        binding.csvColorSetAppointG.setProgress(0);
        binding.csvColorSetAppointB.setProgress(0);
        binding.csvColorSetAppointBrightness.setProgress(0);
        // Each channel bar gets a gradient from the shared start color to its own channel color.
        binding.csvColorSetAppointR.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.colorSeekStart), ContextCompat.getColor(getContext(), R.color.colorRed)});
        binding.csvColorSetAppointG.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.colorSeekStart), ContextCompat.getColor(getContext(), R.color.colorGreen)});
        binding.csvColorSetAppointB.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.colorSeekStart), ContextCompat.getColor(getContext(), R.color.colorBlue)});
        binding.csvColorSetAppointBrightness.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.colorSeekStart), ContextCompat.getColor(getContext(), R.color.colorBrightness)});
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.lightModeSelect).subscribe(o -> mOpvLightModeSelect.show());
        rxClickById(ViewIds.back).subscribe(o -> AlarmTimeUtils.removeFragment(this));
        rxClickById(ViewIds.appointDelete).subscribe(o -> {
            // Number must parse as an int or parseInt throws; the result observer is attached only
            // when the view model accepts the delete request. The delete button is hidden for new
            // appointments.
            if (mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()))) {
                initDeleteAppointListener();
            }
        });
        rxClickById(ViewIds.appointSave).subscribe(o -> {
            // isAllSettings shows its own toast when it returns false, so nothing else happens
            // here.
            if (isAllSettings()) {
                saveSettings();
            }
        });
        binding.csvColorSetAppointR.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int old, int newColor) {
            }

            @Override
            public void onSelectChanging(int old, int newColor) {
                // Values are stored while dragging because onSelectFinish is empty; the last
                // changing value is what gets saved.
                binding.tvColorSetAppointR.setText(String.valueOf(newColor));
                mData.setR(newColor);
            }
        });

        binding.csvColorSetAppointG.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int old, int newColor) {
            }

            @Override
            public void onSelectChanging(int old, int newColor) {
                binding.tvColorSetAppointG.setText(String.valueOf(newColor));
                mData.setG(newColor);
            }
        });

        binding.csvColorSetAppointB.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int old, int newColor) {
            }

            @Override
            public void onSelectChanging(int old, int newColor) {
                binding.tvColorSetAppointB.setText(String.valueOf(newColor));
                mData.setB(newColor);
            }
        });

        binding.csvColorSetAppointBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int old, int newColor) {
            }

            @Override
            public void onSelectChanging(int old, int newColor) {
                binding.tvColorSetAppointBrightness.setText(String.valueOf(newColor));
                // The brightness bar feeds the bean's W channel.
                mData.setW(newColor);
            }
        });

        rxClickById(ViewIds.openTimeSelect).subscribe(o -> {
            // The picker is positioned at the last chosen or loaded time before it opens.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });

        rxClickById(ViewIds.endTimeSelect).subscribe(o -> {
            mTpvClosingDate.setDate(mSelectClosingDate);
            mTpvClosingDate.show();
        });

        rxClickById(ViewIds.repeatTimeSelect).subscribe(o -> showWeekDialog());
    }

    @Override
    public FragmentColorSetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentColorSetAppointBinding.inflate(inflater, parent, false);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 添加修改定时回应监听
     */
    private void initAddUpdateAppointListener() {
        // Old observers are removed first so repeated saves do not stack observers that would
        // toast and call onBack several times.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING: {
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                }

                case SUCCESS: {
                    getUiDelegate().dismissLoading();
                    String msg = getString(isAdd ? R.string.addSuccess : R.string.modifySuccess);
                    getUiDelegate().showToast(msg, ToastDialog.Type.FINISH);
                    // onBack here runs right after the toast is shown, unlike delete, where it
                    // runs from the toast callback.
                    onBack();
                    break;
                }

                case ERROR: {
                    getUiDelegate().dismissLoading();
                    LiveDataWithState<Integer> liveData = mViewModel.getAddUpdateAppointLiveData();
                    // The integer value picks the message: 0 shows saveFailed, any other value
                    // shows saveError; a null value shows no toast.
                    if (liveData != null && liveData.getValue() != null) {
                        Integer in = liveData.getValue();
                        String msg = getString(in == 0 ? R.string.saveFailed : R.string.saveError);
                        getUiDelegate().showToast(msg, ToastDialog.Type.ERROR);
                    }
                    break;
                }

                default:
                    break;
            }
        });
    }

    /**
     * 删除定时回应监听
     */
    private void initDeleteAppointListener() {
        // Cleared before observing for the same reason as in initAddUpdateAppointListener.
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;

                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteSuccess),
                            ToastDialog.Type.FINISH, di -> onBack());
                    break;

                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * 初始化工作模式选择器
     */
    private void initLightMode() {
        // List position doubles as the lamp mode number: index 0 is default mode and index 1 is
        // color mode, and the picker passes options1 straight to setLightMode.
        mLightModeList = Arrays.asList(getString(R.string.lightModeDefault), getString(R.string.lightModeColor));

        mOpvLightModeSelect = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> setLightMode(options1, mLightModeList.get(options1))).isDialog(true).build();
        Dialog mDialog = mOpvLightModeSelect.getDialog();
        // Styles the picker as a bottom sheet: full width, bottom gravity, slide animation and a
        // 0.3 dim.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvLightModeSelect.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.bottomDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mOpvLightModeSelect.setPicker(mLightModeList);
    }

    /**
     * 初始化时间选择器
     */
    private void initPickView() {

        // 开启时间选择器
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            // Open-time callback: formats the time, moves the wheel, stores it in the bean, and
            // re-renders the end label against the new open time. That label may show the next-day
            // form or reset to not set. It then recomputes the duration.
            mOpenTime = DateUtils.formatDate(date, "HH:mm");
            mSelectDate.setTime(date);
            binding.tvColorSetAppointOpenTime.setText(mOpenTime);
            mData.setOpenTime(mOpenTime);
            setEndTime(mOpenTime, mData.getEndTime());
            setModelStartLen();
        })
                .setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0f)
                .isDialog(true).build();

        // 结束时间选择器
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            // The end label is not set directly; setEndTime decides whether to show it plainly, in
            // next-day form or reset it.
            mEndTime = DateUtils.formatDate(date, "HH:mm");
            mSelectClosingDate.setTime(date);
            mData.setEndTime(mEndTime);
            setEndTime(mData.getOpenTime(), mEndTime);
            setModelStartLen();
        })
                .setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0f)
                .isDialog(true).build();
    }

    private void initViewModel() {
        // The view model comes from the app-wide context, so the appointment list read in
        // filterAppoint is whatever that shared instance holds.
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
    }

    private void initViewStatus() {
        if (mData != null) {
            isAdd = false;
            mOpenTime = mData.getOpenTime();
            mEndTime = mData.getEndTime();
            binding.tvColorSetAppointOpenTime.setText(mOpenTime);
            if (!TextUtils.isEmpty(mData.getWeek())) {
                binding.tvColorSetAppointRepeatTime.setText(AlarmTimeUtils.weekStringToText(mData.getWeek()));
            }

            // 设置结束时间
            float hours = Integer.parseInt(mData.getStartDuration()) / 60.0f;
            // The end time shown is derived from open time plus startDuration minutes, not from
            // the bean's stored end time. For example, "90" becomes 1.5 hours passed to shiftTime.
            // A non-numeric duration makes parseInt throw.
            mEndTime = DateUtils.shiftTime(mOpenTime, hours);
            setEndTime(mOpenTime, mEndTime);

            // 初始化开启时间滚轮初始化位置
            String[] openTimes = mOpenTime.split(":");
            // Assumes open time is "HH:mm"; the hour and minute seed the wheel.
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(openTimes[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(openTimes[1]));

            // 初始化结束时间滚轮初始化位置
            String[] endTimes = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimes[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(endTimes[1]));
        } else {
            isAdd = true;
            // New bean defaults: isOpen "1", number "0", which saveSettings reads as an add, and
            // lamp mode 0.
            mData = new Device8683AppointBean();
            binding.tvColorSetAppointsDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
            mData.setLampMode(0);
        }
        // Mode 0 gets the default label; any other mode value gets the color label.
        setLightMode(mData.getLampMode(), mData.getLampMode() == 0 ? getString(R.string.lightModeDefault) : getString(R.string.lightModeColor));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null result with this request code updates the week.
        if (requestCode == REQ_CODE_8621C_COLOR_SET_APPOINT && data != null)
            formatWeeklRepetionArray(data.getIntArrayExtra("weekRepetionArray"));
    }

    /**
     * 是否完成所有设置
     *
     * @return true 已经完成所有设置， false 未完成
     */
    private boolean isAllSettings() {
        // Completeness is judged by label text: a label still equal to notSet counts as missing.
        // The end label can return to notSet when setEndTime sees equal times.
        String e = getString(R.string.notSet);
        boolean isPass = true;
        if (e.equals(binding.tvColorSetAppointOpenTime.getText().toString())) {
            isPass = false;
        } else if (e.equals(binding.tvColorSetAppointEndTime.getText().toString())) {
            isPass = false;
        } else if (e.equals(binding.tvColorSetAppointRepeatTime.getText().toString())) {
            isPass = false;
        }

        if (!isPass) {
            // Only one generic toast is shown, whichever label is missing.
            getUiDelegate().showToast(getString(R.string.completeAllSettings));
        }
        return isPass;

    }

    /**
     * 格式化结束时间
     */
    private void setEndTime(String oTime, String eTime) {

        // An empty end time leaves the end label unchanged; an empty open time skips the
        // comparison and shows the end time as is.
        if (TextUtils.isEmpty(eTime))
            return;

        if (!TextUtils.isEmpty(oTime)) {

            // A zero difference means the open and end times are the same minute. A warning is
            // shown and the end label is reset to the not-set text, so saving is blocked until
            // another end time is chosen. Since zero returns first, only negative values reach
            // the next-day branch.
            long s = DateUtils.getSecondsBetween(eTime, oTime, "HH:mm");

            if (s == 0) {
                getUiDelegate().showToast(getString(R.string.sameTimeWarning), ToastDialog.Type.WARN);
                binding.tvColorSetAppointEndTime.setText(getString(R.string.notSet));
                return;
            } else if (s <= 0) {
                // The end time is wrapped in the nextDayTime string so the label shows it as
                // falling on the following day.
                eTime = getString(R.string.nextDayTime, eTime);
            }
        }

        binding.tvColorSetAppointEndTime.setText(eTime);
    }

    /**
     * 重置工作模式
     *
     * @param num      工作模式
     * @param lightNum 工作模式名称
     */
    private void setLightMode(int num, String lightNum) {
        // The mode is written to the bean first; the channel values stay in the bean even when
        // mode 0 hides the panel.
        mData.setLampMode(num);
        if (num == 0) {
            getUiDelegate().gone(binding.llColorSetAppointLightMode);
        } else {
            getUiDelegate().visible(binding.llColorSetAppointLightMode);
            // Switching back to color mode restores the bars and labels from the bean, so earlier
            // channel choices reappear.
            binding.csvColorSetAppointR.setProgress(mData.getR());
            binding.csvColorSetAppointG.setProgress(mData.getG());
            binding.csvColorSetAppointB.setProgress(mData.getB());
            binding.csvColorSetAppointBrightness.setProgress(mData.getW());
            binding.tvColorSetAppointR.setText(String.valueOf(mData.getR()));
            binding.tvColorSetAppointG.setText(String.valueOf(mData.getG()));
            binding.tvColorSetAppointB.setText(String.valueOf(mData.getB()));
            binding.tvColorSetAppointBrightness.setText(String.valueOf(mData.getW()));
        }
        binding.tvColorSetAppointLightMode.setText(lightNum);
    }

    /**
     * 显示星期选择器
     */
    private void showWeekDialog() {
        // "Once" stores all-zero flags and "every day" stores all ones. "Customize" opens the
        // repetition screen seeded with the current week, and its answer returns through
        // onActivityResult.
        new BottomDialog((BaseActivity) getActivity())
                .setCancelable(true)
                .setListener((dialog, view) -> {
                    int id = view.getId();
                    if (id == ViewIds.btSelectRepetionOne) {
                        formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                        formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                        // 自定义
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("slectWeeks", AlarmTimeUtils.parseWeekDays(mData.getWeek()));
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8621C_COLOR_SET_APPOINT, bundle);
                    } else if (id == ViewIds.btSelectRepetionCancel) {
                        // 取消
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 将星期数组转换为字符串并显示
     *
     * @param week week
     */
    private void formatWeeklRepetionArray(int[] week) {
        // The same flag array feeds both the bean's week string and the displayed label.
        mData.setWeek(AlarmTimeUtils.flagsToWeekString(week));
        binding.tvColorSetAppointRepeatTime.setText(AppUtils.formatWeekBits(week));
    }

    /**
     * 保存修改
     */
    private void saveSettings() {
        // The local flag shadows the field; number "0" means the appointment has not been stored
        // yet.
        boolean isAdd = "0".equals(mData.getNumber());
        // filterAppoint returns true on a conflict and has already shown the conflict dialog, so
        // saving stops here.
        if (filterAppoint(mData, isAdd)) {
            return;
        }

        // The result observer is attached only when the view model accepts the request.
        if (mViewModel.addUpdateAppoint(mData)) {
            initAddUpdateAppointListener();
        }
    }

    /**
     * 重置开启时长
     */
    private void setModelStartLen() {
        // Duration is stored as a string of minutes between open and end. Because initViewStatus
        // loads both times, changing either one while editing updates the duration.
        if (!TextUtils.isEmpty(mOpenTime) && !TextUtils.isEmpty(mEndTime)) {
            if (mData != null) {
                long startTime = DateUtils.getMinutesBetween(mOpenTime, mEndTime);
                mData.setStartDuration(String.valueOf(startTime));
            }
        }
    }

    /**
     * 返回键/返回按钮
     */
    @Override
    public void onBack() {
        // Both result observers are removed before leaving so later state changes do not reach a
        // removed fragment.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * Passing null opens the screen in add mode, because initViewStatus then builds a new bean.
     */
    public static ColorSetAppointFragment newInstance(Device8683AppointBean data) {
        ColorSetAppointFragment fragment = new ColorSetAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_8621C_COLOR_SET_APPOINT, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 检查与已有定时的时间段是否冲突
     *
     * @return true 有冲突， false 无冲突
     */
    public boolean filterAppoint(Device8683AppointBean data, boolean isAdd) {
        // requireNonNull throws if the appointment list has not been loaded; the list is copied
        // before iterating.
        List<Device8683AppointBean> appoints = mViewModel.getAppointsLiveData().getValue();
        Objects.requireNonNull(appoints);
        List<Device8683AppointBean> allData = new ArrayList<>(appoints);
        if (isEmpty(allData)) return false;

        // All-zero week flags mean a one-time appointment and are treated as every day. For
        // example, a one-time entry from 10:00 to 11:00 conflicts with a Monday entry from 10:30
        // to 12:00.
        int[] addWk = AlarmTimeUtils.parseWeekDays(data.getWeek());
        if (AlarmTimeUtils.bitsToInt(addWk) == 0) {
            addWk = new int[]{1, 1, 1, 1, 1, 1, 1};
        }

        for (Device8683AppointBean appData : allData) {
            // When editing, the appointment's own stored entry is skipped by number; a new one
            // with number "0" is compared against every entry.
            if (!isAdd && appData.getNumber().equals(data.getNumber())) {
                continue;
            }
            int[] appWk = AlarmTimeUtils.parseWeekDays(appData.getWeek());
            if (AlarmTimeUtils.bitsToInt(appWk) == 0) {
                appWk = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            // The time-window check runs for each day both share, and the first overlap found
            // shows the dialog and reports a conflict.
            for (int i = 0; i < appWk.length; i++) {
                if (appWk[i] == 1 && addWk[i] == 1) {
                    if (AlarmTimeUtils.isWithinAnyTimeWindow(appData.getOpenTime(), appData.getEndTime(), data.getOpenTime(), data.getEndTime())) {
                        showTimingLimitDialog(appData.getNumber());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示时间段冲突提示弹窗
     */
    private void showTimingLimitDialog(String timeGroup) {

        // Converts the conflicting number into its 1-based list position for display. For example,
        // number "5" at index 2 shows as "3". If no entry matches, the raw number is shown; if
        // several match, the last one wins.
        if (mViewModel.getAppointsLiveData().getValue() == null) {
            return;
        }
        List<Device8683AppointBean> appoints = mViewModel.getAppointsLiveData().getValue();
        if (isEmpty(appoints)) {
            return;
        }
        for (int i = 0; i < appoints.size(); i++) {
            if (appoints.get(i).getNumber().equals(timeGroup)) {
                timeGroup = String.valueOf((i + 1));
            }
        }

        // The cancel text is empty, and confirming removes the fragment directly through
        // AlarmTimeUtils rather than through onBack.
        new TwoFieldDialog((BaseActivity) getActivity())
                .setMessage(getString(R.string.timingConflict, timeGroup))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        AlarmTimeUtils.removeFragment(ColorSetAppointFragment.this);
                    }
                }).show();
    }
}
