/*
 * Provides the HSB colour page: a ColorPicker palette with hue, saturation and value bars, plus
 * text labels and a swatch showing the current colour. Stored device settings arrive through the
 * view model's settings LiveData and are pushed into the palette as R, G and B. Any colour change
 * then refreshes the labels and swatch. When the user finishes a gesture, the palette's current
 * RGB and the last known brightness are sent back through updateHomePageRgb.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.elnorix.colorpickerdemo.colorpicker.view.hsb.ColorPicker;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentHsbBinding;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

@SuppressLint("NonConstantResourceId")
public class HsbFragment extends BaseFragment<FragmentHsbBinding> implements ColorPicker.OnColorChangedListener, ColorPicker.OnColorSelectedListener {

    /**
     * Brightness sent with every save. It starts at 1 and is replaced by the luminance from each
     * settings update; this page never changes it itself.
     */
    private int mBrightness = 1;
    private Activity8689ViewModel mViewModel;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();

        // The observer is tied to this fragment's lifecycle, so settings updates reach the palette
        // only while the fragment is active.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8689SettingsBean>() {
            @Override
            public void onChanged(Device8689SettingsBean deviceSettings) {
                setHsbViewUi(deviceSettings);
            }
        });

    }

    public static HsbFragment newInstance() {
        return new HsbFragment();
    }

    /**
     * Saves the palette's RGB form rather than its HSV values, paired with the brightness from the
     * latest settings.
     */
    private void saveHsbSettings() {
        int rValue = binding.hsb8621cCpColorPickerPalette.getRValue();
        int gValue = binding.hsb8621cCpColorPickerPalette.getGValue();
        int bValue = binding.hsb8621cCpColorPickerPalette.getBValue();
        mViewModel.updateHomePageRgb(rValue, gValue, bValue, mBrightness);
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public FragmentHsbBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHsbBinding.inflate(inflater, container, false);
    }

    @Override
    public void onColorChanged(int color) {
        setColorValue();
    }

    /**
     * H is truncated to an integer. S and B are fractions scaled by 100 and truncated, so 0.456 is
     * shown as 45. The same strings feed the prefixed labels and the bare value labels.
     */
    private void setColorValue() {
        String h = String.valueOf((int) binding.hsb8621cCpColorPickerPalette.getHValue());
        String s = String.valueOf((int) (binding.hsb8621cCpColorPickerPalette.getSValue() * 100));
        String b = String.valueOf((int) (binding.hsb8621cCpColorPickerPalette.getVValue() * 100));

        binding.tv8621cHsbH.setText(String.format("H:%s", h));
        binding.tv8621cHsbS.setText(String.format("S:%s", s));
        binding.tv8621cHsbB.setText(String.format("B:%s", b));

        int rValue = binding.hsb8621cCpColorPickerPalette.getRValue();
        int gValue = binding.hsb8621cCpColorPickerPalette.getGValue();
        int bValue = binding.hsb8621cCpColorPickerPalette.getBValue();
        setRGBShowShape(rValue, gValue, bValue);

        binding.tvColorPickerHsbH.setText(h);
        binding.tvColorPickerHsbS.setText(s);
        binding.tvColorPickerHsbB.setText(b);

    }

    /**
     * A null settings object or a null colour leaves the palette and mBrightness unchanged.
     */
    private void setHsbViewUi(Device8689SettingsBean deviceSettings) {
        if (deviceSettings == null) {
            return;
        }

        if (deviceSettings.getColour() != null) {
            Device8621cColorSetBean.Colour colour = deviceSettings.getColour();
            // Kept so the next save sends back the stored luminance instead of the initial 1.
            mBrightness = colour.getLuminance();
            binding.hsb8621cCpColorPickerPalette.setmRValue(colour.getR());
            binding.hsb8621cCpColorPickerPalette.setmGValue(colour.getG());
            binding.hsb8621cCpColorPickerPalette.setmBValue(colour.getB());
            // The labels and swatch are refreshed directly after the R, G and B setters.
            setColorValue();
        }
    }

    @Override
    public void onColorSelected(int color) {

    }

    /**
     * 分别设置RGB 显示形状
     */
    private void setRGBShowShape(int r, int g, int b) {
        // One dimension serves as both the corner radius of all four corners and the width and
        // height of the bounds.
        int rectRadius = getResources().getDimensionPixelSize(R.dimen.colorShowSize);
        float[] outerRadii = new float[]{
                rectRadius, rectRadius,       // top-left corner
                rectRadius, rectRadius,       // top-right corner
                rectRadius, rectRadius,       // bottom-right corner
                rectRadius, rectRadius        // bottom-left corner
        };

        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null,
                null);
        ShapeDrawable sd = new ShapeDrawable(roundRectShape);
        // Color.rgb gives a fully opaque colour from 0–255 channel values.
        sd.getPaint().setColor(Color.rgb(r, g, b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = rectRadius;
        rect.right = rectRadius;
        sd.setBounds(rect);
        binding.tv8621cHsbShow.setBackground(sd);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        // Linking the bars lets the palette and the three bars change together as one colour.
        binding.hsb8621cCpColorPickerPalette.setHueBar(binding.hbColorPickerHsbH);
        binding.hsb8621cCpColorPickerPalette.setSaturationBar(binding.sbColorPickerHsbS);
        binding.hsb8621cCpColorPickerPalette.setValueBar(binding.vbColorPickerHsbB);

        binding.hsb8621cCpColorPickerPalette.setOnColorChangedListener(this);
        binding.hsb8621cCpColorPickerPalette.setOnColorSelectedListener(this);

        binding.hsb8621cCpColorPickerPalette.setmShowNewColor(Color.BLACK);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        // Saving is done here on selection; the onColorSelected method of this class itself is
        // empty.
        binding.hsb8621cCpColorPickerPalette.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                saveHsbSettings();
            }
        });

        // Saves when a finger lifts off any bar. Returning false leaves the touch for the bar's
        // own handling, so dragging still works.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    saveHsbSettings();
                return false;
            }
        };

        binding.hbColorPickerHsbH.setOnTouchListener(onTouchListener);
        binding.sbColorPickerHsbS.setOnTouchListener(onTouchListener);
        binding.vbColorPickerHsbB.setOnTouchListener(onTouchListener);
    }
}
