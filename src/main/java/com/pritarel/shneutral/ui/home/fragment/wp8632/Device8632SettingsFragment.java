/*
 * Keeps the device settings screen and an activity-scoped Activity8631ViewModel in step. Settings
 * LiveData fills the switches and texts, and user edits go back through view-model calls. initView
 * fills three integer lists (1–60, 1–60, 1–5) and builds a b_2 for each. Each b_2 callback writes
 * the chosen value to its text and sends it on. mDevice8631SettingBean holds the last settings
 * object received, and sound-interval, volume and make-sound changes are sent only after it is
 * non-null. A successful delete posts a refresh string and closes the activity once the toast
 * dialog ends.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8632;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8631.Device8631AppointsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.a_2;

import listener.Device8683RecordsDao;

import j.b_2;

import java.util.ArrayList;
import java.util.List;

import event.Device8631RecordsDao;

/**
 * description: 8632型号的设置
 */
@SuppressLint("NonConstantResourceId")
public class Device8632SettingsFragment extends BaseLastDeviceSettingsFragment<Activity8631ViewModel> {

    @BindView(R.id.swbSingleTime8631Settings)
    SwitchButton mSwbSingleTime8631Settings;
    @BindView(R.id.llSingleTimeMinute)
    View mLl8631SingleTimeMinute;
    @BindView(R.id.tvSingleTimeMinute)
    TextView mTv8631SingleTimeMinute;

    @BindView(R.id.swbTimingSetting)
    SwitchButton mSwb8631TimingSetting;
    @BindView(R.id.llTimingSettings)
    View mLl8631TimingSettings;
    @BindView(R.id.tvTimingCountSettings)
    TextView mTv8631TimingCountSettings;

    @BindView(R.id.swbSettingMakeSound)
    SwitchButton mSwb8632SettingMakeSound;
    @BindView(R.id.tvSettingsSoundInterval)
    TextView mTv8632SettingsSoundInterval;
    @BindView(R.id.tvSettingsSoundVolume)
    TextView mTv8632SettingsSoundVolume;

    private b_2 mOpvSingleWorkPeriod;
    private List<Integer> mSingleWorkPeriodList = new ArrayList<>();

    //间隔时间选择
    private b_2 mOpvSoundInterval;
    private List<Integer> mSoundIntervalList = new ArrayList<>();
    //音量选择
    private b_2 mOpvSoundVolume;
    private List<Integer> mSoundVolumeList = new ArrayList<>();
    private Activity8631ViewModel.SettingsData mDevice8631SettingBean;

    private final int SINGLE_WORK_TIME_MIN = 1;
    private final int SINGLE_WORK_TIME_MAX = 60;
    private final int SOUND_INTERVAL_MIN = 1;
    private final int SOUND_INTERVAL_MAX = 60;
    private final int SOUND_VOLUME_MIN = 1;
    private final int SOUND_VOLUME_MAX = 5;

    private Activity8631ViewModel mViewModel;

    public static Device8632SettingsFragment newFragment() {
        return new Device8632SettingsFragment();
    }

