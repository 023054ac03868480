/*
 * Edits one appointment entry for the left or right side: its opening time, weekly repeat days and
 * a frequency from 1 to 31. It then adds, updates or deletes that entry through the
 * activity-scoped Activity8615ViewModel. The arguments supply the entry and the side, and initData
 * builds the pickers, fetches the view model and either fills the labels or creates a blank entry
 * numbered "0". The picker and repeat-dialog callbacks write straight into mData and its labels.
 * Saving checks that no label still reads "not set", rejects time windows that overlap another
 * entry of the same side, and then observes the request state. backSelf detaches those observers
 * before removing the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean.BleyBean;
import com.pritarel.core.bean.Query8615SettingBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622SetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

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

@SuppressLint("NonConstantResourceId")
public class Device8615SetAppointFragment extends BaseFragment<FragmentDevice8622SetAppointBinding> {

    /** 定时参数 */
    private static final String DEVICE_8601_TIMING_SETTING_ARG = "device_8601_timing_setting_arg";
    /**
     * Side selector: 0 reads the left lists of the view model, any other value reads the right
     * ones.
     */
    private static final String ARG_8615_LEFT_RIGHT_TYPE = "ARG_8615_LEFT_RIGHT_TYPE";

    /** 时间设置 周重复 */
    private static final int DEVICE_8615_TIME_SETTINGS_REQUEST_CODE = 0x00008333;
    /** 是否添加 */
    private boolean isAdd;
    private TimePickerView mTpvDailyAdd;
    private OptionsPickerView mOpvFeedFreq;
    /**
     * Last time chosen in the time picker, reloaded into it on every open so the picker reopens at
     * that time; starts as the current time.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Entry being edited; the time, frequency and week callbacks mutate it in place, and it is
     * what save and delete send to the view model.
     */
    private BleyBean mData;
    /**
     * Filled with 1..31 by initPickView, so picker index i maps to frequency i + 1.
     */
    private final List<Integer> mFeedFreqList = new ArrayList<>();
    private Activity8615ViewModel mViewModel;
    private int mLeftRightType;


    public Device8615SetAppointFragment() {
    }


    public static Device8615SetAppointFragment newFragment(BleyBean bleyBean, int leftRightType) {
        Device8615SetAppointFragment fragment = new Device8615SetAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8601_TIMING_SETTING_ARG, bleyBean);
        bundle.putInt(ARG_8615_LEFT_RIGHT_TYPE, leftRightType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The view model lives as long as the activity, so both state observers are removed first; a
     * later add or delete state then no longer fires toasts or onBack for this fragment.
     */
    private void backSelf() {
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(this)
                .commit();
    }

    @Override
    public FragmentDevice8622SetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622SetAppointBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments mData stays null and initViewStatus treats the screen as adding a new
        // entry.
        if (null != getArguments()) {
            mData = getArguments().getParcelable(DEVICE_8601_TIMING_SETTING_ARG);
            mLeftRightType = getArguments().getInt(ARG_8615_LEFT_RIGHT_TYPE);
        }
        // 1. 初始化选择器
        initPickView();
        initViewModel();
        // 2. 初始化界面状态
        initViewStatus();
    }

    private void initViewModel() {

        // Scoped to the activity, so the appointment lists and request states are shared with the
        // host activity.
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        binding.iv8622SetAppointBack.setOnClickListener(v -> backSelf());

        //保存
        rxClickById(binding.tv8622SetAppointSave).subscribe(each -> {
            if (isAllSelectSettings()) {
                saveSettings();
            }
            });

        //删除
        rxClickById(binding.tv8622SetAppointDelete).subscribe(v -> {
            // The entry number is parsed as an int, so a non-numeric number throws here. The
            // delete observer is attached only when the view model accepted the request. For new
            // entries the delete button is hidden by initViewStatus.
            if (mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()), mLeftRightType)) {
                initDeleteAppointListener();
            }
        });

        //时间选择
        rxClickById(binding.rl8622SetAppointOpenTime).subscribe(v -> {
            // Preloads the last chosen time so the wheel does not jump back to the default.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        //进料频率选择
        rxClickById(binding.rl8622SetAppointFeedFreq).subscribe(v -> {
            mOpvFeedFreq.show();
        });
        //周重复
        rxClickById(binding.rl8622SetAppointweek).subscribe(v -> new BottomDialog((BaseActivity) getActivity())
                .setCancelable(true)
                .setListener((dialog, view) -> {
                    int id = view.getId();
                    if (id == ViewIds.btSelectRepetionOne) {
                        // All zeros means no repeat day; the conflict checks treat an all-zero
                        // week as every day.
                        formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                        formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                        Bundle bundle = new Bundle();
                        // The current week string is parsed into flags so the custom screen opens
                        // with today's selection, passed under the key "slectWeeks".
                        int[] intWeekDays = AppUtils.parseWeekMask(mData.getWeek());
                        bundle.putIntArray("slectWeeks", intWeekDays);
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, DEVICE_8615_TIME_SETTINGS_REQUEST_CODE, bundle);
                    } else if (id == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                })
                .show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any result carrying data under this request code updates
        // the week.
        if (requestCode == DEVICE_8615_TIME_SETTINGS_REQUEST_CODE) {
            if (data != null) {
                int[] weekRepetionArray = data.getIntArrayExtra("weekRepetionArray");
                formatWeeklRepetionArray(weekRepetionArray);
            }
        }
    }


    /** @noinspection rawtypes */
    private void initPickView() {
        //时间
        TimePickerBuilder tpBuilder = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String hourMinuteStr = DateUtils.formatDate(date, "HH:mm");
            binding.tv8622SetAppointOpenTime.setText(hourMinuteStr);
            mData.setOpenTime(hourMinuteStr);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0F).isDialog(true);
        mTpvDailyAdd = tpBuilder.build();
        // 进料频率
        for (int i = 1; i <= 31; i++) {
            mFeedFreqList.add(i);
        }
        OptionsPickerBuilder popBuilder = new OptionsPickerBuilder(getActivity(), (OnOptionsSelectListener) (options1, option2, options3, v) -> {
            // options1 is the wheel index, e.g. index 4 gives frequency 5.
            int feedFreq = mFeedFreqList.get(options1);
            binding.tv8622SetAppointFeedFreq.setText(String.valueOf(feedFreq));
            mData.setFrequency(feedFreq);
        }).isDialog(true);
        mOpvFeedFreq = popBuilder.build();
        mOpvFeedFreq.setPicker(mFeedFreqList);
    }

    /** 周重复数组格式化 */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        // The same flags go through two conversions: AlarmTimeUtils for the entry's stored week
        // string and AppUtils for the visible label.
        mData.setWeek(AlarmTimeUtils.flagsToWeekString(weekRepetionArray));
        binding.tv8622SetAppointWeek.setText(AppUtils.formatWeekBits(weekRepetionArray));
    }

    /** 添加设置监听 */
    private void initAddUpdateAppointListener() {
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case ERROR:
                    getUiDelegate().dismissLoading();
                    LiveData<Integer> addUpdateAppointLiveData = mViewModel.getAddUpdateAppointLiveData();
                    // The error code is read from the LiveData's own Integer value; code 0 picks a
                    // separate failure message, and no value means no toast at all.
                    if (addUpdateAppointLiveData != null && addUpdateAppointLiveData.getValue() != null) {
                        int code = addUpdateAppointLiveData.getValue();
                        String errorMsg;
                        if (code == 0) {
                            errorMsg = getString(R.string.saveFailedCodeZero);
                        } else {
                            errorMsg = getString(R.string.saveFailed);
                        }
                        getUiDelegate().showToast(errorMsg, ToastDialog.Type.ERROR);
                    }
                    break;
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String successMsg;
                    if (isAdd) {
                        successMsg = getString(R.string.addSuccess);
                    } else {
                        successMsg = getString(R.string.updateSuccess);
                    }
                    getUiDelegate().showToast(successMsg, ToastDialog.Type.FINISH);
                    // Add or update success leaves at once through onBack, which calls backSelf.
                    onBack();
                    break;
                default:
                    break;
            }
        });
    }

    /** 删除设置监听 */
    private void initDeleteAppointListener() {
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    break;
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // Delete success leaves only when the toast dialog is dismissed, unlike the
                    // add path.
                    getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH, dialog1 -> onBack());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onBack() {
        backSelf();
    }

    /** 初始化界面状态 */
    private void initViewStatus() {
        if (mData != null) {
            try {
                // Editing an existing entry: the delete button stays visible and the labels show
                // its stored values.
                isAdd = false;
                binding.tv8622SetAppointOpenTime.setText(mData.getOpenTime());
                binding.tv8622SetAppointWeek.setText(AppUtils.weekStringToText(mData.getWeek()));
                binding.tv8622SetAppointFeedFreq.setText(String.valueOf(mData.getFrequency()));
            } catch (NumberFormatException e) {
                //保护一下
            }
        } else {
            isAdd = true;
            // New entry: opened as "1" and numbered "0", the number saveSettings reads as an add.
            mData = new BleyBean();
            binding.tv8622SetAppointDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
        }
    }

    /** 是否所有设置都已经选择 */
    private boolean isAllSelectSettings() {
        // A field counts as unset while its label text still equals the notSet string, so the
        // check depends on the rendered labels, not on mData.
        String defaultStr = getString(R.string.notSet);
        String timeStr = binding.tv8622SetAppointOpenTime.getText().toString();
        String feedStr = binding.tv8622SetAppointFeedFreq.getText().toString();
        String weekStr = binding.tv8622SetAppointWeek.getText().toString();
        if (defaultStr.equals(timeStr) || defaultStr.equals(feedStr) || defaultStr.equals(weekStr)) {
            getUiDelegate().showToast(getString(R.string.incompleteSettings));
            return false;
        }
        return true;
    }

    /** 保存设置 */
    private void saveSettings() {
        boolean isAddOperation;
        // Number "0" marks an entry that has not been stored yet. An add checks against every
        // listed entry, while an update skips the one with its own number.
        if ("0".equals(mData.getNumber())) {
            isAddOperation = true;
        } else {
            isAddOperation = false;
        }

        // 定时校验筛选
        if (filterAppoint(mData, isAddOperation)) {
            return;
        }

        if (mViewModel.addUpdateAppoint(mData, mLeftRightType)) {
            // The state observer is attached only when the view model accepted the request.
            initAddUpdateAppointListener();
        }
    }

    /**
     * Returns true and shows the conflict dialog at the first entry of the same side whose repeat
     * days share a weekday and whose time window intersects the edited one. A null or empty list
     * returns false. The window length comes from the listed entry's frequency as frequency * 25 /
     * 60 in integer minutes, at least 1: frequency 31 gives 775 / 60 = 12, frequency 2 gives 50 /
     * 60 = 0, raised to 1. The same length is applied to both windows.
     */
    public boolean filterAppoint(BleyBean itemData, boolean isAddOperation) {
        List<BleyBean> mAppointList;
        if (mLeftRightType == 0) {
            mAppointList = mViewModel.getAppointsLeftLiveData().getValue();
        } else {
            mAppointList = mViewModel.getAppointsRightLiveData().getValue();
        }

        // 如果没有原始数据，直接返回 false
        List<BleyBean> copyList = new ArrayList<>();
        if (!isEmpty(mAppointList)) {
            copyList.addAll(mAppointList);
        } else {
            return false;
        }

        if (!isEmpty(copyList)) {
            // 界面上设置的星期
            int[] selectWeeks = AlarmTimeUtils.parseWeekDays(itemData.getWeek());
            // An all-zero week is treated as repeating every day, so a one-off entry conflicts on
            // any weekday.
            if (AlarmTimeUtils.bitsToInt(selectWeeks) == 0) {
                selectWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
            }


            for (BleyBean timeItem : copyList) {
                if (!isAddOperation) {
                    // During an update the entry's own stored copy is skipped so it cannot
                    // conflict with itself.
                    if (timeItem.getNumber().equals(itemData.getNumber())) {
                        continue;
                    }
                }

                // 当前循环的星期
                int[] currentWeeks = AlarmTimeUtils.parseWeekDays(timeItem.getWeek());
                if (AlarmTimeUtils.bitsToInt(currentWeeks) == 0) {
                    currentWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                }

                // 星期是否重合
                boolean isMixDay = false;
                // Overlap needs one index set to 1 in both arrays, e.g. only Monday in one and
                // Monday plus Friday in the other.
                for (int i = 0; i < currentWeeks.length; i++) {
                    if (currentWeeks[i] == 1 && selectWeeks[i] == 1) {
                        isMixDay = true;
                        break;
                    }
                }

                if (isMixDay) {
                    int totalMinutes = (timeItem.getFrequency() * 25 / 60) == 0 ? 1 : (timeItem.getFrequency() * 25 / 60);
                    // 时分秒相交
                    String[] original = BaseBleConnectViewModel.getTimingBeginEndTime(timeItem.getOpenTime(), totalMinutes);
                    String[] now = BaseBleConnectViewModel.getTimingBeginEndTime(itemData.getOpenTime(), totalMinutes);
                    // If either window cannot be built (null), this entry is not counted as a
                    // conflict.
                    if (null != original && null != now &&
                            BaseBleConnectViewModel.compareTimingTime(original[0], original[1], now[0], now[1])) {
                        showTimingLimitDialog(timeItem.getNumber());

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same overlap test as filterAppoint, but it reads the side's list from the queried setting
     * (lBlyw or rBlyw) and parses weeks with AppUtils. It returns false when the setting or that
     * side's list is missing, and passes its copied list to the dialog so the shown position comes
     * from that list.
     */
    public boolean filterTiming(BleyBean itemData, boolean isAddOperation) {
        Query8615SettingBean query8615SettingBean = mViewModel.getQuerySettingLiveData().getValue();
        if (query8615SettingBean == null) {
            return false;
        }

        if (mLeftRightType == 0 && query8615SettingBean.getlBlyw() == null) {
            return false;
        }
        if (mLeftRightType == 1 && query8615SettingBean.getrBlyw() == null) {
            return false;
        }
        List<BleyBean> mTimingList;
        if (mLeftRightType == 0) {
            mTimingList = query8615SettingBean.getlBlyw();
        } else {
            mTimingList = query8615SettingBean.getrBlyw();
        }

        List<BleyBean> copyList = new ArrayList<>();
        if (mTimingList != null) {
            copyList.addAll(mTimingList);
        }

        if (!isEmpty(copyList)) {
            // 界面上设置的星期
            int[] selectWeeks = AppUtils.parseWeekMask(itemData.getWeek());
            if (AppUtils.reversedBitsToIntSafe(selectWeeks) == 0) {
                selectWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
            }


            for (BleyBean timeItem : copyList) {
                if (!isAddOperation) {
                    if (timeItem.getNumber().equals(itemData.getNumber())) {
                        continue;
                    }
                }

                // 当前循环的星期
                int[] currentWeeks = AppUtils.parseWeekMask(timeItem.getWeek());
                if (AppUtils.reversedBitsToIntSafe(currentWeeks) == 0) {
                    currentWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                }

                // 星期是否重合
                boolean isMixDay = false;
                for (int i = 0; i < currentWeeks.length; i++) {
                    if (currentWeeks[i] == 1 && selectWeeks[i] == 1) {
                        isMixDay = true;
                        break;
                    }
                }

                if (isMixDay) {
                    // Window length works as in filterAppoint: the compared entry's frequency * 25
                    // / 60 minutes, minimum 1.
                    int totalMinutes = (timeItem.getFrequency() * 25 / 60) == 0 ? 1 : (timeItem.getFrequency() * 25 / 60);
                    // 时分秒相交
                    String[] original = BaseBleConnectViewModel.getTimingBeginEndTime(timeItem.getOpenTime(), totalMinutes);
                    String[] now = BaseBleConnectViewModel.getTimingBeginEndTime(itemData.getOpenTime(), totalMinutes);
                    if (null != original && null != now &&
                            BaseBleConnectViewModel.compareTimingTime(original[0], original[1], now[0], now[1])) {
                        showTimingLimitDialog(timeItem.getNumber(), copyList);

                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Replaces the conflicting entry's number with its 1-based position in the side's list (a
     * match at index 2 shows "3"); with no match the raw number is shown. With a null or empty
     * list no dialog appears. The cancel text is empty, and confirm closes the editor through
     * onBack.
     */
    private void showTimingLimitDialog(String name) {

        List<BleyBean> timingSetting;
        if (mLeftRightType == 0) {
            timingSetting = mViewModel.getAppointsLeftLiveData().getValue();
        } else {
            timingSetting = mViewModel.getAppointsRightLiveData().getValue();
        }
        if (timingSetting == null) {
            return;
        }

        if (BaseFragment.isEmpty(timingSetting)) {
            return;
        }

        for (int i = 0; i < timingSetting.size(); i++) {
            if (timingSetting.get(i).getNumber().equals(name)) {
                name = String.valueOf(i + 1);
                break;
            }
        }

        String finalName = name;
        new TwoFieldDialog((BaseActivity) getActivity())
                .setMessage(getString(R.string.timingConflict, finalName))
                .setConfirmText(getString(R.string.timingConflictConfirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        onBack();
                    }
                }).show();
    }

    /**
     * Same dialog for filterTiming: positions come from the given list, nothing is shown while the
     * queried setting is null, and confirm calls backSelf directly.
     */
    private void showTimingLimitDialog(String name, List<BleyBean> timingSetting) {
        if (mViewModel.getQuerySettingLiveData().getValue() == null) {
            return;
        }

        if (BaseFragment.isEmpty(timingSetting)) {
            return;
        }

        for (int i = 0; i < timingSetting.size(); i++) {
            if (timingSetting.get(i).getNumber().equals(name)) {
                name = String.valueOf(i + 1);
                break;
            }
        }

        String finalName = name;
        new TwoFieldDialog((BaseActivity) getActivity())
                .setMessage(getString(R.string.timingConflict, finalName))
                .setConfirmText(getString(R.string.timingConflictConfirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        backSelf();
                    }
                }).show();
    }
}
