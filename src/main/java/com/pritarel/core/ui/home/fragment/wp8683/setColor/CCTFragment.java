/*
 * Lets the user pick a colour temperature and a brightness for the 8683 light, and turns each
 * temperature into an RGB triple from the host activity's lookup table. While a slider is dragged,
 * only the fields and labels change. When either drag ends, saveCctSettings sends the stored RGB
 * and brightness to the view model that AppContext shares with the other 8683 fragments. Settings
 * arriving from that view model only move the brightness slider; the temperature slider is not
 * restored from them.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentCctBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

/**
 * 8683 CCT界面
 */
@SuppressLint("NonConstantResourceId")
public class CCTFragment extends BaseFragment<FragmentCctBinding> {
    /**
     * Temperature range in Kelvin; CCT_INTERVAL (7000) is the span that slider progress 0–100 is
     * stretched across.
     */
    private static final int MIN_CCT = 2000, MAX_CCT = 9000;
    private static final int CCT_INTERVAL = MAX_CCT - MIN_CCT;

    private Activity8683ViewModel mViewModel;
    /**
     * Values sent by saveCctSettings; initData replaces the 255 defaults with the 2000 K table row
     * before any drag.
     */
    private int mRedColor = 255, mGreenColor = 255, mBlueColor = 255, mBrightness = 1;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        mViewModel.getSettingsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                setCctViewUi((Device8683SettingsBean) object);
            }
        });
    }

    public static CCTFragment newInstance() {
        return new CCTFragment();
    }

    private void saveCctSettings() {
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mBrightness);
    }

    /**
     * One table row per 250 K step starting at 2000 K, e.g. 5500 K gives row (5500 - 2000) / 250 =
     * 14; integer division floors temperatures between steps to the lower row.
     */
    private void saveCctToRgb(int cctKelvin) {
        int[] cctRgbArray = Device8683SetColorActivity.COLOR_ARRAY_CCT[(cctKelvin - MIN_CCT) / 250];
        mRedColor = cctRgbArray[0];
        mGreenColor = cctRgbArray[1];
        mBlueColor = cctRgbArray[2];
    }

    /**
     * The raw value is kept for the next save, but the label is clamped to 1..100: 0 shows "1", 42
     * shows "42", 150 shows "100".
     */
    private void setBrightness(int brightness) {
        mBrightness = brightness;
        binding.csvCctBrightness.setProgress(brightness);
        int brightnessText = 1;
        if (brightness >= 1) {
            brightnessText = 100;
            if (brightness < 100) {
                brightnessText = brightness;
            }
        }
        binding.tvCctBrightness.setText(String.valueOf(brightnessText));
    }

    private void setCctViewUi(Device8683SettingsBean settingsBean) {
        // Settings without colour data leave the brightness untouched.
        if (settingsBean == null || settingsBean.getColour() == null) {
            return;
        }
        setBrightness(settingsBean.getColour().getLuminance());
    }

    @Override
    public FragmentCctBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentCctBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initData(Bundle bundle) {
        // Seeds the RGB fields so that saving after only a brightness change sends the 2000 K
        // colour.
        saveCctToRgb(MIN_CCT);
        initViewModel();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void setListener() {
        // Gradient endpoints of the temperature bar, orange at progress 0 and white at 100.
        binding.bWSvTemp.setColors(new int[]{Color.parseColor("#ff7043"), Color.parseColor("#ffffff")});
        binding.bWSvTemp.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                // Temperature is recomputed from progress rather than from the picked colour, so
                // label and RGB table stay in step.
                int cctKelvin = getCctByProgress(progress);
                saveCctToRgb(cctKelvin);
                binding.tvCctValue.setText(String.valueOf(cctKelvin).concat("K"));
                binding.tcvOrange.setCircleColor(color);
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                // Only the end of a drag reaches the view model, sending the RGB chosen by the
                // last onSelectChanging.
                saveCctSettings();
            }
        });

        binding.csvCctBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                // Brightness changes go through setBrightness so the label clamping also applies
                // while dragging.
                setBrightness(progress);
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                saveCctSettings();
            }
        });
    }

    /**
     * Linear mapping: progress 0 gives 2000 K, 50 gives 2000 + 7000 * 0.5 = 5500 K, 100 gives 9000
     * K; the cast drops fractional Kelvin.
     */
    private int getCctByProgress(int progress) {
        return (int) (MIN_CCT + CCT_INTERVAL * (progress / 100f));
    }
}
