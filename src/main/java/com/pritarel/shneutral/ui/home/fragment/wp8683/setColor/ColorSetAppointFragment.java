/*
 * Edits one timed schedule entry for a lamp: its start time, end time, weekly repeat days and lamp
 * mode, with red, green, blue and brightness sliders shown only in the colour mode. An entry
 * passed through newInstance is edited; without one a fresh entry numbered "0" is built, and that
 * number later marks the save as an add. Pickers, sliders and the repeat dialog all write straight
 * into the shared bean mData, while setModelStartLen keeps its start duration in step with the two
 * times. Saving first checks that every time label is set, then rejects an entry whose days and
 * times overlap another stored entry, and only then hands the bean to the shared view model, whose
 * state LiveData drives loading, result dialogs and navigation back.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683AppointBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import utils.WeekUtil;
import utils.DateUtil;

import dialogs.ConfirmDialogBuilder;
import dialogs.SelectDialogBuilder;
import dialogs.ConfirmDialogListener;

/**
 * 定时设置
 */
@SuppressLint("NonConstantResourceId")
public class ColorSetAppointFragment extends BaseFragment {

    /**
     * Calendars that seed the start and end time pickers, so each picker reopens at the last
     * chosen time; only hour and minute are ever set on them.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private final Calendar mSelectClosingDate = Calendar.getInstance();
    /**
     * Passing null makes the fragment build a new entry in initViewStatus and hide the delete
     * button; a non-null bean puts it in edit mode.
     */
    public static ColorSetAppointFragment newInstance(Device8683AppointBean singleAppointBean) {
        ColorSetAppointFragment fragment = new ColorSetAppointFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_8621C_COLOR_SET_APPOINT, singleAppointBean);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Bundle key under which newInstance stores the bean and initData reads it back.
     */
    private static final String ARG_8621C_COLOR_SET_APPOINT = "ARG_8621C_COLOR_SET_APPOINT";
    /**
     * Request code for the weekly repeat screen; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int REQ_CODE_8621C_COLOR_SET_APPOINT = 0x8623;

    @BindView(R.id.csv_color_set_appoint_r)
    ColorSeekView mCsvColorSetAppointR;
    @BindView(R.id.csv_color_set_appoint_g)
    ColorSeekView mCsvColorSetAppointG;
    @BindView(R.id.csv_color_set_appoint_b)
    ColorSeekView mCsvColorSetAppointB;
    @BindView(R.id.tv_color_set_appoint_r)
    TextView mTvColorSetAppointR;
    @BindView(R.id.tv_color_set_appoint_g)
    TextView mTvColorSetAppointG;
    @BindView(R.id.tv_color_set_appoint_b)
    TextView mTvColorSetAppointB;
    @BindView(R.id.tv_color_set_appoint_delete)
    TextView mTvColorSetAppointDelete;
    @BindView(R.id.csv_color_set_appoint_brightness)
    ColorSeekView mCsvColorSetAppointBrightness;
    @BindView(R.id.tv_color_set_appoint_brightness)
    TextView mTvColorSetAppointBrightness;
    @BindView(R.id.fl_color_set_appoint_brightness)
    FrameLayout mFlColorSetAppointBrightness;
    @BindView(R.id.tv_color_set_appoint_light_mode_name)
    TextView mTvColorSetAppointLightModeName;
    @BindView(R.id.tv_color_set_appoint_light_mode)
    TextView mTvColorSetAppointLightMode;
    @BindView(R.id.ll_color_set_appoint_light_mode)
    View mLlColorSetAppointLightMode;
    @BindView(R.id.tv_color_set_appoint_open_time)
    TextView mTvColorSetAppointOpenTime;
    @BindView(R.id.tv_color_set_appoint_end_time)
    TextView mTvColorSetAppointEndTime;
    @BindView(R.id.tv_color_set_appoint_repeat_time)
    TextView mTvColorSetAppointRepeatTime;
    @BindView(R.id.tv_color_set_appoint_save)
    TextView mTvColorSetAppointSave;
    /**
     * Working copy of the entry; time pickers, sliders, the lamp mode picker and the repeat dialog
     * all mutate it, and saveSettings sends it as is.
     */
    private Device8683AppointBean mData;
    private Activity8683ViewModel mViewModel;
    /**
     * Set once in initViewStatus and read only when choosing the success message; saveSettings
     * decides add versus update separately from the entry number.
     */
    private boolean isAdd;
    /**
     * Start and end as "HH:mm" strings, the inputs setModelStartLen uses to recompute the
     * duration.
     */
    private String mOpenTime;
    private String mEndTime;
    private OptionsPickerView mOpvLightModeSelect;
    private List<String> mLightModeList;
    private TimePickerView mTpvDailyAdd;
    private TimePickerView mTpvClosingDate;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wp8683_set_color_appoint;
    }

    /**
     * Light mode picker and time pickers are built before initViewStatus because that method and
     * the listeners rely on them; the view model is fetched last since nothing earlier in this
     * chain touches it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_8621C_COLOR_SET_APPOINT);
        }
        initLightMode();
        initPickView();
        initViewStatus();
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().get8683ViewModel();
    }

    /**
     * In edit mode the end time is not taken from the stored end field but recomputed from the
     * start time plus the stored duration in minutes, then both Calendars are seeded by splitting
     * the "HH:mm" strings. A duration that is not a number or a time without ":" makes the parsing
     * throw.
     */
    private void initViewStatus() {
        if (mData != null) {
            isAdd = false;
            mOpenTime = mData.getOpenTime();
            mEndTime = mData.getEndTime();
            mTvColorSetAppointOpenTime.setText(mOpenTime);
            if (!TextUtils.isEmpty(mData.getWeek())) {
                mTvColorSetAppointRepeatTime.setText(AppointmentUtils.toWeekText(mData.getWeek()));
            }
            // For example a duration of "90" minutes gives 1.5 hours, which DateUtil.addHours adds
            // to the start time to derive the end time shown.
            int startMinutes = Integer.parseInt(mData.getStartDuration());
            float startHours = startMinutes / 60f;
            mEndTime = DateUtil.addHours(mOpenTime, startHours);
            setEndTime(mOpenTime, mEndTime);
            String[] s = mOpenTime.split(":");
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(s[1]));

            String[] s2 = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s2[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(s2[1]));
        } else {
            // Defaults for a new entry: switched on, number "0" (checked by saveSettings to treat
            // the save as an add) and lamp mode 0, the single mode.
            isAdd = true;
            mData = new Device8683AppointBean();
            mTvColorSetAppointDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
            mData.setLampMode(0);
        }
        // Mode 0 gets the single-mode label and any other value the colour label, matching the two
        // entries of mLightModeList.
        setLightMode(mData.getLampMode(), mData.getLampMode() == 0 ? getString(R.string.color_lamp_mode_single) : getString(R.string.color_lamp_mode_color));
    }

    /**
     * Both pickers show only hours and minutes; the six flags follow the picker's year, month,
     * day, hour, minute, second order.
     */
    private void initPickView() {
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            // Picking a start time updates the label, the bean and the start Calendar, then
            // re-renders the end label against the new start so a next-day marker or equal-time
            // warning follows, and recomputes the duration.
            mOpenTime = DateUtil.format(date, "HH:mm");
            mSelectDate.setTime(date);
            mTvColorSetAppointOpenTime.setText(mOpenTime);
            mData.setOpenTime(mOpenTime);
            setEndTime(mOpenTime, mData.getEndTime());
            setModelStartLen();
        })
                .b(true)
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            String pickedEndTime = DateUtil.format(date, "HH:mm");
            // A closing time equal to the opening time only shows the warning and is not stored.
            if (pickedEndTime.equals(mData.getOpenTime())) {
                setEndTime(mData.getOpenTime(), pickedEndTime);
                return;
            }
            // A valid end time is kept in the field, the Calendar and the bean before the label
            // and the duration are refreshed.
            mEndTime = pickedEndTime;
            mSelectClosingDate.setTime(date);
            mData.setEndTime(mEndTime);
            setEndTime(mData.getOpenTime(), mEndTime);
            setModelStartLen();
        })
                .b(true)
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
    }

    /**
     * Stores the span between start and end as the bean's duration string, the same value
     * initViewStatus reads back as minutes; it does nothing until both times exist.
     */
    private void setModelStartLen() {
        if (TextUtils.isEmpty(mOpenTime) || TextUtils.isEmpty(mEndTime) || mData == null) {
            return;
        }
        long endDuration = DateUtil.getDuration(mOpenTime, mEndTime);
        mData.setStartDuration(String.valueOf(endDuration));
    }

    /**
     * The mode value is the picker index, so 0 hides the colour block and 1 shows it. Showing it
     * also pushes the bean's R, G, B and W values into the sliders and their number labels, so a
     * reopened colour entry displays its saved levels.
     */
    private void setLightMode(int lightType, String text) {
        mData.setLampMode(lightType);
        if (lightType == 0) {
            getUiDelegate().hide(mLlColorSetAppointLightMode);
        } else {
            getUiDelegate().show(mLlColorSetAppointLightMode);
            mCsvColorSetAppointR.setProgress(mData.getR());
            mCsvColorSetAppointG.setProgress(mData.getG());
            mCsvColorSetAppointB.setProgress(mData.getB());
            mCsvColorSetAppointBrightness.setProgress(mData.getW());
            mTvColorSetAppointR.setText(String.valueOf(mData.getR()));
            mTvColorSetAppointG.setText(String.valueOf(mData.getG()));
            mTvColorSetAppointB.setText(String.valueOf(mData.getB()));
            mTvColorSetAppointBrightness.setText(String.valueOf(mData.getW()));
        }
        mTvColorSetAppointLightMode.setText(text);
    }

    /**
     * Builds the two-entry mode picker and restyles its dialog as a full-width sheet at the bottom
     * with a slide animation and 30 percent dimming; the styling is skipped if the picker has no
     * dialog.
     */
    private void initLightMode() {
        mLightModeList = Arrays.asList(getString(R.string.color_lamp_mode_single), getString(R.string.color_lamp_mode_color));
        mOpvLightModeSelect = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            setLightMode(options1, mLightModeList.get(options1));

        })
                .c(true)
                .build();
        Dialog mDialog = mOpvLightModeSelect.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvLightModeSelect.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.SlideAnimBottom);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);   //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mOpvLightModeSelect.setPicker(mLightModeList);
    }

    @Override
    public void initView() {
        // The brightness row is hidden and the letter "W" is removed from the mode label text, so
        // this screen shows only the three colour channels.
        getUiDelegate().hide(mFlColorSetAppointBrightness);
        mTvColorSetAppointLightModeName.setText(mTvColorSetAppointLightModeName.getText().toString().replace("W", ""));
        // Sliders start at zero; each one is drawn as a gradient from a light shade to its channel
        // colour, with white for brightness.
        mCsvColorSetAppointR.setProgress(0);
        mCsvColorSetAppointG.setProgress(0);
        mCsvColorSetAppointB.setProgress(0);
        mCsvColorSetAppointBrightness.setProgress(0);
        mCsvColorSetAppointR.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.color_f9), ContextCompat.getColor(getContext(), R.color.colorPrimary)});
        mCsvColorSetAppointG.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.color_f9), ContextCompat.getColor(getContext(), R.color.color_00)});
        mCsvColorSetAppointB.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.color_f9), ContextCompat.getColor(getContext(), R.color.color_2d)});
        mCsvColorSetAppointBrightness.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.color_f9), ContextCompat.getColor(getContext(), R.color.white)});
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // Tapping this view opens the lamp mode picker.
        rxClickById(2131297138).subscribe(u -> {
            mOpvLightModeSelect.show();
        });
        rxClickById(R.id.iv_back_title_bar).subscribe(u -> {
            AppointmentUtils.popBack(this);
        });
        // The delete state is observed only when the view model accepts the delete request for
        // this entry number.
        rxClickById(R.id.tv_color_set_appoint_delete).subscribe(u -> {
            if (mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()))) {
                initDeleteAppointListener();
            }
        });
        rxClickById(R.id.tv_color_set_appoint_save).subscribe(u -> {
            if (isAllSettings()) {
                saveSettings();
            }
        });
        // For each channel slider, this handler copies the progress value into the number label
        // and into the matching colour field of the bean; the second handler does nothing.
        mCsvColorSetAppointR.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void b(int max, int progress) {
                mTvColorSetAppointR.setText(String.valueOf(progress));
                mData.setR(progress);
            }

            @Override
            public void a(int max, int progress) {

            }
        });
        mCsvColorSetAppointG.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void b(int max, int progress) {
                mTvColorSetAppointG.setText(String.valueOf(progress));
                mData.setG(progress);
            }

            @Override
            public void a(int max, int progress) {

            }
        });
        mCsvColorSetAppointB.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void b(int max, int progress) {
                mTvColorSetAppointB.setText(String.valueOf(progress));
                mData.setB(progress);
            }

            @Override
            public void a(int max, int progress) {

            }
        });
        mCsvColorSetAppointBrightness.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void b(int max, int progress) {
                mTvColorSetAppointBrightness.setText(String.valueOf(progress));
                mData.setW(progress);
            }

            @Override
            public void a(int max, int progress) {

            }
        });
        // These taps reopen the start or end picker positioned at the last chosen time, or open
        // the repeat-day dialog.
        rxClickById(2131297139).subscribe(u -> {
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        rxClickById(2131297137).subscribe(u -> {
            mTpvClosingDate.setDate(mSelectClosingDate);
            mTpvClosingDate.show();
        });
        rxClickById(2131297140).subscribe(u -> {
            showWeekDialog();
        });
    }

    /**
     * A time or repeat label still showing the "not set" text means that value was never chosen;
     * any one of the three blocks the save with a toast.
     */
    private boolean isAllSettings() {
        String err = getString(R.string.tv_no_setting);
        if (err.equals(mTvColorSetAppointOpenTime.getText().toString())
                || err.equals(mTvColorSetAppointEndTime.getText().toString())
                || err.equals(mTvColorSetAppointRepeatTime.getText().toString())
        ) {
            getUiDelegate().showToast(getString(R.string.inconsistent_conditions_prompt));
            return false;
        }
        return true;
    }

    /**
     * This local flag shadows the field: an entry numbered "0" is new, so filterAppoint compares
     * it against every stored entry. A true result means a conflict dialog is already showing and
     * nothing is saved; the save state is observed only if the view model accepts the request.
     */
    private void saveSettings() {
        boolean isAdd = "0".equals(mData.getNumber());
        if (filterAppoint(mData, isAdd)) {
            return;
        }
        if (mViewModel.addUpdateAppoint(mData)) {
            initAddUpdateAppointListener();
        }
    }

    /**
     * Old observers are removed first so repeated saves do not stack observers and show the same
     * result dialog several times. On error the LiveData's value picks the message: 0 means the
     * add failed, any other value the update failed.
     */
    private void initAddUpdateAppointListener() {
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, requestStatus -> {
            switch (requestStatus) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.save_in_progress));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String msg = getString(isAdd ? R.string.adding_success : R.string.saved_successfully);
                    getUiDelegate().showToastDialog(msg, ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    LiveData<Integer> addUpdateAppointLiveData = mViewModel.getAddUpdateAppointLiveData();
                    if (addUpdateAppointLiveData != null && addUpdateAppointLiveData.getValue() != null) {
                        int value = addUpdateAppointLiveData.getValue();
                        String m = getString(value == 0 ? R.string.add_failed : R.string.save_failed);
                        getUiDelegate().showToastDialog(m, ToastDialog.Type.ERROR);
                    }
                    break;
            }
        });
    }

    /**
     * Same pattern as the save listener; after a successful delete the screen goes back only once
     * the success dialog is dismissed.
     */
    private void initDeleteAppointListener() {
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, requestStatus -> {
            switch (requestStatus) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.save_in_progress));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToastDialogWithListener(getString(R.string.delete_successfully), ToastDialog.Type.FINISH, dialog -> {
                        onBack();
                    });
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToastDialog(getString(R.string.delete_failed), ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    /**
     * Parameters shadow the fields. An empty end time leaves the label alone; a zero difference
     * shows a warning and also leaves it unchanged. For example start 22:00 and end 06:00 gives a
     * negative difference, so the end label uses the next-day format; start 08:00 and end 09:00 is
     * shown as plain "09:00".
     */
    private void setEndTime(String mOpenTime, String mEndTime) {
        if (TextUtils.isEmpty(mEndTime)) {
            return;
        }
        String time = mEndTime;
        if (!TextUtils.isEmpty(mOpenTime)) {
            long endDuration = DateUtil.timeDiff(mEndTime, mOpenTime, "HH:mm");
            if (endDuration == 0) {
                getUiDelegate().showToastDialog(getString(R.string.appointment_end_time_null), ToastDialog.Type.WARN);
                return;
            } else if (endDuration <= 0) {
                // 结束时间早于开始时间，显示为次日
                time = getString(R.string.home_yanshi_xiayitian, mEndTime);
            }
        }
        mTvColorSetAppointEndTime.setText(time);
    }

    /**
     * The left option clears all seven days and the center option selects all seven; the right
     * option opens the weekly picker with the current selection, and the answer arrives in
     * onActivityResult.
     */
    private void showWeekDialog() {
        new SelectDialogBuilder((BaseActivity) getActivity())
                .setCancelable(true)
                .setOnItemClickListener((dialog, view) -> {
                    int key = view.getId();
                    if (key == R.id.tv_dialog_left) {
                        formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                    } else if (key == R.id.tv_dialog_center) {
                        formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                    } else if (key == R.id.tv_dialog_right) {
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("slectWeeks", AppointmentUtils.toWeekArray(mData.getWeek()));
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8621C_COLOR_SET_APPOINT, bundle);
                    } else if (key == R.id.tv_dialog_cancel) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The weekly screen returns its seven-day array under "weekRepetionArray"; a missing data
        // intent leaves the repeat days unchanged.
        if (requestCode == REQ_CODE_8621C_COLOR_SET_APPOINT && data != null) {
            formatWeeklRepetionArray(data.getIntArrayExtra("weekRepetionArray"));
        }
    }

    /**
     * Stores the days in the bean's string form and shows them as readable repeat text.
     */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        mData.setWeek(AppointmentUtils.toWeekString(weekRepetionArray));
        mTvColorSetAppointRepeatTime.setText(WeekUtil.toRepeatText(weekRepetionArray));
    }

    /**
     * Both request observers are removed before leaving, so a late state change cannot fire
     * dialogs or a second navigation from a fragment that is going away.
     */
    @Override
    public void onBack() {
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        AppointmentUtils.popBack(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns true and shows a conflict dialog when another stored entry shares a selected weekday
     * and its times overlap; the list LiveData must already hold a value or requireNonNull throws.
     * An entry with no repeat days counts as every day on both sides. When editing, the stored
     * entry with the same number is skipped so an entry never conflicts with itself.
     */
    public boolean filterAppoint(Device8683AppointBean mData, boolean isNew) {
        List<Device8683AppointBean> timingBeanList = new ArrayList<>(Objects.requireNonNull(mViewModel.getAppointsLiveData().getValue()));
        Device8683AppointBean dstTemp;
        if (!isEmpty(timingBeanList)) {
            int week[] = AppointmentUtils.toWeekArray(mData.getWeek());
            // 未选择重复日期时按每天计算
            if (AppointmentUtils.countSelected(week) == 0) {
                week = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            for (Device8683AppointBean temp : timingBeanList) {
                if (isNew) {
                    dstTemp = temp;
                } else if (temp.getNumber().equals(mData.getNumber())) {
                    continue;
                } else {
                    dstTemp = temp;
                }
                int tempWeek[] = AppointmentUtils.toWeekArray(dstTemp.getWeek());
                if (AppointmentUtils.countSelected(tempWeek) == 0) {
                    tempWeek = new int[]{1, 1, 1, 1, 1, 1, 1};
                }
                // Example: a new entry on Monday only from 08:00 to 09:00 against a stored Monday
                // and Tuesday entry from 08:30 to 10:00 meets at the Monday slot, so if
                // isTimeOverlap reports the overlap the dialog names that stored entry. The first
                // shared day decides the result.
                for (int i = 0; i < tempWeek.length; i++) {
                    if ((tempWeek[i] == week[i]) && tempWeek[i] == 1) {
                        if (AppointmentUtils.isTimeOverlap(dstTemp.getOpenTime(), dstTemp.getEndTime(), mData.getOpenTime(), mData.getEndTime())) {
                            showTimingLimitDialog(dstTemp.getNumber());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns the stored entry number into its one-based position in the list for the message; for
     * example number "5" at index 2 shows as "3". If no entry matches, the raw number is shown,
     * and an empty or missing list shows no dialog.
     */
    private void showTimingLimitDialog(String number) {
        String num = number;
        if (mViewModel.getAppointsLiveData().getValue() != null) {
            List<Device8683AppointBean> timingBeanList = mViewModel.getAppointsLiveData().getValue();
            if (isEmpty(timingBeanList)) {
                return;
            }
            for (int i = 0; i < timingBeanList.size(); i++) {
                if (timingBeanList.get(i).getNumber().equals(number)) {
                    num = String.valueOf(i + 1);
                }
            }
            new ConfirmDialogBuilder((BaseActivity) getActivity())
                    .setMessage(getString(R.string.time_settings_message, num))
                    .setConfirmText(getString(R.string.t_settings_sure))
                    .setCancelText("")
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Confirming leaves the screen without saving the edited entry.
                            AppointmentUtils.popBack(ColorSetAppointFragment.this);
                        }
                    })
                    .show();
        }
    }
}
