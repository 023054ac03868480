/*
 * Lets the user pick one RGB colour, either from a colour picker view or from three per-channel
 * seek bars, and hands it back through the Fragment Result API. newInstance stores an optional
 * starting ColorBeanTable and a request key in the arguments, and initData reads them. initView
 * pushes the working colour into the picker, the bars and the labels. Both the picker and the bars
 * write the shared mRedColor, mGreenColor and mBlueColor fields, which saveRgbSettings copies into
 * the result before removing the page. The back key and the back button close the page without
 * posting any result.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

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
     * Working channel values, each 0 to 255. They start as white (255, 255, 255), so a page opened
     * without data shows white, and save copies them into the result.
     */
    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;


    /**
     * 数据集合
     */
    private ColorBeanTable mData;
    private static final String ARG_SELECT_COLOR_KEY = "ARG_SELECT_COLOR_KEY";
    private static final String ARG_SELECT_COLOR_REQ_KEY = "ARG_SELECT_COLOR_REQ_KEY";

    /**
     * Request key from the arguments; the result is posted under it on the parent fragment
     * manager. An empty or missing key makes save do nothing.
     */
    private String mReqKey;
    /**
     * 选择颜色的返回key
     */
    public static final String ARG_SELECT_COLOR_RESULT_ADD_KEY = "ARG_SELECT_COLOR_RESULT_ADD_KEY";
    /**
     * Bundle key for the cloned ColorBeanTable in the result. The ADD key above carries true when
     * no starting data was passed and a new entry was created.
     */
    public static final String ARG_SELECT_COLOR_RESULT_DATA_KEY = "ARG_SELECT_COLOR_RESULT_DATA_KEY";

    /**
     * 判断是不是纯黑色
     */
    private boolean leastOneColorThanZero(int r, int g, int b) {
        // Returns true when the colour may be used, that is, when at least one channel is above
        // zero. For (0, 0, 0) it shows an error toast and returns false.
        boolean pureBlack = (r == 0) && (g == 0) && (b == 0);
        if (pureBlack) {
            getUiDelegate().showToast(getString(R.string.color_all_zero_tip), ToastDialog.Type.ERROR);
        }
        return !pureBlack;

    }

    /**
     * A null data leaves its key out of the arguments, so initData reads null. saveRgbSettings
     * then creates a new ColorBeanTable and reports it as an addition.
     */
    public static SelectColorFragment newInstance(@Nullable ColorBeanTable data, String reqKey) {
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
     * 根据颜色，设置rgb的进度
     */
    @SuppressLint("SetTextI18n")
    private void rgbColorChange(int currentColor) {
        // Indices 0 to 2 of toRgb's result are taken as red, green and blue. This is the one path
        // that refreshes everything at once: the fields, the seek bars with their numbers, the
        // R/G/B labels and the swatch.
        int[] rgb = ColorConverter.toRgb(currentColor);
        mRedColor = rgb[0];
        mGreenColor = rgb[1];
        mBlueColor = rgb[2];
        setColorSViewProgressByRgb(rgb);
        //控制器上面的显示
        binding.tvRedValue.setText("R:" + getResources().getString(R.string.red_value_format, String.valueOf(mRedColor)));
        binding.tvGreenValue.setText("G:" + getResources().getString(R.string.green_value_format, String.valueOf(mGreenColor)));
        binding.tvBlueValue.setText("B:" + getResources().getString(R.string.blue_value_format, String.valueOf(mBlueColor)));
        setRGBShowShape(rgb[0], rgb[1], rgb[2]);
    }

    private void saveRgbSettings() {
        // Without a request key there is nowhere to post the result, so nothing is sent and the
        // page stays open.
        if (TextUtils.isEmpty(mReqKey)) {
            return;
        }

        boolean isAdd = false;
        if (mData == null) {
            isAdd = true;
            //新建
            mData = new ColorBeanTable();
        }
        mData.setR(mRedColor);
        mData.setG(mGreenColor);
        mData.setB(mBlueColor);
        Bundle bundle = new Bundle();
        // A clone of mData goes into the bundle, not mData itself. isAdd is true only when no data
        // came in through the arguments.
        bundle.putParcelable(ARG_SELECT_COLOR_RESULT_DATA_KEY, mData.clone());
        bundle.putBoolean(ARG_SELECT_COLOR_RESULT_ADD_KEY, isAdd);
        getParentFragmentManager().setFragmentResult(mReqKey, bundle);
        // The page is removed only after the result has been posted.
        AlarmTimeUtils.removeFragment(this);
    }


    /**
     * 根据RGB设置进度
     */
    private void setColorSViewProgressByRgb(int[] rgb) {
        //获取rgb以设置view的进度
        int progressR = (int) ((rgb[0] / 255.0F) * 100);
        int progressG = (int) ((rgb[1] / 255.0F) * 100);
        int progressB = (int) ((rgb[2] / 255.0F) * 100);
        // Each 0–255 channel maps to 0–100 progress by truncation. For example, 128 gives
        // 128/255*100 = 50.19, so progress is 50. limitProgressValue keeps the value within 0 to
        // 100.
        binding.csvRSelectCustomColor.setProgress(limitProgressValue(progressR));
        binding.csvGSelectCustomColor.setProgress(limitProgressValue(progressG));
        binding.csvBSelectCustomColor.setProgress(limitProgressValue(progressB));
        binding.tvSelectCustomColorRCsv.setText(String.valueOf(rgb[0]));
        binding.tvSelectCustomColorGCsv.setText(String.valueOf(rgb[1]));
        binding.tvSelectCustomColorBCsv.setText(String.valueOf(rgb[2]));
    }

    /**
     * 设置选中值的显示
     */
    private void setRGBShowShape(int r, int g, int b) {
        // Every corner radius, x and y for all four corners, equals the side length. The bounds
        // are a size-by-size square at the origin, and the drawable becomes the swatch view's
        // background.
        int size = getResources().getDimensionPixelSize(R.dimen.wp8621c_choose_color_show_rgb_size);
        float[] outerR = new float[]{size, size, size, size, size, size, size, size};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        shapeDrawable.getPaint().setColor(Color.rgb(r, g, b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = size;
        rect.right = size;
        shapeDrawable.setBounds(rect);
        binding.tvRgbShow.setBackground(shapeDrawable);
    }

    /**
     * 将进度限制在0到100之间
     *
     * @param progress 值
     */
    private int limitProgressValue(int progress) {
        // Out-of-range values are clamped, so -5 becomes 0 and 130 becomes 100.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // When data is present, its channels replace the default white in all views. Otherwise the
        // fields stay at 255.
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_SELECT_COLOR_KEY);
            mReqKey = getArguments().getString(ARG_SELECT_COLOR_REQ_KEY);
        }
        if (mData != null) {
            rgbColorChange(Color.rgb(mData.getR(), mData.getG(), mData.getB()));
        }

    }

    /**
     * 初始化View如果需要做一些View相关的事，可以在该方法中实现
     */
    @Override
    public void initView() {
        // Builds the colour from the fields, which hold what initData set or the white defaults.
        // It is set as the picker's starting colour, and then all views are re-synced through
        // rgbColorChange.
        int currentColorValue = Color.rgb(mRedColor, mGreenColor, mBlueColor);
        binding.imageViewPicker.setInitialColor(currentColorValue);
        // Each bar gets a pure red, green or blue start colour at full alpha.
        binding.csvRSelectCustomColor.setStartColor(Color.argb(255, 255, 0, 0));
        binding.csvGSelectCustomColor.setStartColor(Color.argb(255, 0, 255, 0));
        binding.csvBSelectCustomColor.setStartColor(Color.argb(255, 0, 0, 255));
        rgbColorChange(currentColorValue);
    }

    /**
     * 返回时移除当前页面
     */
    @Override
    public void onBack() {
        // Closes the page without posting a result, the same as the back button.
        AlarmTimeUtils.removeFragment(this);
    }

    /**
     * 设置监听
     * <p>
     * Set the listener
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Closing here sends no result; only the save button reaches setFragmentResult.
        rxClickById(ViewIds.backButton).subscribe(unit -> AlarmTimeUtils.removeFragment(this));
        rxClickById(ViewIds.saveButton).subscribe(unit -> saveRgbSettings());
        binding.imageViewPicker.setOnColorPickListener(new MyColorPickerView.OnColorPickListener() {
            @Override
            public void onColorPick(int color, boolean fromUser, boolean isOver) {
                // Only callbacks with fromUser set are applied; isOver is ignored.
                if (fromUser) {
                    // rgbColorChange overwrites all three fields, so a picked colour replaces any
                    // earlier bar edits. The all-zero check is not run on this path.
                    rgbColorChange(color);
                }
            }
        });

        binding.csvRSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int index, int id) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectFinish(int index, int progress) {
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }
                // Progress is clamped to 0–100 and then scaled to 0–255 by truncation. For
                // example, 50 gives 0.5*255 = 127.5, so the value is 127.
                int newColor = (int) (((float) progress / 100) * 255);
                // The flag is true when the new red value leaves at least one channel above zero,
                // and the value is then accepted. When it is false, green, blue and the new red
                // are all 0. Red then keeps its old value, or becomes 1 if it was already 0, so
                // this bar never leaves the colour at (0, 0, 0).
                boolean notUpdate = leastOneColorThanZero(newColor, mGreenColor, mBlueColor);
                if (notUpdate) {
                    mRedColor = newColor;
                }
                if (mRedColor == 0 && !notUpdate) {
                    mRedColor = 1;
                }
                // Only the picker and this channel's number are refreshed here; the bar keeps the
                // position where the user left it.
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorRCsv.setText(String.valueOf(mRedColor));
            }
        });

        binding.csvGSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int index, int id) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectFinish(int index, int progress) {
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }

                // Same mapping and all-zero rule as the red bar, applied to green.
                int newColor = (int) (((float) Math.min(100, progress) / 100) * 255);
                boolean notUpdate = leastOneColorThanZero(mRedColor, newColor, mBlueColor);
                if (notUpdate) {
                    mGreenColor = newColor;
                }
                if (mGreenColor == 0 && !notUpdate) {
                    mGreenColor = 1;
                }
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorGCsv.setText(String.valueOf(mGreenColor));
            }
        });

        binding.csvBSelectCustomColor.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int index, int id) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectFinish(int index, int progress) {
                if (progress < 0) {
                    progress = 0;
                }
                // The if clamps only negative progress. Math.min caps the top at 100, which gives
                // the same 0–255 mapping as the other bars.
                int newColor = (int) (((float) (Math.min(100, progress)) / 100) * 255);
                boolean notUpdate = leastOneColorThanZero(mRedColor, mGreenColor, newColor);
                if (notUpdate) {
                    mBlueColor = newColor;
                }
                if (mBlueColor == 0 && !notUpdate) {
                    mBlueColor = 1;
                }
                binding.imageViewPicker.setInitialColor(Color.rgb(mRedColor, mGreenColor, mBlueColor));
                binding.tvSelectCustomColorBCsv.setText(String.valueOf(mBlueColor));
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
    public Fragment8621cSelectColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container.
        return Fragment8621cSelectColorBinding.inflate(inflater, container, false);
    }


    /**
     * 获取标题Id
     */
    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * 是否监听返回键
     */
    @Override
    public boolean monitorBackKey() {
        return true;
    }


}
