/*
 * Lets the user pick a colour temperature and a brightness with two sliders, and sends the result
 * to the shared view model as an RGB triple plus brightness. Moving the temperature slider maps
 * its progress to a kelvin value, shows it, and looks up that value's RGB triple in the activity's
 * colour table. The a callback on either slider sends the stored RGB and brightness. Incoming
 * settings only update the brightness slider and label.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorTempView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.MyColorSeekView;

/**
 * @description color temperature
 */
@SuppressLint("NonConstantResourceId")
public class CCTFragment extends BaseFragment {
    @BindView(R.id.csv_temp)
    MyColorSeekView mCsvTemp;
    @BindView(R.id.csv_brightness)
    MyColorSeekView mCsvBrightness;
    @BindView(R.id.tcv_view)
    ColorTempView mTcvView;
    @BindView(R.id.tv_cct_brightness)
    TextView mTvCctBrightness;
    @BindView(R.id.tv_cct_value)
    TextView mTvCctValue;

    private static final int MIN_CCT = 2000;
    private static final int MAX_CCT = 9000;
    /**
     * Width of the kelvin range, 7000, used to scale slider progress so that 100 maps to 9000.
     */
    private static final int CCT_INTERVAL = (MAX_CCT - MIN_CCT);

    private Activity8683ViewModel mViewModel;

    /**
     * RGB triple from the colour table for the current temperature; initData replaces these
     * defaults with the row for MIN_CCT.
     */
    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;
    /**
     * Raw brightness progress as last set; it is sent to the view model without clamping.
     */
    private int mBrightness = 1;

    public static CCTFragment newInstance() {
        return new CCTFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cct;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {
        // Seeds the RGB fields from table row 0, so a brightness change made before any
        // temperature move sends the lowest-temperature colour.
        saveCctToRgb(MIN_CCT);
        initViewModel();
    }

    @Override
    public void setListener() {
        mCsvTemp.setColors(new int[]{Color.parseColor("#ff7043"), Color.parseColor("#ffffff")});
        mCsvTemp.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveCctSettings();
            }

            @Override
            public void b(int color, int progress) {
                // Example: progress 50 gives 2000 + 0.5 * 7000 = 5500, shown as 5500K, and
                // saveCctToRgb then picks row (5500 - 2000) / 250 = 14.
                int cct = getCctByProgress(progress);
                saveCctToRgb(cct);
                mTvCctValue.setText(String.valueOf(cct).concat("K"));
                mTcvView.setCircleColor(color);
            }
        });
        mCsvBrightness.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveCctSettings();
            }

            @Override
            public void b(int color, int progress) {
                setBrightness(progress);
            }
        });
    }

    /**
     * Only the label is clamped to 1..100; mBrightness and the slider keep the raw value, so
     * progress 0 is stored and sent as 0 but shown as 1.
     */
    private void setBrightness(int progress) {
        mBrightness = progress;
        mCsvBrightness.setProgress(mBrightness);
        if (progress < 1) {
            progress = 1;
        } else if (progress >= 100) {
            progress = 100;
        }
        mTvCctBrightness.setText(String.valueOf(progress));
    }

    // 两个整数之间的转换会导致int类型精度丢失，这里需要注意
    private int getCctByProgress(int progress) {
        return (int) (MIN_CCT + (progress / 100f) * CCT_INTERVAL);
    }

    private void saveCctSettings() {
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mBrightness);
    }

    private void saveCctToRgb(int cct) {
        // One table row per 250 K step: 2000 K is row 0 and 9000 K is row 28; integer division
        // drops the remainder, so 2240 K still uses row 0.
        int progress = (cct - MIN_CCT) / 250;
        int[] colorArray = Device8683SetColorActivity.COLOR_ARRAY_CCT[progress];
        mRedColor = colorArray[0];
        mGreenColor = colorArray[1];
        mBlueColor = colorArray[2];
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // Settings are observed with the fragment as lifecycle owner and arrive through
        // setCctViewUi.
        mViewModel.getSettingsLiveData().observe(this, this::setCctViewUi);
    }

    private void setCctViewUi(Device8683SettingsBean deviceInfo) {
        // Without settings or their colour part nothing changes; otherwise only the brightness is
        // restored, never the temperature slider or the RGB fields.
        if (deviceInfo == null || deviceInfo.getColour() == null) return;
        setBrightness(deviceInfo.getColour().getLuminance());
    }
}
