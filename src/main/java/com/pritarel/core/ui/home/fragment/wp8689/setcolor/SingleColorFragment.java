/*
 * Shows the device's white channel as a brightness dial, along with a white-light on/off switch.
 * Settings arrive from a shared view model's LiveData and overwrite the cached RGBW values,
 * brightness and lamp flags. While the dial is dragged it updates the white value and brightness
 * locally, and when the finger lifts it sends everything to the view model. The switch never sets
 * its own image: it asks the view model to flip the white lamp, and the image changes when new
 * settings arrive.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPickerImageView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentSingleColorBinding;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

@SuppressLint("NonConstantResourceId")
public class SingleColorFragment extends BaseFragment<FragmentSingleColorBinding> {
    /**
     * Taken from AppContext; its settings LiveData feeds this screen and its update methods send
     * changes.
     */
    private Activity8689ViewModel mViewModel;

    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;
    /**
     * White channel 0..255; mBrightness is the same value as a percent.
     */
    private int mWhiteColor = 0;
    /**
     * Set from device settings and when the dial turns, together with mWhiteColor.
     */
    private int mBrightness = 1;
    /**
     * Lamp flags copied from settings, 1 meaning on; the white switch sends them back to the view
     * model.
     */
    private int isRgbOpen = 0;
    private int isOpenW = 0;
    private int mWhiteSwitchResId = R.drawable.white_switch_off;

    @Override
    public FragmentSingleColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSingleColorBinding.inflate(inflater, container, false);
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();

        // Observed with this fragment as lifecycle owner; every settings update overwrites the
        // local channels and flags.
        mViewModel.getSettingsLiveData().observe(this, settingsBean -> setSingleColorViewUi(settingsBean));

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    public static SingleColorFragment newInstance() {
        return new SingleColorFragment();
    }


    /**
     * 保存单色设置
     */
    private void saveSingleColorSettings() {
        // Sends the RGB values last received from settings together with the dial's white value
        // and brightness.
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mWhiteColor, mBrightness);
    }

    /**
     * 设置亮度的值
     *
     * @param value 亮度
     */
    private void setBrightness(int value) {
        // Clamps only the displayed number; mBrightness keeps the value as given.
        if (value <= 0) value = 0;
        if (value >= 100) value = 100;
        binding.textViewBrightNessDim.setText(getResources().getString(R.string.brightnessFormat, String.valueOf(value)));
    }

    private void setGlideResId(ImageView imageView, int resId) {
        Drawable wb = ResourcesCompat.getDrawable(getResources(), resId, null);
        // The current image stays as a placeholder until the new drawable loads; disk caching is
        // off.
        Glide.with(this).load(wb).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(imageView.getDrawable()).skipMemoryCache(false).into(imageView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();

    }

    /**
     * 根据设备设置更新单色界面
     *
     * @param value 设备设置
     */
    private void setSingleColorViewUi(Device8689SettingsBean value) {
        // Updates with no settings or no colour block are ignored and the previous values stay.
        if (value == null || value.getColour() == null) return;
        Device8621cColorSetBean.Colour colour = value.getColour();
        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();
        mWhiteColor = colour.getW();

        /**
         * (mWhiteColor / 255f) * 100
         */
        mBrightness = (int) ((colour.getW() / 255f) * 100);
        // mBrightness is W as a truncated percent, so W 128 gives 50.
        setBrightness(mBrightness);
        isRgbOpen = value.getIsLampRgb();
        isOpenW = value.getIsLampW();
        // The switch image follows the device's reported white state, not the last tap.
        setWhiteLightSwitchView(value.getIsLampW() == 1);

    }

    private void setWhiteLightSwitchView(boolean isOpenW) {
        if (isOpenW) {
            mWhiteSwitchResId = R.drawable.white_switch_on;
        } else {
            mWhiteSwitchResId = R.drawable.white_switch_off;
        }
        setGlideResId(binding.ivSingleColorWhiteSwitch, mWhiteSwitchResId);
    }

    @Override
    public void initView() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        binding.pikerImageViewDim.setInnerCircle(0.25f);

        binding.pikerImageViewDim.setOnTouchPixListener(new MyColorPickerImageView.OnTouchPixListener() {
            @Override
            public void onTouchPix(int backColorPos, float currentAngle) {
                /**
                 *  currentAngle / 360f * 100
                 */

                int v = (int) ((currentAngle / 360f) * 100);
                // The angle becomes a truncated percent, so 180 degrees gives 50, and the percent
                // becomes white 0..255, so 50 gives 127; nothing is sent until the finger lifts.
                mWhiteColor = (int) (v / 100f * 255);
                mBrightness = v;
                setBrightness(v);

            }

        });
        binding.pikerImageViewDim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event unconsumed so the view still handles it; the
                // save on ACTION_UP sends the last values set by the pixel listener.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    saveSingleColorSettings();
                }
                return false;
            }
        });
        /**白光开关*/
        binding.ivSingleColorWhiteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the RGB state and asks for the white state opposite to the last reported
                // one: isOpenW 0 sends true.
                mViewModel.updateBlbyLampRgbwIsOpen(isRgbOpen == 1, isOpenW == 0);
            }
        });
    }

}
