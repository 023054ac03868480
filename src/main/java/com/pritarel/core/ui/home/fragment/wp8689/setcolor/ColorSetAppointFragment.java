/*
 * Edits one lamp colour appointment: its start and end time, weekday repeat, light mode and colour
 * values. With no bean argument it creates a new one, otherwise it edits the one it was given. A
 * single Device8683AppointBean in mData is the shared state. The time pickers, repeat dialog, mode
 * picker and colour sliders each write their choice into it and into the matching label. Saving
 * first checks the labels for the not-set text, then looks for a clash with the view model's
 * appointment list by weekday and time window, and only then asks the view model to add or update.
 * Add, update and delete results arrive through state LiveData that is observed after each
 * request, and onBack removes those observers before removing the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentColorSetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

/**
 * 颜色预约定时
 */
@SuppressLint("NonConstantResourceId")
public class ColorSetAppointFragment extends BaseFragment<FragmentColorSetAppointBinding> {

    /**
     * Bundle key that newInstance writes the bean under and initData reads it back from; a missing
     * value puts the screen into add mode.
     */
    private static final String ARG_8621C_COLOR_SET_APPOINT = "ARG_8621C_COLOR_SET_APPOINT";
    /**
     * Request code that links the custom weekday result in onActivityResult to the launch in
     * showWeekDialog.
     */
    private static final int REQ_CODE_8621C_COLOR_SET_APPOINT = 0x8623;
    private Activity8689ViewModel mViewModel;
    /**
     * Set by initViewStatus: true when no bean was passed in. It only chooses between the add and
     * modify success toast.
     */
    private boolean isAdd;
    /**
     * The one appointment being edited. Every picker, slider and dialog writes into it, and it is
     * what the view model receives on save or delete.
     */
    private Device8683AppointBean mData;

