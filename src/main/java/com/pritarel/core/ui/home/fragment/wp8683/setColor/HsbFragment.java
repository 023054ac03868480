/*
 * Lets the user pick a colour in HSB form on a palette with hue, saturation and brightness bars,
 * and shows the result as numbers and as a rounded colour swatch. Stored settings arrive from the
 * shared Activity8683ViewModel through LiveData: setHsbViewUi loads their RGB into the palette and
 * remembers their luminance. Each palette change refreshes the labels and swatch through
 * setColorValue. A selection on the palette, or lifting a finger from any of the three bars, sends
 * the palette's current RGB and the stored luminance back through saveHsbSettings.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ColorPicker;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentHsbBinding;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

@SuppressLint("NonConstantResourceId")
public class HsbFragment extends BaseFragment<FragmentHsbBinding> implements ColorPicker.OnColorSelectedListener, ColorPicker.OnColorChangedListener {

    /**
     * This is the same app-wide view model instance the other colour pages use. It feeds stored
     * settings in and takes RGB updates out.
     */
    private Activity8683ViewModel mViewModel;

    /**
     * 亮度
     */
    private int mBrightness = 1;

    public HsbFragment() {
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        // The hue, saturation and brightness bars from the layout are handed to the palette, so
        // the three bars and the palette edit one colour.
        binding.hsb8621cCpColorPickerPalette.setHueBar(binding.hbColorPickerHsbH);
        binding.hsb8621cCpColorPickerPalette.setSaturationBar(binding.sbColorPickerHsbS);
        binding.hsb8621cCpColorPickerPalette.setValueBar(binding.vbColorPickerHsbB);
        //OnColorChangedListener监听器能够实现识别H,S,B的变化。
        binding.hsb8621cCpColorPickerPalette.setOnColorChangedListener(this);
        // The fragment's own onColorSelected is empty; saving is done by the separate listener
        // that setListener registers.
        binding.hsb8621cCpColorPickerPalette.setOnColorSelectedListener(this);
        binding.hsb8621cCpColorPickerPalette.setmShowNewColor(Color.BLACK);

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onColorSelected(int color) {
    }

    /**
     * 保存 HSB 设置
     */
    private void saveHsbSettings() {
        // RGB is read from the palette instead of the H, S and B numbers, so a brightness change
        // reaches the view model only through these components. The luminance argument is whatever
        // the settings last supplied, and it stays 1 until settings have been received.
        int rValue = binding.hsb8621cCpColorPickerPalette.getRValue();
        int gValue = binding.hsb8621cCpColorPickerPalette.getGValue();
        int bValue = binding.hsb8621cCpColorPickerPalette.getBValue();
        mViewModel.updateHomePageRgb(rValue, gValue, bValue, mBrightness);
    }

    @Override
    public void onColorChanged(int color) {
        // Every colour change the palette reports refreshes the text labels and the preview
        // swatch.
        setColorValue();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        binding.hsb8621cCpColorPickerPalette.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                //滑动ColorPickerView 保存数据
                saveHsbSettings();
            }
        });
        // One listener serves all three bars, so a drag saves once when the finger lifts and not
        // on every move.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //松开滑动条时保存数据
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    saveHsbSettings();
                }
                // Returning false leaves the touch unconsumed, so the bar still handles the drag
                // itself.
                return false;
            }
        };
        binding.hbColorPickerHsbH.setOnTouchListener(onTouchListener);
        binding.sbColorPickerHsbS.setOnTouchListener(onTouchListener);
        binding.vbColorPickerHsbB.setOnTouchListener(onTouchListener);
    }

    @Override
    public FragmentHsbBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHsbBinding.inflate(inflater, container, false);
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // The observer is tied to this fragment's lifecycle, so LiveData delivers only while it is
        // started and drops the observer on destroy.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean jokeBeanList) {
                setHsbViewUi(jokeBeanList);
            }
        });
    }

    public static HsbFragment newInstance() {
        return new HsbFragment();
    }

    //获取当前的HSB值并显示，同时更新颜色预览。
    private void setColorValue() {
        // Hue is truncated to a whole number. Saturation and value are fractions scaled by 100 and
        // truncated, so 0.756 shows as 75.
        String h = String.valueOf((int) binding.hsb8621cCpColorPickerPalette.getHValue());
        String s = String.valueOf((int) (binding.hsb8621cCpColorPickerPalette.getSValue() * 100));
        String b = String.valueOf((int) (binding.hsb8621cCpColorPickerPalette.getVValue() * 100));
        binding.tv8621cHsbH.setText(String.format("H:%s", h));
        binding.tv8621cHsbS.setText(String.format("S:%s", s));
        binding.tv8621cHsbB.setText(String.format("B:%s", b));
        // The swatch is painted from the palette's RGB, not rebuilt from the rounded numbers.
        setRGBShowShape(binding.hsb8621cCpColorPickerPalette.getRValue(),
                binding.hsb8621cCpColorPickerPalette.getGValue(),
                binding.hsb8621cCpColorPickerPalette.getBValue());
        // The same three numbers appear a second time, without the H:, S: and B: prefixes.
        binding.tvColorPickerHsbH.setText(h);
        binding.tvColorPickerHsbS.setText(s);
        binding.tvColorPickerHsbB.setText(b);
    }

    private void setHsbViewUi(Device8683SettingsBean settingsBean) {
        // A missing bean or colour is ignored, which leaves the palette and mBrightness unchanged.
        if (settingsBean == null || settingsBean.getColour() == null) return;
        Device8621cColorSetBean.Colour colour = settingsBean.getColour();
        // Luminance is only remembered for the next save; it is not applied to the palette.
        mBrightness = colour.getLuminance();
        binding.hsb8621cCpColorPickerPalette.setmRValue(colour.getR());
        binding.hsb8621cCpColorPickerPalette.setmGValue(colour.getG());
        binding.hsb8621cCpColorPickerPalette.setmBValue(colour.getB());
        // The labels and swatch are refreshed here from the newly set RGB.
        setColorValue();
    }

    private void setRGBShowShape(int r, int g, int b) {
        Resources resources = getResources();
        int cornerRadius = resources.getDimensionPixelSize(R.dimen.colorShowCornerRadius);
        // The eight values are x and y radii for the four corners, so every corner gets the same
        // rounding.
        float[] outerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        // Color.rgb gives a fully opaque colour.
        paint.setColor(Color.rgb(r, g, b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = cornerRadius;
        rect.right = cornerRadius;
        shapeDrawable.setBounds(rect);
        // A new drawable is built on every call and replaces the swatch's previous background.
        binding.tv8621cHsbShow.setBackground(shapeDrawable);
    }
}