    @Override
    protected void setViewModelObserver(Activity8631ViewModel viewModel) {
        // The instance comes from the activity's provider, so it is shared with any other fragment
        // that asks the same activity for this class; the viewModel parameter goes unused.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        mViewModel.getDeviceDeleteLiveData().observe(this, success -> {
            if (success) {
                // Runs only on true; a false delete result shows nothing.
                Device8631RecordsDao.getInstance().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                //删除设备成功后返回首页
                getUiDelegate().showToastDialog(getString(R.string.firmware_delete_device_success), ToastDialog.Type.FINISH,
                        dialog -> activity.finish());
            }
        });
        mViewModel.getSettingsLiveData().observe(this, data -> {
            // Stored before the views are filled so the sound callbacks edit and resend this
            // object rather than a stale one.
            mDevice8631SettingBean = data;
            setViewsFromData(data);
        });
    }

    private void initPickView() {
        for (int i = SINGLE_WORK_TIME_MIN; i <= SINGLE_WORK_TIME_MAX; i++) {
            mSingleWorkPeriodList.add(i);
        }

        mOpvSingleWorkPeriod = new a_2(getActivity(), new Device8683RecordsDao() {
                    @Override
                    public void onOptionsSelect(int int1, int int2, int int3, View view) {
                        // int1 is an index into the list, which starts at 1, so index 4 gives 5.
                        int data = mSingleWorkPeriodList.get(int1);
                        mTv8631SingleTimeMinute.setText(String.valueOf(data));
                        // Must follow setText, because updateSingleSettings reads the minute back
                        // from this text view.
                        updateSingleSettings();
                    }
                }).c(true)
                .b();
        mOpvSingleWorkPeriod.C(mSingleWorkPeriodList);
    }

    private void initSoundIntervalPickView() {
        for (int i = SOUND_INTERVAL_MIN; i <= SOUND_INTERVAL_MAX; i++) {
            mSoundIntervalList.add(i);
        }
        mOpvSoundInterval = new a_2(getActivity(), (options1, option2, option3, v) -> {
            int publicMode = mSoundIntervalList.get(options1);
            mTv8632SettingsSoundInterval.setText(String.valueOf(publicMode));
            if (mDevice8631SettingBean != null) {
                // The whole settings object is sent with the new interval, so make-sound and other
                // fields go with it.
                mDevice8631SettingBean.setSoundIntervalTime(publicMode);
                mViewModel.setSound(mDevice8631SettingBean);
            }
        }).c(true)
                .b();
        mOpvSoundInterval.C(mSoundIntervalList);
    }

    private void initSoundVolumePickView() {
        for (int i = SOUND_VOLUME_MIN; i <= SOUND_VOLUME_MAX; i++) {
            mSoundVolumeList.add(i);
        }
        mOpvSoundVolume = new a_2(getActivity(), (options1, option2, option3, v) -> {
            int publicMode = mSoundVolumeList.get(options1);
            mTv8632SettingsSoundVolume.setText(String.valueOf(publicMode));
            if (mDevice8631SettingBean != null) {
                // Volume is stored on the object but sent to the view model as the bare value.
                mDevice8631SettingBean.setSoundVolume2(publicMode);
                mViewModel.setSoundVolume(publicMode);
            }
        }).c(true)
                .b();
        mOpvSoundVolume.C(mSoundVolumeList);
    }

    private void setViewsFromData(Activity8631ViewModel.SettingsData data) {
        // Null data leaves every view as it was.
        if (data == null) return;
        // Flags count as on only when exactly 1; any other value shows off.
        mSwb8631TimingSetting.setChecked(data.getAppointMaster() == 1, false);
        mTv8631TimingCountSettings.setText(getString(R.string.wp_device_timing_count, String.valueOf(data.getAppointCount())));
        mSwbSingleTime8631Settings.setChecked(data.getSoundListSetup() == 1, false);
        mTv8631SingleTimeMinute.setText(String.valueOf((data.getSoundIntervalTime() / 60)));
        mSwb8632SettingMakeSound.setChecked(data.getSoundMaster() == 1, false);
        mTv8632SettingsSoundInterval.setText(String.valueOf(data.getSoundIntervalTime()));
        mTv8632SettingsSoundVolume.setText(String.valueOf(data.getSoundVolume2()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8632_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }


    @Override
    public void initView() {
        // Each init appends MIN..MAX to its list before building its b_2 from that list.
        initPickView();
        initSoundIntervalPickView();
        initSoundVolumePickView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Base listeners are set up before this screen's own.
        super.setListener();
        rxClickById(R.id.llSingleTimeMinute).F(click -> mOpvSingleWorkPeriod.w());
        // Any toggle resends both the switch state and the current minute text.
        mSwbSingleTime8631Settings.setOnCheckedChangeListener((v, isChecked) -> updateSingleSettings());
        mSwb8631TimingSetting.setOnCheckedChangeListener((v, isChecked) -> mViewModel.setAppointSwitch(isChecked));
        // Opens the timing list or a dialog depending on the timing switch; see
        // handleAppointEvent.
        rxClickById(mTv8631TimingCountSettings).F(click -> handleAppointEvent());
        mSwb8632SettingMakeSound.setOnCheckedChangeListener((v, isChecked) -> {
            if (mDevice8631SettingBean != null) {
                mDevice8631SettingBean.setSoundMaster(isChecked ? 1 : 0);
                mViewModel.setSound(mDevice8631SettingBean);
            }
        });
        rxClickById(R.id.llSettingsSoundId).F(click -> goToFragment(Device8632SelectSound.newFragment()));
        rxClickById(R.id.llSettingsSoundInterval).F(click -> {
            // Guarded so a click before initSoundIntervalPickView has run does nothing.
            if (mOpvSoundInterval != null) {
                mOpvSoundInterval.w();
            }
        });
        rxClickById(R.id.llSettingsSoundVolume).F(click ->{
            if (mOpvSoundVolume!=null){
                mOpvSoundVolume.w();
            }
        });
    }

    private void updateSingleSettings() {
        // Fallback used when the text is not an integer, since the exception is swallowed.
        int minute = 60;
        try {
            // Text "5" gives 5 × 60 = 300.
            minute = Integer.parseInt(mTv8631SingleTimeMinute.getText().toString()) * 60;
        } catch (Exception e) {
        }
        mViewModel.settingsSingleStart(mSwbSingleTime8631Settings.isChecked(), minute);
    }


    private void handleAppointEvent() {
        boolean checked = this.mSwb8631TimingSetting.isChecked();
        // With timing off, showTimingLimitDialog(false) is shown instead of the list; with timing
        // on, readAppoint is requested before Device8631AppointsFragment opens.
        if (!checked) {
            showTimingLimitDialog(false);
        } else {
            mViewModel.readAppoint();
            goToFragment(Device8631AppointsFragment.newFragment());
        }
    }
}
