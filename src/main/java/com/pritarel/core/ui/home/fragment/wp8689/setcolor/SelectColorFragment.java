/*
 * Lets the user edit one RGB color and hand it back to the screen that opened it. The arguments
 * carry an optional existing color and a request key. initData copies that color into the three
 * channel fields, which the picker view, the three 0-100 seek bars and the preview all read and
 * update. A picker touch sets all channels at once, while each bar sets one channel and refuses a
 * change that would leave all three at 0. Save writes the fields into the color object, posts it
 * through the parent fragment manager under the request key, then closes the fragment; back closes
 * without posting.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment8621cSelectColorBinding;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.view.dialog.ToastDialog;

import app.resources.ViewIds;

import colorutil.ColorConverter;

import com.pritarel.core.view.MyColorPickerView;

@SuppressLint("NonConstantResourceId")
public class SelectColorFragment extends BaseFragment<Fragment8621cSelectColorBinding> {
    /**
     * Color being edited; null when the fragment was opened without one, in which case saving
     * creates a new object and reports it as an addition.
     */
    private ColorBeanTable mData;

    private static final String ARG_SELECT_COLOR_KEY = "ARG_SELECT_COLOR_KEY";
    /**
     * The request key is also the fragment-result key the listener uses; save does nothing while
     * it is null or empty.
     */
    private static final String ARG_SELECT_COLOR_REQ_KEY = "ARG_SELECT_COLOR_REQ_KEY";
    /**
     * Public keys the result listener reads: the saved color and whether it was newly created.
     */
    public static final String ARG_SELECT_COLOR_RESULT_DATA_KEY = "ARG_SELECT_COLOR_RESULT_DATA_KEY";
    public static final String ARG_SELECT_COLOR_RESULT_ADD_KEY = "ARG_SELECT_COLOR_RESULT_ADD_KEY";

    private String mReqKey;

    /**
     * Working channel values, 0 to 255; they start as white and are replaced by the passed color
     * in initData.
     */
    private int mRedColor = 255, mGreenColor = 255, mBlueColor = 255;

    @Override
    public Fragment8621cSelectColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment8621cSelectColorBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
    /**
     * Returns false and shows an error toast when all three channels would be 0, true otherwise;
     * the bar handlers use it to reject a change that would make the color black.
     */
    private boolean leastOneColorThanZero(int r, int g, int b) {
        boolean flag = false;

        if (r == 0 && g == 0 && b == 0) {
            flag = true; // 三个颜色都是0
        }
        if (flag) {
            getUiDelegate().showToast(getString(R.string.rgbAllZeroError), ToastDialog.Type.ERROR);
        }

        return !flag;
    }

    /**
     * data may be null for a new color; reqKey is stored as given, and a null or empty one turns
     * save into a no-op.
     */
    public static SelectColorFragment newInstance(ColorBeanTable data, String reqKey) {
        SelectColorFragment fragment = new SelectColorFragment();
        Bundle args = new Bundle();
        if (data != null) {
            args.putParcelable(ARG_SELECT_COLOR_KEY, data);
        }
        args.putString(ARG_SELECT_COLOR_REQ_KEY, reqKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据rgb颜色更新三个seekBar、数值文本和颜色预览
     *
     * @param rgbColor rgb颜色
     */
    private void rgbColorChange(int rgbColor) {
        // Copies the channels into the fields before updating views, so save and the bar checks
        // see the picked value.
        int[] rgb = ColorConverter.toRgb(rgbColor);
        mRedColor = rgb[0];
        mGreenColor = rgb[1];
        mBlueColor = rgb[2];
        setColorSViewProgressByRgb(rgb);
        binding.tvRedValue.setText(String.format("R:%s", getResources().getString(R.string.redValueFormat, String.valueOf(mRedColor))));
        binding.tvGreenValue.setText(String.format("G:%s", getResources().getString(R.string.greenValueFormat, String.valueOf(mGreenColor))));
        binding.tvBlueValue.setText(String.format("B:%s", getResources().getString(R.string.blueValueFormat, String.valueOf(mBlueColor))));
        setRGBShowShape(rgb[0], rgb[1], rgb[2]);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_SELECT_COLOR_KEY);
            mReqKey = getArguments().getString(ARG_SELECT_COLOR_REQ_KEY);
        }

        // Without passed data the fields keep their white default.
        if (mData != null) {
            //设置rgb
            rgbColorChange(Color.rgb( mData.getR(), mData.getG(), mData.getB()));
        }
    }

    @Override
    public void initView() {
        // Reads the fields initData may have filled, so the passed color only shows here if
        // initData ran first; with no data this is 255,255,255.
        int color = Color.rgb(mRedColor, mGreenColor, mBlueColor);

        binding.imageViewPicker.setInitialColor(color);
        // Each bar starts from its own pure channel color.
        binding.csvRSelectCustomColor.setStartColor(Color.argb(255,255,0,0));
        binding.csvGSelectCustomColor.setStartColor(Color.argb(255,0,255,0));
        binding.csvBSelectCustomColor.setStartColor(Color.argb(255,0,0,255));
        rgbColorChange(color);
    }

    /**
     * 保存rgb颜色
     */
    private void saveRgbSettings() {
        // With no request key nothing is posted and the fragment stays open.
        if(TextUtils.isEmpty(mReqKey)){
            return;
        }
        boolean isAdd = false;
        // isAdd tells the listener whether this is a new color rather than an edit of the one
        // passed in.
        if (mData == null) {
            mData = new ColorBeanTable();
            isAdd = true;
        }
        mData.setR(mRedColor);
        mData.setG(mGreenColor);
        mData.setB(mBlueColor);

        Bundle result = new Bundle();
        // mData.clone() is posted rather than mData itself, and the listener registered under
        // mReqKey on the parent fragment manager receives it.
        result.putParcelable(ARG_SELECT_COLOR_RESULT_DATA_KEY, mData.clone());
        result.putBoolean(ARG_SELECT_COLOR_RESULT_ADD_KEY, isAdd);
        getParentFragmentManager().setFragmentResult(mReqKey, result);
        // Closes only after the result has been set.
        AlarmTimeUtils.removeFragment(this);

    }

    @Override
    public void onBack() {
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // Back closes the same way as onBack; save goes through saveRgbSettings.
        rxClickById(ViewIds.backButton).subscribe(v-> AlarmTimeUtils.removeFragment(this));
        rxClickById(ViewIds.saveButton).subscribe(v->saveRgbSettings());

        binding.imageViewPicker.setOnColorPickListener(new MyColorPickerView.OnColorPickListener() {
            @Override
            public void onColorPick(int color, boolean fromUser, boolean isOver) {
                // Only touch picks (fromUser) update the bars and preview. This path skips the
                // all-zero check, so black can be picked here.
                if (fromUser) {
                    rgbColorChange(color);
                }
            }
        });

        binding.csvRSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int i, int select) {

            }

            @Override
            public void onSelectFinish(int id, int progress) {

                // Clamps progress to 0..100 and scales it to 0..255 with truncation: 50 gives 127,
                // 100 gives 255.
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                int redColor = (int) ((progress / 100f) * 255);
                // If the new red would make all three channels 0, the toast shows and the old red
                // is kept.
                boolean b = leastOneColorThanZero(redColor, mGreenColor, mBlueColor);
                if (b) {
                    mRedColor = redColor;
                }
                // Reached only when red was already 0 and the other two are 0, as after black is
                // picked on the picker; red is then forced to 1, giving 1,0,0.
                if (mRedColor==0 && b == false) {
                    mRedColor = 1;
                }
                // Only the picker and this bar's number follow a bar change; the R:/G:/B: texts
                // and the preview are refreshed by rgbColorChange.
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorRCsv.setText(String.valueOf(mRedColor));
            }
        });
        binding.csvGSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int i, int select) {

            }

            @Override
            public void onSelectFinish(int id, int progress) {
                // Same clamp, scaling and all-zero rule as the red bar, applied to green.
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                int greenColor = (int) ((progress / 100f) * 255);
                boolean b = leastOneColorThanZero(mRedColor, greenColor, mBlueColor);
                if (b) {
                    mGreenColor = greenColor;
                }
                if (mGreenColor == 0&&  b == false) {
                    mGreenColor = 1;
                }
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorGCsv.setText(String.valueOf(mGreenColor));
            }
        });
        binding.csvBSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int i, int select) {

            }

            @Override
            public void onSelectFinish(int id, int progress) {
                // Same clamp, scaling and all-zero rule as the red bar, applied to blue.
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                int blueColor = (int) ((progress / 100f) * 255);
                boolean b = leastOneColorThanZero(mRedColor, mGreenColor, blueColor);
                if (b) {
                    mBlueColor = blueColor;
                }
                if (mBlueColor == 0&&  b == false) {
                    mBlueColor = 1;
                }
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorBCsv.setText(String.valueOf(mBlueColor));
            }
        });
    }

    /**
     * 根据rgb设置 小段式进度
     *
     * @param rgb rgb
     */
    private void setColorSViewProgressByRgb(int[] rgb) {
        // Inverse of the bar scaling, truncated: 255 gives 100 and 128 gives 50, which a bar
        // release turns back into 127.
        int progressR = (int) ((rgb[0] / 255f) * 100);
        int progressG = (int) ((rgb[1] / 255f) * 100);
        int progressB = (int) ((rgb[2] / 255f) * 100);
        binding.csvRSelectCustomColor.setProgress(limitProgressValue(progressR));
        binding.csvGSelectCustomColor.setProgress(limitProgressValue(progressG));
        binding.csvBSelectCustomColor.setProgress(limitProgressValue(progressB));
        binding.tvSelectCustomColorRCsv.setText(String.valueOf(rgb[0]));
        binding.tvSelectCustomColorGCsv.setText(String.valueOf(rgb[1]));
        binding.tvSelectCustomColorBCsv.setText(String.valueOf(rgb[2]));
    }

    /**
     * Keeps a computed progress inside the bars' 0..100 range.
     */
    private int limitProgressValue(int value) {
        if (value > 100) value = 100;
        if (value < 0) value = 0;
        return value;
    }

    /**
     * 设置rgb颜色显示
     * @param r r
     * @param g g
     * @param b b
     */
    private void setRGBShowShape(int r, int g, int b) {
        // Every corner radius equals the preview side in pixels, and the bounds are a square of
        // that side.
        int width = getResources().getDimensionPixelSize(R.dimen.rgbPreviewSize);
        float[] out = {width, width, width, width, width, width, width, width};
        ShapeDrawable drawable1 = new ShapeDrawable(new RoundRectShape(out, null, null));
        drawable1.getPaint().setColor(Color.rgb(r,g,b));
        Rect rect2 = new Rect();
        rect2.top = 0;
        rect2.left = 0;
        rect2.bottom = width;
        rect2.right = width;
        drawable1.setBounds(rect2);
        binding.tvRgbShow.setBackground(drawable1);
    }
}
