/*
 * Lets the user choose which of 16 built-in sounds are enabled on the device and preview each one.
 * Settings from the shared Activity8631ViewModel are expanded by AppointmentUtils.intToArray into
 * one state per sound and shown in a RecyclerView. Submitting packs the states back with
 * arrayToInt into the cached settings object and sends it through setSound. Tapping a row plays
 * its mp3 from the app assets through one MediaPlayer, which is released when another sound starts
 * or the view is destroyed. Both back paths remove this fragment from its parent manager.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8632;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8632SelectSoundBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device8632SelectSysSoundAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;

import j1.LogUtils;

import java.util.Arrays;
import java.util.List;

public class Device8632SelectSound extends BaseFragment {

    private final static String TAG = Device8632SelectSound.class.getSimpleName();

    @BindView(R.id.rv_8626_select_sound_list)
    RecyclerView rv8626SelectSoundList;

    private Activity8631ViewModel mViewModel;

    private Device8632SelectSysSoundAdapter mAdapter;
    /**
     * The list order fixes each sound's position in the state array in both directions, so
     * reordering or inserting entries changes which device value a sound maps to. Arrays.asList
     * gives a fixed-size list, the labels are read when the fragment object is constructed, and
     * each bean starts in state 0.
     */
    private final List<Device8632SelectSoundBean> mSysSoundList = Arrays.asList(
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_poetry),"8632_sys_sound_0.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_idiom),"8632_sys_sound_1.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_english),"8632_sys_sound_2.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_morandi),"8632_sys_sound_3.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_forest),"8632_sys_sound_4.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_light),"8632_sys_sound_5.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_clean),"8632_sys_sound_6.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_tender),"8632_sys_sound_7.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_bell),"8632_sys_sound_8.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_snip),"8632_sys_sound_9.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_piano),"8632_sys_sound_10.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_relax),"8632_sys_sound_11.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_alarm),"8632_sys_sound_12.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_communicate),"8632_sys_sound_13.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_gentle),"8632_sys_sound_14.mp3",0),
            new Device8632SelectSoundBean(AppContext.instance.getString(R.string.str_sys_sound_historical),"8632_sys_sound_15.mp3",0)
    );

    /**
     * Holds the latest settings object delivered by the LiveData. Submit changes it in place and
     * then sends it, so submit does nothing while this is still null.
     */
    private Activity8631ViewModel.SettingsData mDevice8631SettingBean;

    private MediaPlayer mMediaPlayer;

    public Device8632SelectSound() {
    }

    private void initViewModel() {
        // The activity scope lets this screen see the same settings data as the other fragments of
        // that activity.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class); // 使用Activity级别的ViewModel

        // setViewsFromData calls notifyDataSetChanged on mAdapter, which initView creates, so
        // delivery relies on initView having already run.
        mViewModel.getSettingsLiveData().observe(this, settingsData ->{
            mDevice8631SettingBean = settingsData;
            setViewsFromData(settingsData);
        });

    }

    public static Device8632SelectSound newFragment() {
        Device8632SelectSound fragment = new Device8632SelectSound();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device8632_select_sound;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        rv8626SelectSoundList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new Device8632SelectSysSoundAdapter();
        rv8626SelectSoundList.setAdapter(mAdapter);

        // The adapter receives the same bean objects, so state changes made in setViewsFromData
        // show after notifyDataSetChanged without passing the data again.
        mAdapter.setData(mSysSoundList);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.fl_title_bar_back)
                .F(o -> backSelf());

        rxClickById(R.id.btn_add_submit)
                .F(o -> {
                    // One entry per listed sound, in list order, taken from the states the beans
                    // currently hold.
                    int[] soundState = new int[mSysSoundList.size()];
                    for (int i = 0; i < mSysSoundList.size(); i++) {
                        soundState[i] = mSysSoundList.get(i).getState();
                    }

                    int value = AppointmentUtils.arrayToInt(soundState);
                    // With no settings received yet, nothing is sent and the screen stays open.
                    if (mDevice8631SettingBean == null) {
                        return;
                    }
                    mDevice8631SettingBean.setSoundListSetup2(value);
                    // 发送命令更新数据
                    mViewModel.setSound(mDevice8631SettingBean);
                    backSelf();
                });

        // A bean without a sound name plays nothing; every built-in entry has one.
        mAdapter.setOnItemClickListener((view, position, bean) -> {
            if (TextUtils.isEmpty(bean.getSound())) {
                return;
            }
            playMusic(bean.getSound());
        });

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backSelf();
    }

    /**
     * Removes only this fragment, with slide animations, rather than popping the back stack.
     */
    private void backSelf() {
        getParentFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.anim_left_in_right,
                R.anim.anim_left_out_right).remove(this).commit();
    }

    @Override
    public void onDestroyView() {
        // Releasing here stops any preview that is still playing when the view goes away.
        super.onDestroyView();
        // 释放MediaPlayer资源
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void playMusic(String assetFileName) {

        try {
            // Only one player exists at a time, so tapping a second sound stops the first.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // 创建MediaPlayer实例
            mMediaPlayer = new MediaPlayer();

            // 设置音频属性
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // 用AssetFileDescriptor加载assets中的文件
            AssetFileDescriptor afd = requireContext().getAssets().openFd(assetFileName);
            // An asset is read as a slice of the package file, so the offset and length are
            // needed. openFd fails for compressed assets, and that failure lands in the catch
            // below.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so start can follow directly.
            mMediaPlayer.prepare(); // 准备播放

            mMediaPlayer.setLooping(false);

            // 开始播放
            mMediaPlayer.start();

        } catch (Exception e) {
            // Failures are only logged; no message reaches the user.
            LogUtils.log(TAG,"receiver mMediaPlayer Exception:");
            e.printStackTrace();
        }

    }

    private void setViewsFromData(Activity8631ViewModel.SettingsData deviceOption) {
        if (deviceOption == null) {
            return;
        }

        // The array is sized to the list, so the loop below stays in range whatever the stored
        // value is.
        int[] soundState = AppointmentUtils.intToArray(deviceOption.getSoundListSetup2(), mSysSoundList.size());

        for (int i = 0; i < soundState.length; i++) {
            mSysSoundList.get(i).setState(soundState[i]);
        }

        mAdapter.notifyDataSetChanged();
    }

}
