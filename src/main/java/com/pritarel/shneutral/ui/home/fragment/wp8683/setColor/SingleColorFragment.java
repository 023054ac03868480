/*
 * Drives a single-color lamp screen: a circular picker whose touch angle sets the white level and
 * brightness percentage, a brightness label, and a white-light toggle image. Settings come from a
 * shared view model taken from AppContext; each update copies RGB, white and the lamp-on flags
 * into fields and refreshes the label and toggle icon. Dragging on the picker updates the white
 * and brightness fields and the label at once, and lifting the finger sends all five color fields
 * to the view model. A toggle click asks the view model to flip the white-lamp flag while passing
 * the RGB flag unchanged.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPickerImageView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

@SuppressLint("NonConstantResourceId")
public class SingleColorFragment extends BaseFragment {
    @BindView(R.id.mMyPickerDim)
    MyColorPickerImageView mMyPickerDim;
    @BindView(R.id.mTvBrightNessDim)
    TextView mTvBrightNessDim;
    @BindView(R.id.mIvSingleColorWhiteSwitch)
    ImageView mIvSingleColorWhiteSwitch;

    private Activity8683ViewModel mViewModel;

    /**
     * Full RGB and no white until the first settings arrive; these values are what a touch-up
     * sends if no settings were received before it.
     */
    private int mRedColor = 0xff;
    private int mGreenColor = 0xff;
    private int mBlueColor = 0xff;
    private int mWhiteColor = 0x00;
    /**
     * Brightness as a percentage; it is derived from the white value, never set on its own.
     */
    private int mBrightness = 1;
    /**
     * Lamp flags as read from settings; only 1 is treated as on.
     */
    private int isRgbOpen = 0;
    private int isOpenW = 0;
    private int mWhiteSwitchResId = R.drawable.ic_white_light_close;

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {

    }

    @Override
    public void handleMessage(Message m) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        mMyPickerDim.setInnerCircle(0.25f);//设置内圆的占比
        mMyPickerDim.setOnTouchPixListener(new MyColorPickerImageView.OnPixTouchListener() {
            @Override
            public void onPixTouch(int color, float degree) {
                // Maps the angle to 0..100 with truncation, e.g. 180 degrees gives 50 and 359
                // gives 99, so 100 needs exactly 360.
                int fullDegree = (int) (degree / 360 * 100);

                // Percent to 0..255, e.g. 50 gives 127.5, truncated to 127.
                mWhiteColor = (int) ((fullDegree / 100f) * 0xff);
                mBrightness = fullDegree;

                setBrightness(fullDegree);
            }
        });

        // Returning false leaves the event unconsumed, so the picker's own touch handling still
        // runs alongside this listener.
        mMyPickerDim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Saving only on ACTION_UP sends one update per gesture rather than one per move
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveSingleColorSettings();
                }
                return false;
            }
        });

        mIvSingleColorWhiteSwitch.setOnClickListener(v -> {
            boolean isOpen = isRgbOpen == 1;
            // True when white is currently off, so the request asks for the opposite of the
            // present state; the icon changes only after the view model publishes new settings.
            boolean isOpenedW = isOpenW == 0;
            mViewModel.updateBlbyLampRgbwIsOpen(isOpen, isOpenedW);
        });

    }

    public static SingleColorFragment newInstance() {
        return new SingleColorFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_color;
    }


    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // Observing with this fragment as lifecycle owner ties the updates to its lifecycle, and
        // each one overwrites the local color fields.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean settingsBean) {
                setSingleColorViewUi(settingsBean);
            }
        });
    }

    private void saveSingleColorSettings() {
        // Sends the fields as last set by either the incoming settings or the most recent touch.
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mWhiteColor, mBrightness);
    }

    private void setSingleColorViewUi(Device8683SettingsBean settingsBean) {
        // A missing bean or colour leaves both the fields and the views unchanged.
        if (settingsBean == null || settingsBean.getColour() == null) {
            return;
        }
        Device8621cColorSetBean.Colour colour = settingsBean.getColour();
        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();

        mWhiteColor = colour.getW();
        // White 0..255 to percent with truncation, e.g. 255 gives 100 and 127 gives 49, so a touch
        // at 50 can come back as 49.
        mBrightness = (int) ((colour.getW() / 255f) * 100);
        int volume = mBrightness;
        setBrightness(volume);
        isRgbOpen = settingsBean.getIsLampRgb();
        isOpenW = settingsBean.getIsLampW();
        // Any value other than 1 shows the closed icon.
        boolean isOpenWhiteLight = (settingsBean.getIsLampW() == 1);
        setWhiteLightSwitchView(isOpenWhiteLight);
    }

    /**
     * 记录白灯打开状态
     */
    private void setWhiteLightSwitchView(boolean isOpen) {
        if(isOpen){
            mWhiteSwitchResId = R.drawable.ic_white_light_open;
        }else{
            mWhiteSwitchResId = R.drawable.ic_white_light_close;
        }
        setGlideResId(mIvSingleColorWhiteSwitch,mWhiteSwitchResId);
    }


    private void setGlideResId(ImageView imageView, int id) {
        imageView.setImageResource(id);
    }

    private void setBrightness(int brightness) {
        // Clamping affects only the label; the stored fields are not limited here.
        if (brightness <= 0) {
            brightness = 0;
        } else if (brightness >= 100) {
            brightness = 100;
        }
        // The clamped percentage is passed as text into the formatted string resource.
        String str = getResources().getString(R.string.text_brightness_progress, String.valueOf(brightness));
        mTvBrightNessDim.setText(str);
    }


}
