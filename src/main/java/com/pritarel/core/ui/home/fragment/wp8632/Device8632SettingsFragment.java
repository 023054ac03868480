/*
 * Shows and edits a device's settings: single-run work time, the appointment timer switch, and
 * prompt-sound on/off, interval and volume. Settings arrive through the activity-scoped view
 * model's settings LiveData, which caches the settings object and fills the views. Picker
 * selections and switch changes then go back through view-model calls; the sound edits first
 * change that cached object. A device-deleted signal refreshes the homepage over EventBus and
 * closes the activity after a toast.
 */
package com.pritarel.core.ui.home.fragment.wp8632;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice8632SettingsBinding;
import com.pritarel.core.ui.home.base.BaseLastDeviceSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8631.Device8631AppointsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class Device8632SettingsFragment extends BaseLastDeviceSettingsFragment<FragmentDevice8632SettingsBinding, Activity8631ViewModel> {

    /**
     * Obtained from the activity scope, so other fragments of the same activity share this
     * instance and its LiveData.
     */
    private Activity8631ViewModel mViewModel;

    private OptionsPickerView mOpvSingleWorkPeriod; // 单次工作时长
    private final List<Integer> mSingleWorkPeriodList = new ArrayList<>();
    private final int SINGLE_WORK_TIME_MIN = 1;
    /**
     * The picker offers 1 to 60 minutes; the value is sent in seconds, as updateSingleSettings
     * multiplies by 60.
     */
    private final int SINGLE_WORK_TIME_MAX = 10 * 6;

    /**
     * Holds the latest emitted settings and stays null until the first emission, so the sound
     * listeners do nothing before data has arrived.
     */
    private Activity8631ViewModel.Device8631Settings mDevice8631SettingBean;

    private OptionsPickerView mOpvSoundInterval; // 提示音间隔
    private final List<Integer> mSoundIntervalList = new ArrayList<>();
    private final int SOUND_INTERVAL_MIN = 1;
    private final int SOUND_INTERVAL_MAX = 10 * 6;
    private OptionsPickerView mOpvSoundVolume; // 提示音音量
    private final List<Integer> mSoundVolumeList = new ArrayList<>();
    private final int SOUND_VOLUME_MIN = 1;
    /**
     * Volume choices run from 1 to 5.
     */
    private final int SOUND_VOLUME_MAX = 5;

    public static Device8632SettingsFragment newFragment(){
        return new Device8632SettingsFragment();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected void setViewModelObserver(Activity8631ViewModel viewModel) {
        // The viewModel argument is not used; the activity-scoped instance is fetched instead.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        mViewModel.getDeviceDeleteLiveData().observe(this, user -> {
            if (user){
                // 刷新首页
                EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                // 弹窗提示
                getUiDelegate().showToast(getString(R.string.device_deleted), ToastDialog.Type.FINISH, dialog -> activity.finish());
            }
        });
        mViewModel.getSettingsLiveData().observe(this, data->{
            // Cached before the views are filled, so later picker edits modify the newest settings
            // object.
            mDevice8631SettingBean = data;
            setViewsFromData(data);
        });
    }


    private void initPickView() {
        for (int i = SINGLE_WORK_TIME_MIN; i <= SINGLE_WORK_TIME_MAX; i++) {
            mSingleWorkPeriodList.add(i);
        }
        mOpvSingleWorkPeriod = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into the list, which starts at 1, so index 0 gives 1 minute
                // and index 59 gives 60.
                int i = mSingleWorkPeriodList.get(options1);
                binding.tvSingleTime8631Settings.setText(String.valueOf(i));
                // updateSingleSettings also reads the on/off switch, so the switch state is sent
                // along with the new time.
                updateSingleSettings();//需要和其他属性一同修改
            }
        })
                .isDialog(true)
                .build();
        mOpvSingleWorkPeriod.setPicker(mSingleWorkPeriodList);
    }

    private void initSoundIntervalPickView() {
        for (int i = SOUND_INTERVAL_MIN; i <= SOUND_INTERVAL_MAX; i++) {
            mSoundIntervalList.add(i);
        }
        OnOptionsSelectListener listener = (options1, options2, options3, v) -> {
            int i = mSoundIntervalList.get(options1);
            binding.tv8632SettingsSoundInterval.setText(String.valueOf(i));
            // 需要和其他属性一同修改
            if (mDevice8631SettingBean != null) {
                // The whole object is sent, so the sound master flag and interval travel together
                // in one setSound call.
                mDevice8631SettingBean.setSoundIntervalTime(i);
                mViewModel.setSound(mDevice8631SettingBean);
            }
        };
        mOpvSoundInterval = new OptionsPickerBuilder(getActivity(), listener)
                .isDialog(true)
                .build();
        mOpvSoundInterval.setPicker(mSoundIntervalList);
    }

    private void initSoundVolumePickView() {
        for (int i = SOUND_VOLUME_MIN; i <= SOUND_VOLUME_MAX; i++) {
            mSoundVolumeList.add(i);
        }
        OnOptionsSelectListener listener = (options1, options2, options3, v) -> {
            int i = mSoundVolumeList.get(options1);
            binding.tv8632SettingsSoundVolume.setText(String.valueOf(i));
            if (mDevice8631SettingBean != null) {
                mDevice8631SettingBean.setSoundVolume(i);
                // Only the volume number is sent here, but the cached object is also updated so a
                // later setSound carries the same volume.
                mViewModel.setSoundVolume(i);
            }
        };
        mOpvSoundVolume = new OptionsPickerBuilder(getActivity(), listener)
                .isDialog(true)
                .build();
        mOpvSoundVolume.setPicker(mSoundVolumeList);
    }

    @Override
    public FragmentDevice8632SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8632SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        initPickView();
        initSoundIntervalPickView();
        initSoundVolumePickView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // rxClickById returns a subscription that is not kept, which is why CheckResult is
        // suppressed.
        rxClickById(binding.llSingleTime8631Settings).subscribe(o -> mOpvSingleWorkPeriod.show());
        // 工作时长, 保存
        binding.swbSingleTime8631Settings.setOnCheckedChangeListener((buttonView, isChecked) -> updateSingleSettings());
        // 是否开启定时器
        binding.swbTiming8631Setting.setOnCheckedChangeListener((buttonView, isChecked) -> mViewModel.setAppointSwitch(isChecked));
        // 去定时器列表页
        rxClickById(binding.tvTimingCount8631Settings).subscribe(o -> handleAppointEvent());
        // 保存声音
        binding.swb8632SettingMakeSound.setOnCheckedChangeListener((buttonView, isChecked)->{
            if (mDevice8631SettingBean != null){
                // The device flag is stored as 1 for on and 0 for off.
                mDevice8631SettingBean.setSoundMaster(isChecked ? 1 : 0);
                mViewModel.setSound(mDevice8631SettingBean);
            }
        });
        // 选择声音
        rxClickById(binding.ll8632SettingSoundList).subscribe(o->goToFragment(Device8632SelectSound.newFragment()));
        // 设置声音间隔
        rxClickById(binding.ll8632SettingSoundInterval).subscribe(o->{
            if (mOpvSoundInterval != null) mOpvSoundInterval.show();
        });
        // 设置声音音量
        rxClickById(binding.ll8632SettingSoundVolume).subscribe(o->{
            if (mOpvSoundVolume != null) mOpvSoundVolume.show();
        });
    }

    /**
     * 用设置的数据更新界面
     */
    private void setViewsFromData(Activity8631ViewModel.Device8631Settings data) {
        if (data == null) return;
        binding.swbTiming8631Setting.setChecked(data.getAppointMaster() == 1, false);
        binding.tvTimingCount8631Settings.setText(getString(R.string.appoint_count, String.valueOf(data.getAppointCount())));
        binding.swbSingleTime8631Settings.setChecked(data.getSingleOnOff() == 1, false);
        // The device value is in seconds and integer division turns it into minutes, so 90 seconds
        // shows as "1".
        binding.tvSingleTime8631Settings.setText(String.valueOf(data.getSingleWorkTime() / 60));
        // 声音
        binding.swb8632SettingMakeSound.setChecked(data.getSoundMaster() == 1, false);
        binding.tv8632SettingsSoundInterval.setText(String.valueOf(data.getSoundIntervalTime()));
        binding.tv8632SettingsSoundVolume.setText(String.valueOf(data.getSoundVolume()));
    }

    /** 提交设置结果 */
    private void updateSingleSettings() {
        int time;
        try {
            // Shown minutes are turned back into seconds: "5" becomes 300.
            time = Integer.parseInt(binding.tvSingleTime8631Settings.getText().toString()) * 60;
        } catch (Exception e) {
            // If the text can't be parsed, for example while it is still empty before data
            // arrives, 60 seconds is sent.
            time = 60; // 默认1分钟
        }
        mViewModel.settingsSingleStart(binding.swbSingleTime8631Settings.isChecked(), time);
    }

    /**
     * 定时器跳转逻辑处理
     */
    private void handleAppointEvent() {
        // With the timer switch off, the dialog from the base class is shown instead of the timer
        // list.
        if (!binding.swbTiming8631Setting.isChecked()) {
            showTimingLimitDialog(false);
            return;
        }
        // Asks the view model to read the appointment list before the list screen is opened.
        mViewModel.readAppoint();
        goToFragment(Device8631AppointsFragment.newFragment());
    }

}
