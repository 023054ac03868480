/*
 * Lets the user pick an RGB colour with a colour picker area and three channel sliders, then
 * returns the result to the parent fragment manager under the request key the fragment was created
 * with. The three channel fields are the shared state: rgbColorChange sets all of them and every
 * view from a single colour, while each slider changes only its own channel and the picker area. A
 * slider change that would make all three channels zero is refused with an error toast. Saving
 * writes the channels into the given ColorBeanTable, or into a new one, and closes the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import colorlistener.OnColorChangedListener;
import colorutils.ColorUtils;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorPickerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.view.dialog.ToastDialog;

/**
 * Fragment：拾色器
 */
@SuppressLint("NonConstantResourceId")
public class SelectColorFragment extends BaseFragment {
    /**
     * Keys of the result Bundle: the colour table, and whether that table was created here rather
     * than passed in.
     */
    public final static String ARG_SELECT_COLOR_RESULT_DATA_KEY = "ARG_SELECT_COLOR_RESULT_DATA_KEY";
    public final static String ARG_SELECT_COLOR_RESULT_ADD_KEY = "ARG_SELECT_COLOR_RESULT_ADD_KEY";

    /**
     * Argument keys used only between newInstance and initData.
     */
    private final static String ARG_SELECT_COLOR_KEY = "ARG_SELECT_COLOR_KEY";
    private final static String ARG_SELECT_COLOR_REQ_KEY = "ARG_SELECT_COLOR_REQ_KEY";

    @BindView(2131297450)
    TextView tvRedValue;

    @BindView(2131297448)
    TextView tvGreenValue;

    @BindView(2131297445)
    TextView tvBlueValue;

    @BindView(2131297940)
    TextView mTvCsvRedValue;

    @BindView(2131297939)
    TextView mTvCsvGreenValue;

    @BindView(2131297937)
    TextView mTvCsvBlueValue;

    @BindView(2131297451)
    TextView tvRgbShow;

    @BindView(2131296493)
    ColorSeekView mColorRedSeekView;
    @BindView(2131296492)
    ColorSeekView mColorGreenSeekView;
    @BindView(2131296486)
    ColorSeekView mColorBlueSeekView;

    @BindView(2131296660)
    ColorPickerView mImageViewPicker;

    /**
     * Working channel values, each 0..255, which saveRgbSettings copies into the result; they
     * start as white.
     */
    private int mRedColor = 255;//默认红色
    private int mGreenColor = 255;//默认绿色
    private int mBlueColor = 255;//默认蓝色
    private ColorBeanTable mData;
    private String mReqKey;

    /**
     * Returns false and shows an error toast when all three channels are zero, so callers keep the
     * previous value; any non-zero channel passes.
     */
    private boolean leastOneColorThanZero(int r, int g, int b) {
        boolean isAllZero = (r == 0 && g == 0 && b == 0);
        if (isAllZero) {
            getUiDelegate().showToast(getString(2131820944), ToastDialog.Type.ERROR);
        }
        return !isAllZero;
    }

