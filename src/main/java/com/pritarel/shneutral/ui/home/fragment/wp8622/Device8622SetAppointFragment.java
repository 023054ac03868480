/*
 * Edits one feeding timer entry of the 8622 device, either an existing entry handed in through the
 * arguments or a new one built when none is given. The time picker, the frequency picker and the
 * week dialog each write straight into mAppointBean and into the matching label. Save first checks
 * that no label still shows the "not set" text. It then runs filterTiming against the timer list
 * held in the activity-scoped view model, and only then asks that model to add or update the
 * entry. State LiveData observers show loading and result dialogs, and backSelf detaches those
 * observers before removing the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.OptionsPickerBuilder;
import f.TimePickerBuilder;

import j.OptionsPickerView;
import j.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.DateUtil;
import util.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.SelectDialogBuilder;

/**
 * 8622设备-添加以及修改定时设置Fragment
 *
 */
public class Device8622SetAppointFragment extends BaseFragment {

    @BindView(R.id.iv_8622_set_appoint_back)
    ImageView mIv8622SetAppointBack;
    @BindView(R.id.tv_8622_set_appoint_save)
    TextView mTv8622SetAppointSave;
    @BindView(R.id.rl_8622_set_appoint_open_time)
    View mRl8622SetAppointOpenTime;
    @BindView(R.id.tv_8622_set_appoint_open_time)
    TextView mTv8622SetAppointOpenTime;
    @BindView(R.id.rl_8622_set_appoint_feed_freq)
    View mRl8622SetAppointFeedFreq;
    @BindView(R.id.tv_8622_set_appoint_feed_freq)
    TextView mTv8622SetAppointFeedFreq;
    @BindView(R.id.rl_8622_set_appoint_week)
    View mRl8622SetAppointWeek;
    @BindView(R.id.tv_8622_set_appoint_week)
    TextView mTv8622SetAppointWeek;
    @BindView(R.id.tv_8622_set_appoint_delete)
    TextView mTv8622SetAppointDelete;

    /**
     * 获取重复设置页面仪返回RequestCode
     */
    private static final int DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE = 33587;

    /**
     * Bundle key under which newFragment stores the entry and initData reads it back.
     */
    private static final String DEVICE_8622_APPOINT_SETTINGS_ARG = "device_8622_appoint_settings_arg";

    /**
     * 当前界面的数据模型
     */
    private Activity8622ViewModel mViewModel;

    /**
     * 喂食频率选择器
     */
    private OptionsPickerView mOpvFeedFreq;
    /**
     * 每日喂食选择器
     */
    private TimePickerView mTpvDailyAdd;

    /**
     * 喂食频率数据源
     */
    private final List<Integer> mFeedFreqList = new ArrayList<>();

    /**
     * 当前定时对象
     */
    private Activity8622ViewModel.Device8622AppointBean mAppointBean;

    /**
     * 是否为添加
     */
    private boolean mIsAdd = false;

    /**
     * 选择的每日喂食时间
     */
    private final Calendar mSelectDate = Calendar.getInstance();

