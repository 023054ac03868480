/*
 * Edits the device colour through an HSB colour picker and keeps its text read-outs and preview
 * swatch in step. Settings from the shared Activity8683ViewModel are pushed into the picker as R,
 * G and B values. Any colour-change callback refreshes the labels and the swatch. When the user
 * finishes, either by a colour selection or by lifting a finger off one of the three bars, the
 * picker's current RGB and the last known brightness are sent back to the view model.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ColorPicker;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.HueBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.SaturationBar;
import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ValueBar;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

/**
 * HSB Fragment
 */
@SuppressLint("NonConstantResourceId")
public class HsbFragment extends BaseFragment implements ColorPicker.OnColorChangedListener, ColorPicker.OnColorSelectedListener {
    @BindView(R.id.tv_8621c_hsb_h)
    TextView mTv8621CHsbH;
    @BindView(R.id.tv_8621c_hsb_s)
    TextView mTv8621CHsbS;
    @BindView(R.id.tv_8621c_hsb_b)
    TextView mTv8621CHsbB;
    @BindView(R.id.tv_8621c_hsb_show)
    TextView mTv8621cHsbShow;
    @BindView(R.id.hsb_color_picker)
    ColorPicker mHsbColorPicker;
    @BindView(R.id.hue_bar)
    HueBar mHueBar;
    @BindView(R.id.value_bar)
    ValueBar mValueBar;
    @BindView(R.id.sa_bar)
    SaturationBar mSaBar;
    @BindView(R.id.tv_hue_bar_value)
    TextView mTvHueBarValue;
    @BindView(R.id.tv_sa_bar_value)
    TextView mTvSaBarValue;
    @BindView(R.id.tv_value_bar)
    TextView mTvValueBar;

    private Activity8683ViewModel mViewModel;

    /**
     * Luminance from the last settings received; it starts at 1. It is sent unchanged with every
     * RGB save, because nothing on this page edits it.
     */
    private int mBrightness = 1;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        // The fragment is the lifecycle owner of this observer, and each new settings bean is
        // written into the picker.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean bean) {
                setHsbViewUi(bean);
            }
        });
    }

    public static HsbFragment newInstance() {
        return new HsbFragment();
    }

    private void saveHsbSettings() {
        int rValue = mHsbColorPicker.getRValue();
        int gValue = mHsbColorPicker.getGValue();
        int bValue = mHsbColorPicker.getBValue();
        // Only RGB and the stored brightness are saved. The H, S and B values shown on screen are
        // not sent.
        mViewModel.updateHomePageRgb(rValue, gValue, bValue, mBrightness);
    }

    private void setColorValue() {
        String hValue = String.valueOf((int) mHsbColorPicker.getHValue());
        // S and V are multiplied by 100 and cut to an int, so a value of 0.456 shows as 45. Hue is
        // cut to a whole number without scaling.
        String sValue = String.valueOf((int) (mHsbColorPicker.getSValue() * 100));
        String vValue = String.valueOf((int) (mHsbColorPicker.getVValue() * 100));
        mTv8621CHsbH.setText(String.format("H:%s", hValue));
        mTv8621CHsbS.setText(String.format("S:%s", sValue));
        mTv8621CHsbB.setText(String.format("B:%s", vValue));
        setRGBShowShape(mHsbColorPicker.getRValue(), mHsbColorPicker.getGValue(), mHsbColorPicker.getBValue());

        mTvHueBarValue.setText(hValue);
        mTvSaBarValue.setText(sValue);
        mTvValueBar.setText(vValue);
    }

    private void setHsbViewUi(Device8683SettingsBean bean) {
        // A null bean, or a bean without a colour, is ignored and the picker and mBrightness keep
        // their current values.
        if (bean == null) {
            return;
        }
        if (bean.getColour() == null) {
            return;
        }
        Device8621cColorSetBean.Colour colour = bean.getColour();
        mBrightness = colour.getLuminance();

        mHsbColorPicker.setmRValue(colour.getR());
        mHsbColorPicker.setmGValue(colour.getG());
        mHsbColorPicker.setmBValue(colour.getB());
        // Refreshes the labels and the swatch from the picker once the new channels are set.
        setColorValue();
    }

    private void setRGBShowShape(int r, int g, int b) {
        // The swatch is a square whose side is the px48 dimension in pixels. RoundRectShape takes
        // eight radii, an x and y pair for each of the four corners, all set to that same length
        // here.
        int len = getResources().getDimensionPixelSize(R.dimen.px48);
        float[] round = new float[]{len, len, len, len, len, len, len, len};
        RoundRectShape roundRectShape = new RoundRectShape(round, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Color.rgb(r, g, b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = len;
        rect.right = len;
        drawable.setBounds(rect);
        mTv8621cHsbShow.setBackground(drawable);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        //bar线连接
        mHsbColorPicker.addHueBar(mHueBar);
        mHsbColorPicker.addSaturationBar(mSaBar);
        mHsbColorPicker.addValueBar(mValueBar);

        //圈圈改变后监听事件
        mHsbColorPicker.setOnColorChangedListener(this);
        // This selection listener is replaced by the one installed in setListener, so whichever of
        // initView and setListener runs last decides what a selection does.
        mHsbColorPicker.setOnColorSelectedListener(this);

        mHsbColorPicker.setmShowNewColor(Color.BLACK);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        mHsbColorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                saveHsbSettings();
            }
        });
        // One listener is shared by the three bars. Returning false lets each bar still handle the
        // event itself, and the save happens only on ACTION_UP.
        View.OnTouchListener view = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveHsbSettings();
                }
                return false;
            }
        };
        mHueBar.setOnTouchListener(view);
        mSaBar.setOnTouchListener(view);
        mValueBar.setOnTouchListener(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_8683_hsb;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onColorChanged(int color) {
        // Only refreshes the display; nothing is saved from this callback.
        setColorValue();
    }

    @Override
    public void onColorSelected(int color) {
    }
}
