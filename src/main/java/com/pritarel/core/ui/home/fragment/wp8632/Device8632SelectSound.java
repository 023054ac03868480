/*
 * Lists 16 bundled system sounds, each with a state flag, and saves the flags into the shared 8631
 * device settings. Settings arriving from the activity-scoped view model set each row's state from
 * AlarmTimeUtils.toBitArray of soundListSetup. Tapping a row previews its asset file through a
 * MediaPlayer. Save packs the row states with AlarmTimeUtils.bitsToInt, writes them into the
 * cached settings object, sends it with setSound and removes the fragment. The player is released
 * whenever a new sound starts and when the view is destroyed.
 */
package com.pritarel.core.ui.home.fragment.wp8632;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8632SelectSoundBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8632SelectSoundBinding;
import com.pritarel.core.ui.home.adapter.Device8632SelectSysSoundAdapter;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;

import java.util.Arrays;
import java.util.List;

import app.resources.ViewIds;

import log.Logger;

/**
 * 8632 系统铃声选择
 */
public class Device8632SelectSound extends BaseFragment<FragmentDevice8632SelectSoundBinding> {

    private static final String TAG = "Device8632SelectSound";
    //系统声音列表
    private final List<Device8632SelectSoundBean> mSysSoundList = Arrays.asList(
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.warmMountains0),
                    "8632_sys_sound_0.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.morningSun0),
                    "8632_sys_sound_1.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.forest0),
                    "8632_sys_sound_2.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.spring0),
                    "8632_sys_sound_3.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.longiLightl0),
                    "8632_sys_sound_4.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.echo0),
                    "8632_sys_sound_5.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.ehwOba0),
                    "8632_sys_sound_6.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.newSpace0),
                    "8632_sys_sound_7.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.spiritual0),
                    "8632_sys_sound_8.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.stars0),
                    "8632_sys_sound_9.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.suspension0),
                    "8632_sys_sound_10.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.intoTheSea0),
                    "8632_sys_sound_11.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.distantStars0),
                    "8632_sys_sound_12.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.gorgeous0),
                    "8632_sys_sound_13.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.mistyRain0),
                    "8632_sys_sound_14.mp3", 0),
            new Device8632SelectSoundBean(
                    AppContext.instance.getString(R.string.flyTogether0),
                    "8632_sys_sound_15.mp3", 0)
    );
    private Device8632SelectSysSoundAdapter mAdapter;
    private MediaPlayer mMediaPlayer;
    private Activity8631ViewModel mViewModel;
    // 设备设置
    private Activity8631ViewModel.Device8631Settings mDevice8631SettingBean;

    public static Device8632SelectSound newFragment() {
        return new Device8632SelectSound();
    }

    /**
     * 返回自身
     */
    private void backSelf() {
        // Removes this fragment with a plain commit and no back-stack entry, so the same path
        // serves the back icon, the back key and a finished save.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                .remove(this)
                .commit();
    }

    private void initViewModel() {
        // Activity-scoped, so it receives the same settings LiveData as the 8631 settings screen.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        mViewModel.getSettingsLiveData().observe(this,device8631Settings -> {
            mDevice8631SettingBean=device8631Settings;
            setViewsFromData(device8631Settings);
        });
    }

    /**
     * 播放铃声
     *
     * @param path 音乐文件 路径
     */
    private void playMusic(String path) {
        // Releasing the previous player first means only one preview plays at a time.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is relative to the app assets, for example "8632_sys_sound_3.mp3". A
            // missing file throws, which is caught and logged, so nothing plays.
            AssetFileDescriptor fileDescriptor = requireContext().getAssets().openFd(path);
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare is synchronous and blocks the caller until the asset is ready to start.
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        } catch (Exception e) {
            Logger.error(TAG, "receiver mMediaPlayer Exception:");
            e.printStackTrace();
        }
    }

    private void setViewsFromData(Activity8631ViewModel.Device8631Settings device8631Settings) {
        if (device8631Settings == null) {
            return;
        }
        // The result is sized to the list, 16 entries, and element i becomes the state of sound i.
        int[] soundListSetup = AlarmTimeUtils.toBitArray(device8631Settings.getSoundListSetup(), mSysSoundList.size());
        for (int i = 0; i < soundListSetup.length; i++) {
            mSysSoundList.get(i).setState(soundListSetup[i]);
        }
        // Refreshes every row, because any subset of states may have changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before initView here, so the observer is registered as soon as data setup starts.
        initViewModel();
    }

    @Override
    public void initView() {
        binding.rv8626SelectSoundList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new Device8632SelectSysSoundAdapter();
        binding.rv8626SelectSoundList.setAdapter(mAdapter);
        // Hands the same list to the adapter, so row state changes are read back from
        // mSysSoundList on save.
        mAdapter.setData(mSysSoundList);
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and frees any preview still playing when the view goes away.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(binding.iv8626SelectSoundBack).subscribe(o -> backSelf());
        rxClickById(binding.btn8626SelectSoundSave).subscribe(o -> {
            // Collects one state per sound in list order, the same order setViewsFromData uses to
            // apply them.
            int[] soundListSetup = new int[mSysSoundList.size()];
            for (int i = 0; i < mSysSoundList.size(); i++) {
                soundListSetup[i]=mSysSoundList.get(i).getState();
            }
            int i = AlarmTimeUtils.bitsToInt(soundListSetup);
            if (mDevice8631SettingBean == null) {
                return;
            }

            // Mutates the cached settings object itself before passing it to the view model.
            mDevice8631SettingBean.setSoundListSetup(i);
            mViewModel.setSound(mDevice8631SettingBean);

          backSelf();
        });
        mAdapter.setOnItemClickListener((view, pos, bean) -> {
            // Every bundled entry has a path, but empty ones are skipped rather than passed to
            // openFd.
            if (!TextUtils.isEmpty(bean.getSound())) {
                playMusic(bean.getSound());
            }
        });
    }

    @Override
    public FragmentDevice8632SelectSoundBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8632SelectSoundBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean monitorBackKey() {
        // Returns true; onBack in this class removes the fragment.
        return true;
    }

}