    /**
     * Passing null leaves the arguments without an entry, so initViewStatus switches to add mode.
     */
    public static Device8622SetAppointFragment newFragment(Activity8622ViewModel.Device8622AppointBean appointBean) {
        Device8622SetAppointFragment fragment = new Device8622SetAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8622_APPOINT_SETTINGS_ARG, appointBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The entry is read before the pickers are built. The picker callbacks only touch mAppointBean
     * when a value is picked, and by then initViewStatus has created a bean in add mode.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments mAppointBean stays null, which initViewStatus reads as adding a new
        // entry.
        if (getArguments() != null) {
            mAppointBean =
                    getArguments().getParcelable(DEVICE_8622_APPOINT_SETTINGS_ARG);
        }
        // 初始化选择器
        initPickView();
        // 初始化数据模型
        initViewModel();
        // 初始化控件状态
        initViewStatus();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        mIv8622SetAppointBack.setOnClickListener(v -> backSelf());
        // Save runs three steps in order: the label check, the overlap filter, then the model
        // request. Result observers are attached only when addUpdateAppoint returns true.
        rxClickById(mTv8622SetAppointSave).F(o -> {
            if (!isAllSelectSettings()) {
                return;
            }
            // Index 0 marks an unsaved entry, matching the setIndex(0) done in add mode by
            // initViewStatus.
            boolean isNewTiming = mAppointBean.getIndex() == 0;
            if (filterTiming(mAppointBean, isNewTiming)) {
                return;
            }
            if (mViewModel.addUpdateAppoint(mAppointBean)) {
                initAddUpdateAppointListener();
            }
        });
        rxClickById(mTv8622SetAppointDelete).F(o -> {
            // The delete entry is hidden in add mode, so this click only comes from an existing
            // entry with its own index.
            if (mViewModel.deleteAppoint(mAppointBean.getIndex())) {
                initDeleteAppointListener();
            }
        });
        rxClickById(mRl8622SetAppointOpenTime).F(o -> {
            // Presets the picker to the last chosen time. Before any pick, mSelectDate holds the
            // moment the fragment was created.
            mTpvDailyAdd.D(mSelectDate);
            mTpvDailyAdd.w();
        });
        rxClickById(mRl8622SetAppointFeedFreq).F(o -> mOpvFeedFreq.w());
        // The custom option opens the weekly repetition screen with the current flag expanded to
        // an array under "slectWeeks", and its result comes back through onActivityResult. Every
        // day and once set all seven days on or all off.
        rxClickById(mRl8622SetAppointWeek).F(o -> new SelectDialogBuilder((BaseActivity) getActivity()).setCancelable(true).setOnItemClickListener((dialog, viewId) -> {
            switch (viewId.getId()) {
                case R.id.tv_custom:
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("slectWeeks", WeekUtil.weekFlagToArray(mAppointBean.getWeekRepetition()));
                    readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE, bundle);
                    break;
                case R.id.tv_every_day:
                    formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                    break;
                case R.id.tv_once:
                    formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                    break;
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;

            }
        }).show());
    }


    /**
     * 处理重复周数组
     */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        // Converts the seven-day array to the flag saved on the entry and to the label text. The
        // label is what isAllSelectSettings checks.
        int weekFlag = WeekUtil.weekArrayToFlag(weekRepetionArray);
        mAppointBean.setWeekRepetition(weekFlag);
        mTv8622SetAppointWeek.setText(WeekUtil.weekArrayToText(weekRepetionArray));
    }


    /**
     * 初始化选择器
     */
    private void initPickView() {
        // 每日添加喂食选择器
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            // Keeping the picked date in mSelectDate lets the next opening start from it. The
            // "HH:mm" text is the value filterTiming compares.
            mSelectDate.setTime(date);
            String record = DateUtil.formatDate(date, "HH:mm");
            mTv8622SetAppointOpenTime.setText(record);
            mAppointBean.setHour(mSelectDate.get(Calendar.HOUR_OF_DAY));
            mAppointBean.setMinute(mSelectDate.get(Calendar.MINUTE));
            mAppointBean.setSecond(mSelectDate.get(Calendar.SECOND));
            mAppointBean.setTimeText(record);
        })
                // 时分
                .h(new boolean[]{false, false, false, true, true, false})
                .e(2.0f)
                .b(true)
                .a();

        // 喂食频率列表数据
        for (int i = 1; i <= 31; i++) {
            // Frequencies run from 1 to 31, so picker position p gives frequency p + 1. For
            // example, position 0 gives 1 and position 30 gives 31.
            mFeedFreqList.add(i);
        }
        // 喂食频率选择器
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            int freq = mFeedFreqList.get(options1);
            mTv8622SetAppointFeedFreq.setText(String.valueOf(freq));
            mAppointBean.setFeedFreq(freq);
        }).c(true)
                .b();
        mOpvFeedFreq.C(mFeedFreqList);
    }

    /**
     * 初始化数据模型
     */
    private void initViewModel() {
        // Scoped to the host activity, so the timer list and the request LiveData are shared with
        // everything else using that activity's provider.
        mViewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);

    }

    /**
     * 初始化控件状态
     */
    private void initViewStatus() {
        if (mAppointBean != null) {
            mIsAdd = false;
            // Edit mode fills the three labels from the entry, and the delete entry stays visible.
            mTv8622SetAppointOpenTime.setText(mAppointBean.getTimeText());
            mTv8622SetAppointWeek.setText(WeekUtil.weekFlagToText(mAppointBean.getWeekRepetition()));
            mTv8622SetAppointFeedFreq.setText(String.valueOf(mAppointBean.getFeedFreq()));
        } else {
            mIsAdd = true;
            // A fresh entry gets index 0 and enable 1. The labels keep their layout text until
            // each item is picked.
            mAppointBean = new Activity8622ViewModel.Device8622AppointBean();
            mTv8622SetAppointDelete.setVisibility(View.GONE);
            mAppointBean.setIndex(0);
            mAppointBean.setEnable(1);
        }
    }

    /**
     * 初始化定时设置结果监听
     */
    private void initAddUpdateAppointListener() {
        // Clearing old observers first keeps repeated saves from stacking observers, which would
        // handle each state more than once.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, viewBusinessState -> {
            switch (viewBusinessState) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // The success text depends on whether the screen was opened to add or to edit.
                    String successContent = getString(mIsAdd ? R.string.add_success : R.string.settings_success);
                    getUiDelegate().showToastDialog(successContent, ToastDialog.Type.FINISH);
                    backSelf();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // A stored value of 0 selects settings_fail and any other value selects the
                    // second failure text. No dialog appears when the value is null.
                    LiveData<Integer> resultStatusLiveData = mViewModel.getAddUpdateAppointLiveData();
                    if (resultStatusLiveData != null && resultStatusLiveData.getValue() != null) {
                        String content = getString(resultStatusLiveData.getValue() == 0 ? R.string.settings_fail : R.string.device_sr_card_add_failed);
                        getUiDelegate().showToastDialog(content, ToastDialog.Type.ERROR);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 初始化定时删除结果监听
     */
    private void initDeleteAppointListener() {
        // On success the page closes only when the toast dialog is dismissed, whereas the
        // add/update path closes right away.
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, viewBusinessState -> {
            switch (viewBusinessState) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToastDialogWithDismiss(getString(R.string.delete_success), ToastDialog.Type.FINISH, v -> backSelf());
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToastDialog(getString(2131820550), ToastDialog.Type.ERROR);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 判断是否所有项都设置
     */
    private boolean isAllSelectSettings() {
        // Validation reads the displayed label texts, not the bean fields.
        String notSettingContent = getString(R.string.not_settings);
        boolean isAllSelectSettings = !notSettingContent.equals(mTv8622SetAppointOpenTime.getText().toString()) &&
                !notSettingContent.equals(mTv8622SetAppointFeedFreq.getText().toString()) &&
                !notSettingContent.equals(mTv8622SetAppointWeek.getText().toString());
        if (!isAllSelectSettings) {
            getUiDelegate().showTip(getString(R.string.select_all_settings));
        }
        return isAllSelectSettings;
    }


    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int i, @Nullable Intent data) {
        super.onActivityResult(requestCode, i, data);
        switch (requestCode) {
            case DEVICE_8622_APPOINT_SETTINGS_REQUEST_CODE:
                // With no result intent the week setting stays as it was. The returned array is
                // read under "weekRepetionArray".
                if (data != null) {
                    // 解析传递过来的重复周数组
                    int[] weekRepetionArray = data.getIntArrayExtra("weekRepetionArray");
                    formatWeeklRepetionArray(weekRepetionArray);
                }
                break;
        }
    }

    /**
     * 返回上一页面
     */
    private void backSelf() {
        // Detaches both state observers before removal, so a late state change cannot run its
        // handler for this removed page.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointLiveData().getStateLiveData().removeObservers(this);
        // Removes only this fragment from the parent manager, with slide animations. The commit
        // itself is carried out asynchronously by the fragment manager.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .remove(this)
                .commit();
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_8622_set_appoint;
    }

    //---------------------------------- 定时过滤 ----------------------------------------
    /**
     * 过滤定时,先比较星期在比较时间
     */
    public boolean filterTiming(Activity8622ViewModel.Device8622AppointBean appointBean, boolean isNewTiming) {
        // Returns true and shows a dialog at the first existing entry that shares a weekday with
        // this entry and whose time span overlaps it, as decided by compareTimingTime. Otherwise
        // it returns false and saving goes on.
        List<Activity8622ViewModel.Device8622AppointBean> appointBeanList = mViewModel.getAppointsLiveData().getValue();
        // 已有的定时不为空
        if (!isEmpty(appointBeanList)) {
            // 当前闹钟序号
            int currentTimingIndex = appointBean.getIndex();
            // 当前闹钟重复的星期
            int currentTimingWeekRepetition = appointBean.getWeekRepetition();
            // 当前闹钟重复的星期转数组
            int[] currentTimingWeeks = WeekUtil.weekFlagToArray(currentTimingWeekRepetition);
            // 0代表单次
            if (appointBean.getWeekRepetition() == 0) {
                // A flag of 0 means run once, and it is treated as every day so it is checked
                // against all weekdays.
                currentTimingWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            // 已有闹钟序号
            int existTimingIndex;
            // 已有闹钟重复的星期
            int existTimingWeekRepetition;
            // 已有闹钟重复的星期转数组
            int[] existTimingWeeks;
            // 已有闹钟时间零点时间
            String[] existTimingTimeBeginEndTime;
            // 当前闹钟时间零点时间
            String[] currentTimingTimeBeginEndTime;
            // 当前闹钟时间
            String currentTimingTime;
            // 已有定时时间
            String existTimingTime;
            // 已有定时闹钟喂食时长
            int existTimingDuration;
            for (Activity8622ViewModel.Device8622AppointBean mAppointBean : appointBeanList) {
                // 编辑时跳过同一个闹钟
                if (!isNewTiming && mAppointBean.getIndex() == currentTimingIndex) {
                    continue;
                }
                existTimingIndex = mAppointBean.getIndex();
                existTimingWeekRepetition = mAppointBean.getWeekRepetition();
                existTimingWeeks = WeekUtil.weekFlagToArray(existTimingWeekRepetition);
                if (mAppointBean.getWeekRepetition() == 0) {
                    existTimingWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                }
                // 遍历周
                for (int i = 0; i < existTimingWeeks.length; i++) {
                    // 比较是否有相同的周
                    if (existTimingWeeks[i] == 1 && currentTimingWeeks[i] == 1) {
                        // 喂食时长按分钟计: x*25/60, 结果为0则按1分钟计
                        existTimingDuration = mAppointBean.getFeedFreq() * 25 / 60 == 0 ? 1 : mAppointBean.getFeedFreq() * 25 / 60;
                        existTimingTime = mAppointBean.getTimeText();
                        // 已有闹钟的区间0点
                        existTimingTimeBeginEndTime = BaseBleConnectViewModel.getTimingBeginEndTime(existTimingTime, existTimingDuration);
                        // 当前闹钟时间
                        currentTimingTime = appointBean.getTimeText();
                        // 当前闹钟的区间0点(与已有闹钟使用相同时长)
                        currentTimingTimeBeginEndTime = BaseBleConnectViewModel.getTimingBeginEndTime(currentTimingTime, existTimingDuration);
                        // 如果重复
                        if (existTimingTimeBeginEndTime != null && currentTimingTimeBeginEndTime != null && BaseBleConnectViewModel.compareTimingTime(existTimingTimeBeginEndTime[0], existTimingTimeBeginEndTime[1], currentTimingTimeBeginEndTime[0], currentTimingTimeBeginEndTime[1])) {
                            showTimingLimitDialog(existTimingIndex);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 时分限制弹窗
     */
    private void showTimingLimitDialog(int existTimingIndex) {
        // The dialog appears only when the settings value is set and the list is not empty.
        // filterTiming still returns true otherwise, so save stops without a message.
        if (mViewModel.getSettingsLiveData().getValue() != null) {
            List<Activity8622ViewModel.Device8622AppointBean> appointBeanList = mViewModel.getAppointsLiveData().getValue();
            if (!isEmpty(appointBeanList)) {
                for (int i = 0; i < appointBeanList.size(); i++) {
                    Activity8622ViewModel.Device8622AppointBean mAppointBean = appointBeanList.get(i);
                    if (mAppointBean.getIndex() == existTimingIndex) {
                        // Turns the device index into a 1-based list position for the message. For
                        // example, a match at list position 2 shows "3". If no entry matches, the
                        // raw index is shown.
                        existTimingIndex = i + 1;
                        break;
                    }
                }
                // The empty cancel text goes with a confirm action that closes the whole edit page
                // through backSelf, not just the dialog.
                new ConfirmDialogBuilder((BaseActivity) getActivity()).setContent(getString(R.string.other_timing_effective_time_repetition, String.valueOf(existTimingIndex))).setConfirmText(getString(R.string.confirm)).setCancelText("").setListener(new ConfirmDialogListener() {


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
    }
}