    /**
     * The colour is stored only when one is given; without it initData leaves mData null, and
     * saveRgbSettings later creates a new table and reports it as added.
     */
    public static SelectColorFragment newInstance(ColorBeanTable colorBean, String reqKey) {
        SelectColorFragment selectColorFragment = new SelectColorFragment();
        Bundle args = new Bundle();
        if (colorBean != null) {
            args.putParcelable(ARG_SELECT_COLOR_KEY, colorBean);
        }
        args.putString(ARG_SELECT_COLOR_REQ_KEY, reqKey);
        selectColorFragment.setArguments(args);
        return selectColorFragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492946;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_SELECT_COLOR_KEY);
            mReqKey = getArguments().getString(ARG_SELECT_COLOR_REQ_KEY);
        }
        // A passed-in colour replaces the channel fields and refreshes the views through
        // rgbColorChange.
        if (mData != null) {
            int defaultColor = Color.rgb(mData.getR(), mData.getG(), mData.getB());//默认颜色
            rgbColorChange(defaultColor);
        }
    }

    @Override
    public void initView() {
        // Built from the channel fields, which are white unless rgbColorChange has already copied
        // a passed-in colour into them.
        int defaultColor = Color.rgb(mRedColor, mGreenColor, mBlueColor);
        mImageViewPicker.setInitialColor(defaultColor);
        // Each channel slider is tinted with its own pure colour.
        mColorRedSeekView.setStartColor(Color.argb(255, 255, 0, 0));
        mColorGreenSeekView.setStartColor(Color.argb(255, 0, 255, 0));
        mColorBlueSeekView.setStartColor(Color.argb(255, 0, 0, 255));
        rgbColorChange(defaultColor);
    }

    @Override
    public void onBack() {
        AppointmentUtils.closeFragment(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(2131296781).subscribe(o -> AppointmentUtils.closeFragment(this));
        rxClickById(2131297938).subscribe(o -> saveRgbSettings());
        mImageViewPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, boolean fromUser, boolean flag) {
                // Changes not flagged as coming from the user are ignored, so only touches on the
                // picker area rewrite the channels.
                if (fromUser)
                    rgbColorChange(color);
            }
        });

        mColorRedSeekView.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onColorSelected(int i, int progress) {
            }

            @Override
            public void onColorChanged(int i, int progress) {
                // Progress is clamped to 0..100 and scaled to 0..255 with truncation: progress 50
                // gives 127.5, stored as 127, and 100 gives 255.
                int curProgress = progress;
                if (curProgress < 0) {
                    curProgress = 0;
                } else {
                    if (curProgress > 100) {
                        curProgress = 100;
                    }
                }
                int redColorValue = (int) (curProgress / 100f * 255);
                // If this value would make all three channels zero, the old red value is kept and
                // a toast is shown.
                boolean oneColorThanZero = leastOneColorThanZero(redColorValue, mGreenColor, mBlueColor);
                if (oneColorThanZero) {
                    mRedColor = redColorValue;
                }
                // When the change was refused and red is already 0, red is forced to 1, so the
                // stored colour never becomes pure black.
                if (mRedColor == 0 && !oneColorThanZero) {
                    mRedColor = 1;
                }
                // Only the picker area and this slider's number are refreshed; the R/G/B labels
                // and the swatch change only through rgbColorChange.
                mImageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));//改变颜色选择区域颜色
                mTvCsvRedValue.setText(String.valueOf(mRedColor));
            }
        });
        mColorGreenSeekView.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onColorSelected(int i, int progress) {
            }

            @Override
            public void onColorChanged(int i, int progress) {
                int curProgress = progress;
                if (curProgress < 0) {
                    curProgress = 0;
                } else {
                    if (curProgress > 100) {
                        curProgress = 100;
                    }
                }
                int greenColorValue = (int) (curProgress / 100f * 255);
                // Same clamping, scaling and all-zero guard as the red slider, applied to green.
                boolean oneColorThanZero = leastOneColorThanZero(mRedColor, greenColorValue, mBlueColor);
                if (oneColorThanZero) {
                    mGreenColor = greenColorValue;
                }
                if (mGreenColor == 0 && !oneColorThanZero) {
                    mGreenColor = 1;
                }
                mImageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));//改变颜色选择区域颜色
                mTvCsvGreenValue.setText(String.valueOf(mGreenColor));
            }
        });
        mColorBlueSeekView.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onColorSelected(int i, int progress) {
            }

            @Override
            public void onColorChanged(int i, int progress) {
                int curProgress = progress;
                if (curProgress < 0) {
                    curProgress = 0;
                } else {
                    if (curProgress > 100) {
                        curProgress = 100;
                    }
                }
                int blueColorValue = (int) (curProgress / 100f * 255);
                // Same clamping, scaling and all-zero guard as the red slider, applied to blue.
                boolean oneColorThanZero = leastOneColorThanZero(mRedColor, mGreenColor, blueColorValue);
                if (oneColorThanZero) {
                    mBlueColor = blueColorValue;
                }
                if (mBlueColor == 0 && !oneColorThanZero) {
                    mBlueColor = 1;
                }
                mImageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));//改变颜色选择区域颜色
                mTvCsvBlueValue.setText((String.valueOf(mBlueColor)));
            }
        });
    }

    /**
     * Without a request key nothing is sent and the fragment stays open.
     */
    private void saveRgbSettings() {
        if (TextUtils.isEmpty(mReqKey)) {
            return;
        }
        boolean isAdd = false;
        if (mData == null) {
            mData = new ColorBeanTable();
            isAdd = true;
        }
        mData.setR(mRedColor);
        mData.setG(mGreenColor);
        mData.setB(mBlueColor);
        // Fragment：结果
        Bundle bundle = new Bundle();
        // The result carries mData.clone() rather than mData itself, together with the isAdd flag.
        bundle.putParcelable(ARG_SELECT_COLOR_RESULT_DATA_KEY, mData.clone());
        bundle.putBoolean(ARG_SELECT_COLOR_RESULT_ADD_KEY, isAdd);
        // 通过Fragment返回值
        getParentFragmentManager().setFragmentResult(mReqKey, bundle);
        // 关闭Fragment
        AppointmentUtils.closeFragment(this);
    }

    /**
     * Clamps to 0..100; for example, 120 becomes 100 and -3 becomes 0.
     */
    private int limitProgressValue(int progress) {
        int limitProgress = progress;
        if (progress > 100) {
            limitProgress = 100;
        }
        if (progress < 0) {
            limitProgress = 0;
        }
        return limitProgress;
    }

    /**
     * The one path that sets all three channels from a single colour and refreshes the sliders,
     * number texts, R/G/B labels and swatch together.
     */
    private void rgbColorChange(int color) {
        int[] rgb = ColorUtils.colorToRgb(color);
        mRedColor = rgb[0];
        mGreenColor = rgb[1];
        mBlueColor = rgb[2];
        setColorSViewProgressByRgb(rgb);
        tvRedValue.setText(String.format("R:%s", getResources().getString(2131821163, String.valueOf(mRedColor))));
        tvGreenValue.setText(String.format("G:%s", getResources().getString(2131820894, String.valueOf(mGreenColor))));
        tvBlueValue.setText((String.format("B:%s", getResources().getString(2131820675, String.valueOf(mBlueColor)))));
        setRGBShowShape(rgb[0], rgb[1], rgb[2]);
    }

    private void setColorSViewProgressByRgb(int[] rgb) {
        // Scales 0..255 back to 0..100 with truncation, so 255 gives 100 and 127 gives 49; slider
        // progress 50 therefore comes back as 49 after a round trip.
        int redProgress = (int) ((rgb[0] / 255f) * 100);
        int greenProgress = (int) ((rgb[1] / 255f) * 100);
        int blueProgress = (int) ((rgb[2] / 255f) * 100);
        mColorRedSeekView.setProgress(limitProgressValue(redProgress));
        mColorGreenSeekView.setProgress(limitProgressValue(greenProgress));
        mColorBlueSeekView.setProgress(limitProgressValue(blueProgress));
        mTvCsvRedValue.setText(String.valueOf(rgb[0]));
        mTvCsvGreenValue.setText(String.valueOf(rgb[1]));
        mTvCsvBlueValue.setText(String.valueOf(rgb[2]));
    }

    /**
     * Draws the swatch as an opaque ShapeDrawable; one dimension value serves as every corner
     * radius and as both the width and the height of the bounds.
     */
    private void setRGBShowShape(int r, int g, int b) {
        int density = getResources().getDimensionPixelSize(2131165472);
        /*绘制形状*/
        float[] corner = new float[8];
        for (int i = 0; i < corner.length; i++) {
            corner[i] = density;
        }
        RoundRectShape roundRectShape = new RoundRectShape(corner, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.rgb(r, g, b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = density;
        rect.right = density;
        shapeDrawable.setBounds(rect);
        tvRgbShow.setBackground(shapeDrawable);
    }

}
