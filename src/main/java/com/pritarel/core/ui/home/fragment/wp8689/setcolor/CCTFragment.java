/*
 * Lets the user choose a colour temperature and brightness for the home-page light and sends them
 * as RGB plus brightness. Dragging the temperature bar maps progress 0–100 to 2000–9000 K, takes a
 * row of Device8689SetColorActivity.COLOR_ARRAY_CCT in 250 K steps and stores its three
 * components. Dragging the brightness bar stores its value, and releasing either bar sends all
 * four fields through updateHomePageRgb. The view model from AppContext only feeds brightness
 * back, from the luminance of the settings colour.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentCctBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

/**
 * 色温
 */
@SuppressLint("NonConstantResourceId")
public class CCTFragment extends BaseFragment<FragmentCctBinding> {

    /**
     * 最小色温
     */
    private static final int MIN_CCT = 2000;

    /**
     * 最大色温
     */
    private static final int MAX_CCT = 9000;

    /**
     * 色温差
     */
    private static final int CCT_INTERVAL = MAX_CCT - MIN_CCT;

    private Activity8689ViewModel mViewModel;

    /**
     * Holds the values sent on save; the RGB fields are overwritten in initData with the 2000 K
     * row.
     */
    private int mRedColor = 255, mGreenColor = 255, mBlueColor = 255, mBrightness = 1;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        mViewModel.getSettingsLiveData().observe(this, this::setCctViewUi);
    }

    public static CCTFragment newInstance() {
        return new CCTFragment();
    }

    /**
     * 保存设置
     */
    private void saveCctSettings() {
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mBrightness);
    }

    /**
     * 将色温转换成RGB数值
     *
     * @param cct 色温
     */
    private void saveCctToRgb(int cct) {
        // Integer division gives the row index: 2000 K gives 0, 5500 K gives 14 and 9000 K gives
        // 28, so the array needs at least 29 rows.
        int[] cctRgb = Device8689SetColorActivity.COLOR_ARRAY_CCT[(cct - MIN_CCT) / 250];
        mRedColor = cctRgb[0];
        mGreenColor = cctRgb[1];
        mBlueColor = cctRgb[2];
    }

    /**
     * 根据位置获取对应的色温数值
     */
    private int getCctByProgress(int x) {
        // For example, progress 50 gives 0.5 × 7000 + 2000 = 5500, and the cast truncates any
        // fraction.
        return (int) (x / 100f * CCT_INTERVAL + MIN_CCT);
    }

    private void setBrightness(int brightness) {
        // The unclamped value is stored and sent on save; only the label below is clamped to
        // 1–100, so 0 is stored but shown as "1".
        mBrightness = brightness;
        binding.csvCctBrightness.setProgress(brightness);
        if (brightness < 1) {
            brightness = 1;
        } else {
            if (brightness >= 100) {
                brightness = 100;
            }
        }
        binding.tvCctBrightness.setText(String.valueOf(brightness));
    }

    private void setCctViewUi(Device8689SettingsBean settingsBean) {
        // Without a settings bean or colour, the brightness keeps its current value.
        if (settingsBean != null && settingsBean.getColour() != null) {
            setBrightness(settingsBean.getColour().getLuminance());
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Seeds RGB with the warmest row, so a brightness change saved before any temperature drag
        // sends that colour.
        saveCctToRgb(MIN_CCT);
        initViewModel();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
        binding.bWSvTemp.setColors(new int[]{Color.parseColor("#ff7043"), Color.parseColor("#ffffff")});
        binding.bWSvTemp.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int color, int progress) {
                // Sending happens only on release; while dragging, onSelectChanging updates the
                // local fields and the UI.
                saveCctSettings();
            }

            @Override
            public void onSelectChanging(int color, int progress) {
                int cct = getCctByProgress(progress);
                saveCctToRgb(cct);
                // Shows the computed temperature, for example "5500K", while the preview circle
                // takes the bar's colour.
                binding.tvCctValue.setText(String.valueOf(cct).concat("K"));
                binding.tcvOrange.setCircleColor(color);
            }
        });
        binding.csvCctBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int color, int progress) {
                // Sends the stored RGB with the brightness set during the drag.
                saveCctSettings();
            }

            @Override
            public void onSelectChanging(int color, int progress) {
                setBrightness(progress);
            }
        });
    }

    @Override
    public FragmentCctBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCctBinding.inflate(inflater, container, false);
    }

}
