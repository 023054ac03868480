/*
 * Edits one device appointment: a start time, a value from 1 to 31 stored as the duration, and a
 * week mask stored as the feed mode. initData reads the appointment from the arguments, or creates
 * a new one with index 0. It then builds the pickers, gets the activity-scoped
 * Activity8622ViewModel and fills the views. The picker and dialog callbacks all write into the
 * single mAppointBean. Save checks that every field is chosen and runs filterTiming against the
 * view model's appointment list. Only then does it call addUpdateAppoint and observe its state.
 * Delete follows the same observe pattern by index, and backSelf drops the observers before
 * removing the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622SetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel.Device8622AppointBean;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

public class Device8622SetAppointFragment extends BaseFragment<FragmentDevice8622SetAppointBinding> {
    /**
     * Holds the last time picked, so reopening the time picker starts from the previous choice
     * rather than the current clock.
     */
    private Calendar mSelectDate = Calendar.getInstance();
    private TimePickerView mTpvDailyAdd;
    private OptionsPickerView mOpvFeedFreq;
    /**
     * Backing list for the options picker, filled with the values 1 to 31 in initPickView; a
     * picker position maps to a value through this list.
     */
    private List<Integer> mFeedFreqList = new ArrayList<>();
    private static final String DEVICE_8622_APPOINT_SETTINGS_ARG = "device_8622_appoint_settings_arg";
    /**
     * The one appointment being edited; after initViewStatus it is never null, so the picker and
     * save callbacks can dereference it.
     */
    private Device8622AppointBean mAppointBean;
    /**
     * Picks the success message only: true gives "add" wording, false gives "update" wording.
     */
    private boolean mIsAdd = false;
    private static final int DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE = 0x8333;
    private Activity8622ViewModel mViewModel;

    private void initViewModel() {
        // Scoped to the host activity, so this fragment shares the appointment list and state
        // LiveData with other screens of that activity.
        mViewModel = new ViewModelProvider(this.activity).get(Activity8622ViewModel.class);
    }

    /**
     * The bean travels as a Parcelable argument, so it is restored along with the fragment's
     * arguments; passing null opens the screen in add mode.
     */
    public static Device8622SetAppointFragment newFragment(Device8622AppointBean pAppointBean) {
        Device8622SetAppointFragment fragment = new Device8622SetAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8622_APPOINT_SETTINGS_ARG, pAppointBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle pSavedInstanceState) {
        if (null != getArguments()) {
            mAppointBean = getArguments().getParcelable(DEVICE_8622_APPOINT_SETTINGS_ARG);
        }
        // The order matters: the pickers are built first, but their callbacks only run after
        // initViewStatus has ensured that mAppointBean exists.
        initPickView();
        initViewModel();
        initViewStatus();
    }

    private void initViewStatus() {
        // An existing appointment keeps its own index, which save and delete use. A new one gets
        // index 0 and week 1, and the delete button is hidden.
        if (null != mAppointBean) {
            mIsAdd = false;
            binding.tv8622SetAppointOpenTime.setText(mAppointBean.getTime());
            binding.tv8622SetAppointWeek.setText(AppUtils.weekMaskToText(mAppointBean.getFeedMode()));
            binding.tv8622SetAppointFeedFreq.setText(String.valueOf(mAppointBean.getDuration()));
        } else {
            mIsAdd = true;
            mAppointBean = new Device8622AppointBean();
            binding.tv8622SetAppointDelete.setVisibility(View.GONE);
            mAppointBean.setIndex(0);
            mAppointBean.setWeek(1);
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        binding.iv8622SetAppointBack.setOnClickListener(v -> backSelf());
        // Saving needs three checks to pass in order: all fields selected, no timing conflict, and
        // addUpdateAppoint returning true. Only then is the state observer attached.
        rxClickById(binding.tv8622SetAppointSave).subscribe(o -> {
            if (isAllSelectSettings()) {
                // Index 0 marks an appointment created on this screen. filterTiming then checks it
                // against every stored appointment instead of skipping its own entry.
                boolean isNew = mAppointBean.getIndex() == 0;
                if (!filterTiming(mAppointBean, isNew) && mViewModel.addUpdateAppoint(mAppointBean)) {
                    initAddUpdateAppointListener();
                }
            }
        });
        rxClickById(binding.tv8622SetAppointDelete).subscribe(o -> {
            // The observer is attached only when the view model accepts the delete request.
            if (mViewModel.deleteAppoint(mAppointBean.getIndex())) {
                initDeleteAppointListener();
            }
        });
        rxClickById(binding.rl8622SetAppointOpenTime).subscribe(o -> {
            // Presets the picker with the last chosen time before showing it.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        rxClickById(binding.rl8622SetAppointFeedFreq).subscribe(o -> {
            mOpvFeedFreq.show();
        });
        // The bottom sheet offers three week choices. "One" writes an all-zero array, "every day"
        // writes an all-ones array, and "customize" opens the weekly repetition screen. That
        // screen is given the current mask, expanded into a bit array.
        rxClickById(binding.rl8622SetAppointweek).subscribe(o -> {
            new BottomDialog((BaseActivity) getActivity())
                    .setCancelable(true)
                    .setListener((dialog, view) -> {
                        int id = view.getId();
                        if (id == ViewIds.btSelectRepetionOne) {
                            int[] weekbit = new int[]{0, 0, 0, 0, 0, 0, 0};
                            formatWeeklRepetionArray(weekbit);
                        } else if (id == ViewIds.btSelectRepetionEveryDay) {
                            int[] weekbit = new int[]{1, 1, 1, 1, 1, 1, 1};
                            formatWeeklRepetionArray(weekbit);
                        } else if (id == ViewIds.btSelectRepetionCustomize) {
                            Bundle bundle = new Bundle();
                            int[] customArray = AppUtils.intToBitArray(mAppointBean.getFeedMode());
                            bundle.putIntArray("slectWeeks", customArray);
                            readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class,
                                    DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE, bundle);
                        } else if (id == ViewIds.btSelectRepetionCancel) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
    }

    @Override
    public void handleMessage(Message pMessage) {

    }

    @Override
    public FragmentDevice8622SetAppointBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentDevice8622SetAppointBinding.inflate(inflater, container, false);
    }

    private void initPickView() {
        // Confirming a time fills the hour, minute, count and "HH:mm" text on the bean together,
        // so the displayed text and the fields stay in step.
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String time = DateUtils.formatDate(date, "HH:mm");
            binding.tv8622SetAppointOpenTime.setText(time);
            mAppointBean.setHour(mSelectDate.get(Calendar.HOUR_OF_DAY));
            mAppointBean.setMinute(mSelectDate.get(Calendar.MINUTE));
            mAppointBean.setCount(mSelectDate.get(Calendar.SECOND));
            mAppointBean.setTime(time);
        })
                .setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2f)
                .isDialog(true).build();
        // Fills 1 to 31, so picker position 0 gives 1 and position 30 gives 31.
        for (int i = 1; i <= 31; i++) {
            mFeedFreqList.add(i);
        }
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            // options1 is the row index in mFeedFreqList; for example, row 4 stores a duration of
            // 5.
            int value = mFeedFreqList.get(options1);
            // 数据绑定
            binding.tv8622SetAppointFeedFreq.setText(String.valueOf(value));
            mAppointBean.setDuration(value);
        }).isDialog(true).build();
        mOpvFeedFreq.setPicker(mFeedFreqList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied whenever the request code matches and data is non-null; resultCode
        // is not checked.
        if (DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE == requestCode && null != data) {
            int[] weekRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(weekRepetionArray);
        }
    }

    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        // Packs the seven day flags into the feed mode integer. The label shown is built from the
        // same array, so the text and the stored mask come from one source.
        int ret = AppUtils.reversedBitsToInt(weekRepetionArray);
        mAppointBean.setFeedMode(ret);
        binding.tv8622SetAppointWeek.setText(AppUtils.formatWeekBits(weekRepetionArray));
    }

    /**
     * A field counts as unselected while its text still equals the textNotSelected string. Any one
     * unselected field blocks the save with a toast.
     */
    private boolean isAllSelectSettings() {
        String defaultText = getString(R.string.textNotSelected);
        String openTImeText = binding.tv8622SetAppointOpenTime.getText().toString();
        String feedFreqText = binding.tv8622SetAppointFeedFreq.getText().toString();
        String weekText = binding.tv8622SetAppointWeek.getText().toString();
        if (defaultText.equals(openTImeText) || defaultText.equals(feedFreqText) || defaultText.equals(weekText)) {
            getUiDelegate().showToast(getString(R.string.textSelectAllSettings));
            return false;
        }
        return true;
    }

    private void backSelf() {
        // Both state observers are removed before the fragment goes away, so a later state change
        // cannot reach a removed fragment.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit).remove(this).commit();
    }

    private void initAddUpdateAppointListener() {
        // Clearing first means repeated saves leave exactly one observer on the add/update state.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.textLoading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // SUCCESS shows a finish toast and then closes the screen straight away.
                    String text = getString(mIsAdd ? R.string.textAddSuccess : R.string.textUpdateSuccess);
                    getUiDelegate().showToast(text, ToastDialog.Type.FINISH);
                    backSelf();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // The add/update LiveData also carries an integer error value. A value of 0
                    // selects the textSaveErrorZero message; any other value selects the generic
                    // message. A null value shows no toast.
                    LiveData<Integer> errorLiveData = mViewModel.getAddUpdateAppointLiveData();
                    if (null != errorLiveData && null != errorLiveData.getValue()) {
                        String errorText = getString(errorLiveData.getValue()
                                == 0 ? R.string.textSaveErrorZero : R.string.textSaveError);
                        getUiDelegate().showToast(errorText, ToastDialog.Type.ERROR);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private void initDeleteAppointListener() {
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.textLoading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // On delete success, the screen closes from the toast's callback, after the
                    // toast is handled, not immediately.
                    getUiDelegate().showToast(getString(R.string.textDeleteSuccess),
                            ToastDialog.Type.FINISH, dialog -> backSelf());
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.textDeleteFailed), ToastDialog.Type.ERROR);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * @param appoint 待保存的预约
     * @param isAdd   是否为新增预约
     * @return true 表示与已有预约时间冲突（已弹出提示），false 表示无冲突
     */
    public boolean filterTiming(Device8622AppointBean appoint, boolean isAdd) {
        // With no stored appointments there is nothing to conflict with, and the method returns
        // false.
        List<Device8622AppointBean> beans = mViewModel.getAppointsLiveData().getValue();
        if (!isEmpty(beans)) {
            int[] newWeekArray = AppUtils.intToBitArray(appoint.getFeedMode());
            // A feed mode of 0 is treated as every day, both for the new appointment and for each
            // stored one.
            if (appoint.getFeedMode() == 0) {
                newWeekArray = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            for (Device8622AppointBean bean : beans) {
                // When editing, the appointment's own stored entry is skipped so it cannot
                // conflict with itself.
                if (!isAdd && bean.getIndex() == appoint.getIndex()) {
                    continue;
                }
                int[] oldWeekArray = AppUtils.intToBitArray(bean.getFeedMode());
                if (bean.getFeedMode() == 0) {
                    oldWeekArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                }
                // A conflict needs at least one shared day. The time windows are compared on the
                // first shared day found.
                for (int i = 0; i < oldWeekArray.length; i++) {
                    if (oldWeekArray[i] == 1 && newWeekArray[i] == 1) {
                        // The window length comes from the stored bean's duration times 25 divided
                        // by 60, in whole numbers, with a minimum of 1. For example, duration 2
                        // gives 50/60 = 0, raised to 1; duration 31 gives 775/60 = 12.
                        int timePeriod = bean.getDuration() * 25 / 60;
                        if (timePeriod == 0) {
                            timePeriod = timePeriod + 1;
                        }
                        // Both windows use the stored bean's period. If either begin/end pair
                        // comes back null, that day is not treated as a conflict.
                        String[] oldInfo = BaseBleConnectViewModel.getTimingBeginEndTime(bean.getTime(), timePeriod);
                        String[] newInfo = BaseBleConnectViewModel.getTimingBeginEndTime(appoint.getTime(), timePeriod);
                        if (null != oldInfo && null != newInfo) {
                            // The first overlap stops the search: the dialog names that
                            // appointment and the method reports a conflict.
                            if (BaseBleConnectViewModel.compareTimingTime(oldInfo[0], oldInfo[1], newInfo[0], newInfo[1])) {
                                showTimingLimitDialog(bean.getIndex());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void showTimingLimitDialog(int index) {
        // If the settings LiveData has no value, the dialog is not shown, although filterTiming
        // still returns true.
        if (null == mViewModel.getSettingsLiveData().getValue()) {
            return;
        }
        List<Device8622AppointBean> appointBeans = mViewModel.getAppointsLiveData().getValue();
        if (!isEmpty(appointBeans)) {
            // Turns the stored index into the 1-based list position for the message; for example,
            // the third entry shows "3". If no entry matches, the raw index is shown.
            for (int i = 0; i < appointBeans.size(); i++) {
                if (appointBeans.get(i).getIndex() == index) {
                    index = i + 1;
                }
            }
            new TwoFieldDialog((BaseActivity) getActivity())
                    .setMessage(getString(R.string.textTimingConflict, String.valueOf(index)))
                    .setConfirmText(getString(R.string.textConfirm)).setCancelText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Confirming the conflict message closes this screen without saving.
                            closeFragment(Device8622SetAppointFragment.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * Static helper that closes the given fragment through its backSelf, so the observers are
     * cleared first.
     */
    static void closeFragment(Device8622SetAppointFragment device8622SetAppointFragment) {
        device8622SetAppointFragment.backSelf();
    }
}