    @Override
    public FragmentColorSetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentColorSetAppointBinding.inflate(inflater, container, false);
    }

    private OptionsPickerView mOpvLightModeSelect;
    /**
     * Row 0 is the default mode and row 1 the custom mode. The picker passes the row index
     * straight to setLightMode as the lamp mode value, so this order must match it.
     */
    private List<String> mLightModeList;
    private TimePickerView mTpvDailyAdd;
    private TimePickerView mTpvClosingDate;
    /**
     * Preselected positions for the two time wheels, updated on each choice so that reopening a
     * picker starts from the last value.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private final Calendar mSelectClosingDate = Calendar.getInstance();

    /**
     * Start and end as "HH:mm" strings; setModelStartLen needs both to be non-empty before it
     * computes a duration.
     */
    private String mOpenTime;
    private String mEndTime;

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The argument is optional. The null check on mData in initViewStatus depends on this
        // read, and in add mode that method is what creates the bean the later callbacks use.
        if (null != getArguments()) {
            mData = getArguments().getParcelable(ARG_8621C_COLOR_SET_APPOINT);
        }
        initLightMode();
        initPickView();
        initViewStatus();
        initViewModel();
    }

    private void initLightMode() {
        mLightModeList = Arrays.asList(getString(R.string.lampModeDefault), getString(R.string.lampModeCustom));
        // options1 is the chosen row. It is used both as the lamp mode number and to look up the
        // label text.
        mOpvLightModeSelect = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            setLightMode(options1, mLightModeList.get(options1));
        }).isDialog(true).build();
        // Restyles the picker dialog as a full-width sheet at the bottom, with the bottom dialog
        // animation and a 0.3 dim. If there is no dialog, it is left as built.
        Dialog dialog = mOpvLightModeSelect.getDialog();
        if (null != dialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvLightModeSelect.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.bottomDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mOpvLightModeSelect.setPicker(mLightModeList);
    }

    private void initPickView() {
        // The boolean array selects wheels in year, month, day, hour, minute, second order, so
        // only hour and minute are shown.
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mOpenTime = DateUtils.formatDate(date, "HH:mm");
            mSelectDate.setTime(date);
            binding.tvColorSetAppointOpenTime.setText(mOpenTime);
            // The new start goes into the bean. The end label is then rechecked against the bean's
            // stored end, and the duration is recomputed from the two fields.
            mData.setOpenTime(mOpenTime);
            setEndTime(mOpenTime, mData.getEndTime());
            setModelStartLen();
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2).isDialog(true).build();
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            // Mirrors the start picker. The end label is written only through setEndTime, which
            // may show the not-set text or a next-day form instead of the plain time.
            mEndTime = DateUtils.formatDate(date, "HH:mm");
            mSelectClosingDate.setTime(date);
            mData.setEndTime(mEndTime);
            setEndTime(mData.getOpenTime(), mEndTime);
            setModelStartLen();
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2).isDialog(true).build();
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
            // startDuration is a minute count kept as text and must parse as an integer. The shown
            // end is derived from start plus this duration rather than read from the bean;
            // dividing by 60f turns, for example, 90 into 1.5 before shiftTime.
            int startDuration = Integer.parseInt(mData.getStartDuration());
            mEndTime = DateUtils.shiftTime(mOpenTime, startDuration / 60f);
            setEndTime(mOpenTime, mEndTime);
            // Both times must be "HH:mm". The two parts set hour and minute on the picker
            // calendars, so "07:30" gives hour 7 and minute 30.
            String[] str = mOpenTime.split(":");
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(str[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(str[1]));

            String[] endTimeStr = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeStr[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(endTimeStr[1]));
        } else {
            // In add mode, number "0" marks a bean that is not stored yet, and saveSettings reads
            // it that way. The delete button is hidden here.
            isAdd = true;
            mData = new Device8683AppointBean();
            binding.tvColorSetAppointsDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
            mData.setLampMode(0);
        }
        // Lamp mode 0 gets the default label and any other value the custom label.
        setLightMode(mData.getLampMode(), mData.getLampMode() == 0 ? getString(R.string.lampModeDefault) : getString(R.string.lampModeCustom));
    }

    private void initViewModel() {
        // The view model comes from the app-wide context instance rather than being created for
        // this fragment.
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
    }

    @Override
    public void initView() {
        // The brightness panel is hidden and "W" is removed from the channel hint, so only R, G
        // and B are offered here.
        getUiDelegate().gone(binding.flColorSetAppointBrightness);
        binding.tv8621cChannelHint.setText(binding.tv8621cChannelHint.getText().toString().replace("W", ""));
        // Each slider starts at 0 and gets a gradient from the shared start colour to its own
        // channel colour.
        binding.csvColorSetAppointR.setProgress(0);
        binding.csvColorSetAppointG.setProgress(0);
        binding.csvColorSetAppointB.setProgress(0);
        binding.csvColorSetAppointBrightness.setProgress(0);
        binding.csvColorSetAppointR.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart),
                ContextCompat.getColor(getContext(), R.color.red)});
        binding.csvColorSetAppointG.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart),
                ContextCompat.getColor(getContext(), R.color.green)});
        binding.csvColorSetAppointB.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart),
                ContextCompat.getColor(getContext(), R.color.blue)});
        binding.csvColorSetAppointBrightness.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart),
                ContextCompat.getColor(getContext(), R.color.brightness)});
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // 修改灯光模式
        rxClickById(ViewIds.lightModeSelect).subscribe(v -> mOpvLightModeSelect.show());

        // 点击返回
        rxClickById(ViewIds.back).subscribe(v -> AlarmTimeUtils.removeFragment(this));
        // 点击删除
        rxClickById(ViewIds.appointDelete).subscribe(v -> {
            // Only a true result attaches the delete state observer; on false nothing more happens
            // here. The number must parse as an integer.
            if (mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()))) {
                initDeleteAppointListener();
            }
        });
        // 保存设置
        rxClickById(ViewIds.appointSave).subscribe(v -> {
            // If any of the three labels still shows the not-set text, a toast is shown and saving
            // stops.
            if (isAllSettings()) {
                saveSettings();
            }
        });
        // Only onSelectFinish writes, so the label and the bean change once a drag ends, not on
        // every intermediate value.
        binding.csvColorSetAppointR.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int position, int color) {
            }

            @Override
            public void onSelectFinish(int position, int color) {
                binding.tvColorSetAppointR.setText(String.valueOf(color));
                mData.setR(color);
            }
        });
        binding.csvColorSetAppointG.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int position, int color) {
            }

            @Override
            public void onSelectFinish(int position, int color) {
                binding.tvColorSetAppointG.setText(String.valueOf(color));
                mData.setG(color);
            }
        });
        binding.csvColorSetAppointB.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int position, int color) {
            }

            @Override
            public void onSelectFinish(int position, int color) {
                binding.tvColorSetAppointB.setText(String.valueOf(color));
                mData.setB(color);
            }
        });
        binding.csvColorSetAppointBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int position, int color) {
            }

            @Override
            public void onSelectFinish(int position, int color) {
                binding.tvColorSetAppointBrightness.setText(String.valueOf(color));
                // The brightness slider feeds the bean's W value.
                mData.setW(color);
            }
        });
        // 设置开始时间
        rxClickById(ViewIds.openTimeSelect).subscribe(v -> {
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        // 设置结束时间
        rxClickById(ViewIds.endTimeSelect).subscribe(v -> {
            mTpvClosingDate.setDate(mSelectClosingDate);
            mTpvClosingDate.show();
        });
        // 重复时间选择
        rxClickById(ViewIds.repeatTimeSelect).subscribe(v -> showWeekDialog());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the custom weekday request that carry data are applied. The flags array
        // in the extras replaces the bean's week string.
        if (requestCode == REQ_CODE_8621C_COLOR_SET_APPOINT && data != null) {
            int[] extra = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(extra);
        }
    }

    /**
     * 设置结束时间
     */
    private void setEndTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        if (!TextUtils.isEmpty(startTime)) {
            // The difference is taken between two "HH:mm" clock times, so no date is involved.
            long time = DateUtils.getSecondsBetween(endTime, startTime, "HH:mm");
            // Equal start and end times warn and reset the end label to the not-set text, so saving
            // is blocked until another end time is chosen.
            if (time == 0) {
                getUiDelegate().showToast(getString(R.string.startEqualsEndTime), ToastDialog.Type.WARN);
                binding.tvColorSetAppointEndTime.setText(getString(R.string.notSet));
                return;
            }
            // A remaining negative result shows the end time inside the next-day format string.
            // Only the label changes; the caller's value is untouched.
            if (time <= 0) {
                endTime = getString(R.string.nextDayTime, endTime);
            }
        }
        binding.tvColorSetAppointEndTime.setText(endTime);
    }

    private void setModelStartLen() {
        // Both times must be set; if either is empty, the stored duration keeps its old value.
        if (!TextUtils.isEmpty(mOpenTime) && !TextUtils.isEmpty(mEndTime)) {
            if (mData != null) {
                long minutesBetween = DateUtils.getMinutesBetween(mOpenTime, mEndTime);
                mData.setStartDuration(String.valueOf(minutesBetween));
            }
        }
    }

    /**
     * Choosing one-time sends seven zero flags and every day sends seven one flags. Customize
     * opens the weekday activity seeded with the current week, and its answer is applied in
     * onActivityResult.
     */
    private void showWeekDialog() {
        new BottomDialog((BaseActivity) getActivity())
                .setCancelable(true)
                .setListener((dialog, v) -> {
                    int id = v.getId();
                    if (id == ViewIds.btSelectRepetionOne) {
                        formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                        formatWeeklRepetionArray(new int[]{0x1, 0x1, 0x1, 0x1, 0x1, 0x1, 0x1});
                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                        Bundle mBundle = new Bundle();
                        mBundle.putIntArray("slectWeeks", AlarmTimeUtils.parseWeekDays(mData.getWeek()));
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8621C_COLOR_SET_APPOINT, mBundle);
                    } else if (id == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void formatWeeklRepetionArray(int[] extra) {
        // The bean's week string and the label text both come from the same flags array.
        mData.setWeek(AlarmTimeUtils.flagsToWeekString(extra));
        binding.tvColorSetAppointRepeatTime.setText(AppUtils.formatWeekBits(extra));
    }

    /**
     * 校验设置的时间是否有交集
     */
    public boolean filterAppoint(Device8683AppointBean current, boolean isAdd) {
        // The list is copied so the loop works on a snapshot. requireNonNull throws if the view
        // model holds no list yet.
        List<Device8683AppointBean> appointBeanList = new ArrayList<>(Objects.requireNonNull(mViewModel.getLampAppointsLiveData().getValue()));
        if (!BaseFragment.isEmpty(appointBeanList)) {
            boolean isReturn = false;
            int[] repetition = AlarmTimeUtils.parseWeekDays(current.getWeek());
            // An appointment with no repeat days counts as all seven, so a one-time appointment is
            // compared on every day.
            if (AlarmTimeUtils.bitsToInt(repetition) == 0) {
                repetition = new int[]{0x1, 0x1, 0x1, 0x1, 0x1, 0x1, 0x1};
            }
            for (AppointmentTimingBean data : appointBeanList) {
                // When editing, the entry with the same number is skipped so it is not reported as
                // clashing with itself.
                if (!isAdd && data.getNumber().equals(current.getNumber())) {
                    continue;
                }
                int[] repetition1 = AlarmTimeUtils.parseWeekDays(data.getWeek());
                if (AlarmTimeUtils.bitsToInt(repetition1) == 0) {
                    repetition1 = new int[]{0x1, 0x1, 0x1, 0x1, 0x1, 0x1, 0x1};
                }
                // A clash needs a shared weekday index and overlapping windows. For example, if
                // current repeats on index 2 only and another on 2 and 3, index 2 is shared and
                // their windows are compared. With no shared index they never clash.
                for (int i = 0; i < repetition1.length; i++) {
                    if (repetition1[i] == 0x1 && repetition[i] == 0x1) {
                        if (AlarmTimeUtils.isWithinAnyTimeWindow(data.getOpenTime(), data.getEndTime(),
                                current.getOpenTime(), current.getEndTime())) {
                            showTimingLimitDialog(data.getNumber());
                            isReturn = true;
                            // break leaves only the weekday loop. isReturn then ends the whole
                            // check with true once the dialog has been shown.
                            break;
                        }
                    }
                }
                if (isReturn) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开启时间限制对话框
     */
    private void showTimingLimitDialog(String num) {
        // If the list is null or empty, no dialog is shown.
        if (null != mViewModel.getLampAppointsLiveData().getValue()) {
            List<Device8683AppointBean> device8621cAppointBeans = mViewModel.getLampAppointsLiveData().getValue();
            if (!BaseFragment.isEmpty(device8621cAppointBeans)) {
                // The stored number is replaced by its 1-based list position for the message, so
                // the third entry reads as 3. A number with no match is shown as it is.
                for (int i = 0; i < device8621cAppointBeans.size(); i++) {
                    if (device8621cAppointBeans.get(i).getNumber().equals(num)) {
                        num = String.valueOf(i + 1);
                        break;
                    }
                }
                // The cancel text is set empty. Confirming closes this editor without saving.
                new TwoFieldDialog((BaseActivity) getActivity())
                        .setMessage(getString(R.string.timingConflict, num))
                        .setConfirmText(getString(R.string.confirm))
                        .setCancelText("")
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                AlarmTimeUtils.removeFragment(ColorSetAppointFragment.this);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    private boolean isAllSettings() {
        // This reads the on-screen labels, not the bean. When setEndTime resets the end label to
        // the not-set text, saving is blocked here as well.
        String nullHint = getString(R.string.notSet);
        if (nullHint.equals(binding.tvColorSetAppointOpenTime.getText().toString())
                || nullHint.equals(binding.tvColorSetAppointEndTime.getText().toString())
                || nullHint.equals(binding.tvColorSetAppointRepeatTime.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.completeAllSettings));
            return false;
        }
        return true;
    }

    /**
     * 保存设置
     */
    private void saveSettings() {
        // Number "0" means a new bean, so filterAppoint compares against every stored appointment
        // instead of skipping its own entry.
        boolean isAdd = "0".equals(mData.getNumber());
        if (filterAppoint(mData, isAdd)) return;
        // The state observer is attached only when the view model accepts the request.
        if (mViewModel.addUpdateAppoint(mData)) {
            initAddUpdateAppointListener();
        }
    }

    /**
     * 添加修改定时回调
     */
    private void initAddUpdateAppointListener() {
        // Observed with this fragment as lifecycle owner. Observers attached here remain until
        // onBack removes them.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, result -> {
            switch (result) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // The isAdd field set in initViewStatus picks the message, not the local value
                    // computed in saveSettings.
                    String toastMessage = getString(isAdd ? R.string.addSuccess : R.string.modifySuccess);
                    getUiDelegate().showToast(toastMessage, ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // The integer in the add/update LiveData picks the text: 0 gives the
                    // save-failed message and any other value the save-error message. With no
                    // value, no toast is shown.
                    LiveData<Integer> errorLiveData = mViewModel.getAddUpdateAppointLiveData();
                    if (errorLiveData != null && errorLiveData.getValue() != null) {
                        String toastMessage1 = getString(errorLiveData.getValue() == 0
                                ? R.string.saveFailed : R.string.saveError);
                        getUiDelegate().showToast(toastMessage1, ToastDialog.Type.ERROR);
                    }
                    break;
            }
        });
    }

    /**
     * 删除定时
     */
    private void initDeleteAppointListener() {
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, result -> {
            switch (result) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate()
                            .showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH, dialogInterface -> {
                                onBack();
                            });
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    @Override
    public void onBack() {
        // Both state observers are removed before the fragment goes, so later state changes in the
        // view model no longer reach it.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        AlarmTimeUtils.removeFragment(this);
    }

    /**
     * i is stored as the lamp mode. Mode 0 hides the colour panel; any other value shows it and
     * loads the bean's R, G, B and W into the sliders and labels. name only sets the mode label.
     */
    private void setLightMode(int i, String name) {
        mData.setLampMode(i);
        if (i == 0) {
            getUiDelegate().gone(binding.llColorSetAppointLightMode);
        } else {
            getUiDelegate().visible(binding.llColorSetAppointLightMode);
            binding.csvColorSetAppointR.setProgress(mData.getR());
            binding.csvColorSetAppointG.setProgress(mData.getG());
            binding.csvColorSetAppointB.setProgress(mData.getB());
            binding.csvColorSetAppointBrightness.setProgress(mData.getW());
            binding.tvColorSetAppointR.setText(String.valueOf(mData.getR()));
            binding.tvColorSetAppointG.setText(String.valueOf(mData.getG()));
            binding.tvColorSetAppointB.setText(String.valueOf(mData.getB()));
            binding.tvColorSetAppointBrightness.setText(String.valueOf(mData.getW()));
        }
        binding.tvColorSetAppointLightMode.setText(name);
    }

    /**
     * Passing null opens the screen in add mode; passing a bean edits that appointment.
     */
    public static ColorSetAppointFragment newInstance(Device8683AppointBean bean) {
        ColorSetAppointFragment fragment = new ColorSetAppointFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_8621C_COLOR_SET_APPOINT, bean);
        fragment.setArguments(args);
        return fragment;
    }

}
