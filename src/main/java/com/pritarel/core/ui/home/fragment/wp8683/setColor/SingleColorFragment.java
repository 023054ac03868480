/*
 * Shows and edits the white-light level of a device whose settings come from a shared
 * Activity8683ViewModel obtained from AppContext. Each settings update from its LiveData copies
 * the RGBW values into the fields, derives a 0–100 brightness from W, and redraws the brightness
 * label and the white switch icon. Turning the dial rewrites W and brightness. Lifting the finger
 * sends them, with the stored R, G and B, through updateHomePageRgb. The switch asks the view
 * model to toggle the white lamp.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPickerImageView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentSingleColorBinding;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

@SuppressLint("NonConstantResourceId")
public class SingleColorFragment extends BaseFragment<FragmentSingleColorBinding> {
    private Activity8683ViewModel mViewModel;
    /**
     * Defaults used until the first settings arrive, so a save before then sends white RGB with W
     * 0 and brightness 1.
     */
    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;
    private int mWhiteColor = 0;
    private int mBrightness = 1;
    /**
     * Lamp flags from the settings, compared against 1 and 0. The switch uses them to request the
     * opposite white state while passing the RGB state through.
     */
    private int isRgbOpen = 0;
    private int isOpenW = 0;
    private int mWhiteSwitchResId = R.drawable.white_switch_off;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
        mViewModel.getSettingsLiveData().observe(this, this::setSingleColorViewUi);
    }

    public static SingleColorFragment newInstance() {
        return new SingleColorFragment();
    }

    /**
     * 保存白光
     */
    private void saveSingleColorSettings() {
        // R, G and B are sent as last received from the settings; before saving, the ring changes
        // only mWhiteColor and mBrightness.
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mWhiteColor, mBrightness);
    }

    @SuppressLint("SetTextI18n")
    private void setBrightness(int light) {
        // Clamping here affects only the displayed text; mBrightness keeps whatever value the
        // caller stored.
        if (light <= 0) {
            light = 0;
        } else if (light >= 100) {
            light = 100;
        }
        binding.textViewBrightNessDim.setText(getResources().getString(R.string.brightness_value_format, String.valueOf(light)));
    }

    /**
     * 设置显示状态
     */
    private void setGlideResId(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    private void setSingleColorViewUi(Device8683SettingsBean data) {
        if (data == null || data.getColour() == null) return;
        Device8621cColorSetBean.Colour colour = data.getColour();
        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();
        mWhiteColor = colour.getW();
        // W (0–255) maps to 0–100 by truncation; for example, W = 128 gives 50. The dial maps 50
        // back to 127, so a round trip can lower W by one.
        mBrightness = (int) ((((float) colour.getW()) / 255) * 100);
        setBrightness(mBrightness);
        isRgbOpen = data.getIsLampRgb();
        isOpenW = data.getIsLampW();
        // Within this class, the icon changes only here. A toggle therefore shows only after the
        // view model publishes new settings.
        setWhiteLightSwitchView(data.getIsLampW() == 1);
    }

    private void setWhiteLightSwitchView(boolean isOpenWhiteLight) {
        if (isOpenWhiteLight) {
            mWhiteSwitchResId = R.drawable.white_switch_on;
        } else {
            mWhiteSwitchResId = R.drawable.white_switch_off;
        }
        setGlideResId(binding.ivSingleColorWhiteSwitch, mWhiteSwitchResId);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    /**
     * 初始化View如果需要做一些View相关的事，可以在该方法中实现
     */
    @Override
    public void initView() {

    }


    /**
     * 设置监听
     * <p>
     * Set the listener
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        binding.pikerImageViewDim.setInnerCircle(0.25f);
        binding.pikerImageViewDim.setOnTouchPixListener(new MyColorPickerImageView.OnTouchPixListener() {
            @Override
            public void onTouchPix(int pixColor, float angle) {
                // The angle is taken as 0–360 and scaled, so 180 degrees gives light 50 and W =
                // 0.5*255 = 127. Nothing is saved here; saving waits for the finger to lift.
                int light = (int) ((angle / 360) * 100);
                mWhiteColor = (int) (((float) light / 100) * 255);
                mBrightness = light;
                setBrightness(light);
            }
        });
        //防止一直拖动盘保存亮度 只需要抬起保存就行
        binding.pikerImageViewDim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveSingleColorSettings();
                }
                // Returning false leaves the event unconsumed by this listener, so the dial still
                // handles it and keeps reporting angles.
                return false;
            }
        });

        binding.ivSingleColorWhiteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the RGB lamp state unchanged together with the opposite of the current
                // white state: isOpenW 0 requests on, and 1 requests off.
                mViewModel.updateBlbyLampRgbwIsOpen(isRgbOpen == 1, isOpenW == 0);
            }
        });
    }

    /**
     * 处理消息
     *
     * @param msg The msg
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 绑定视图
     */
    @Override
    public FragmentSingleColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSingleColorBinding.inflate(inflater, container, false);
    }

    /**
     * 获取标题Id
     */
    @Override
    public int getTitleBarId() {
        return 0;
    }

}
