/*
 * Drives the RGB colour page for a lamp device. The page has two colour pickers, a brightness seek
 * bar, RGB and white on/off switches, and a grid of preset and saved colours. Picker callbacks go
 * through rgbColorChange, which keeps the three colour fields, the R/G/B labels and the swatch in
 * step. Releasing or selecting a colour sends those fields plus mBrightness to the shared
 * Activity8683ViewModel. LiveData from that view model pushes device state back into the same
 * fields and views. Empty grid cells open SelectColorFragment, whose result returns through a
 * listener keyed by REQ_KEY_RGB_COLOR.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.just.agentweb.R;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorPickerView;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPicker;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.bean.CustomColorBean;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import schedulers.MainThreadScheduler;

import colors.ColorConverter;

import listeners.ColorPickListener;

/**
 * RGB模式
 */
@SuppressLint("NonConstantResourceId")
public class RgbFragment extends BaseFragment {

    /**
     * Request key used by two pieces of code: the result listener registered on the parent
     * fragment manager, and the SelectColorFragment opened for empty grid cells. The listener also
     * ignores results under any other key.
     */
    private static final String REQ_KEY_RGB_COLOR = "REQ_KEY_RGB_COLOR";
    /**
     * Columns in the custom colour grid. createAdapterData also pads the list to twice this, so at
     * least two full rows of 12 cells show.
     */
    private static final int SPAN_COUNT = 6;
    @BindView(R.id.colorSeekView)
    ColorSeekView mColorSeekView;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.colorPickerView)
    ColorPickerView mImageViewPicker;
    @BindView(R.id.myColor)
    MyColorPicker mMyColor;
    @BindView(R.id.tv_red_value)
    TextView tvRedValue;
    @BindView(R.id.tv_green_value)
    TextView tvGreenValue;
    @BindView(R.id.tv_blue_value)
    TextView tvBlueValue;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.tv_rgb_show)
    TextView tvRgbShow;
    @BindView(R.id.rv_custom_color)
    RecyclerView mRvCustomColor;
    @BindView(R.id.iv_rgb_switch)
    ImageView mIvRgbSwitch;
    @BindView(R.id.ll_white_switch)
    LinearLayout mLLWhiteSwitch;
    @BindView(R.id.iv_white_switch)
    ImageView mIvWhiteSwitch;

    private Activity8683ViewModel mViewModel;

    /**
     * Last colour components shown or sent, each 0–255. They start white and are overwritten by
     * every picker change, device settings update or grid tap, then read by saveRgbSettings.
     */
    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;
    /**
     * Brightness exactly as last passed to setBrightness. It is stored before clamping, so a value
     * outside 0–100 is kept and sent as is.
     */
    private int mBrightness = 1;
    /**
     * Each of these holds the image id its switch currently shows. setRgbSwitchView and
     * setWhiteLightSwitchView write 2131689572 when that lamp channel is on and 2131689571
     * otherwise, and the click handlers compare against them to work out the requested state.
     */
    private int mRgbSwitchResId = 2131689571;
    private int mWhiteSwitchResId = 2131689571;

    private Device8621cCustomColorAdapter mCustomColorAdapter;
    /**
     * Backing list handed to the grid adapter. createAdapterData clears and refills it in place,
     * so the adapter keeps the same list reference.
     */
    private final List<CustomColorBean> dataList = new ArrayList<>();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 2131493017;
    }

    public static RgbFragment newInstance() {
        return new RgbFragment();
    }

    @Override
    public void initView() {

        getUiDelegate().attachView(mLLWhiteSwitch);

        initFragmentResultListener();
        // Seeds the page with the default brightness and with white. rgbColorChange also sets the
        // three colour fields to 255 each and paints the labels and swatch.
        setBrightness(mBrightness);
        mImageViewPicker.setInitialColor(getResources().getColor(R.color.white));
        rgbColorChange(getResources().getColor(R.color.white));

    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
        initCustomColorAdapter();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Dragging the brightness bar only updates mBrightness and its label. The value reaches
        // the view model when onSelectColor fires, and saveRgbSettings sends it with the stored
        // colour.
        mColorSeekView.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectColor(int color, int brightness) {
                saveRgbSettings();
            }

            @Override
            public void onBrightnessChanged(int color, int brightness) {
                //亮度值
                setBrightness(brightness);
            }

        });

        //监听颜色选择
        mMyColor.setOnColorChangedListener(new MyColorPicker.OnColorChangedListener() {
            // Keeps the other picker in step and refreshes fields, labels and swatch on every
            // change. Sending to the device is left to onColorSelected.
            @Override
            public void onColorChanged(int newColor) {
                //当颜色改变时
                mImageViewPicker.setInitialColor(newColor);
                rgbColorChange(newColor);
            }
        });

        mMyColor.setOnColorSelectedListener(new MyColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                //当颜色被选定时
                saveRgbSettings();
            }
        });

        // Toggles which of the two pickers is visible and swaps this button's image. The picker
        // listeners keep both pickers synced, so the hidden one already shows the current colour
        // when revealed.
        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageViewPicker.getVisibility() == View.VISIBLE) {
                    mIvSwitch.setImageResource(2131689511);
                    mImageViewPicker.setVisibility(View.GONE);
                    mMyColor.setVisibility(View.VISIBLE);
                } else {
                    mIvSwitch.setImageResource(2131689519);
                    mMyColor.setVisibility(View.GONE);
                    mImageViewPicker.setVisibility(View.VISIBLE);
                }
            }
        });

        mImageViewPicker.setColorListener(new ColorPickListener() {
            @Override
            public void onColorPicked(int argb, boolean isPick, boolean triggerByUp) {
                // Only picks count. While the finger moves, the UI follows; the colour is sent
                // once, when the pick ends with triggerByUp set.
                if (isPick) {
                    mMyColor.setColor(argb);
                    rgbColorChange(argb);
                    if (triggerByUp) {
                        saveRgbSettings();
                    }
                }
            }
        });

        // Each click sends both channel states. This one requests the RGB state opposite to the
        // shown image (true when it shows 2131689571) and keeps the white state as displayed; the
        // white switch below does the reverse.
        rxClickById(R.id.iv_rgb_switch)
                .F(o -> saveRgbWhiteSwitchSettings(mRgbSwitchResId == 2131689571, mWhiteSwitchResId == 2131689572));

        rxClickById(R.id.iv_white_switch)
                .F(o -> saveRgbWhiteSwitchSettings(mRgbSwitchResId == 2131689572, mWhiteSwitchResId == 2131689571));

    }

    /**
     * 注册接收其他页面返回的自定义颜色数据
     */
    private void initFragmentResultListener() {
        getParentFragmentManager().setFragmentResultListener(REQ_KEY_RGB_COLOR, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // The guard repeats the registration key. The parcelable colour is wrapped in a
                // new CustomColorBean, stored, and the grid is then rebuilt.
                if (REQ_KEY_RGB_COLOR.equals(requestKey)) {
                    //获取数据
                    ColorBeanTable colorBean = result.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                    result.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                    final CustomColorBean bean = new CustomColorBean();
                    bean.setColorBean(colorBean);
                    saveAddColor(bean);
                }
            }
        });
    }

    /**
     * 保存颜色到本地
     */
    private void saveAddColor(final CustomColorBean bean) {
        // Stores the colour through the view model, then reloads the whole grid from the database.
        mViewModel.saveLocalColorData(bean);
        refreshCustomColor();
    }


    private void initViewModel() {
        // The view model comes from the application singleton rather than a ViewModelProvider, so
        // it is shared with anything else that obtains it there. The observers below are tied to
        // this fragment's lifecycle.
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        mViewModel.getSettingsLiveData().observe(this, this::setRgbViewUi);
        mViewModel.getLocalColorLivaData().observe(this, integer -> refreshCustomColor());
        mViewModel.getHomePageLiveData().observe(this,setViewBean ->
                setRgbSwitchView(setViewBean.getIsLampRgb() == 1));
    }

    /**
     * Returns early when there is no bean or colour. The three fields take the device values
     * before the all-zero check, so black (0,0,0) still lands in the fields but leaves the
     * pickers, labels and swatch untouched. Brightness and both switch images are updated either
     * way.
     */
    private void setRgbViewUi(Device8683SettingsBean rgbBean) {
        if (rgbBean == null || rgbBean.getColour() == null) {
            return;
        }
        final Device8621cColorSetBean.Colour colour = rgbBean.getColour();

        //设置彩盘颜色
        int rgb = Color.rgb(colour.getR(), colour.getG(),
                colour.getB());
        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();
        if (leastOneColorThanZero(mRedColor, mGreenColor, mBlueColor)) {
            //这里要判断RGB是否是有一种不为0的状态
            mImageViewPicker.setInitialColor(rgb);
            mMyColor.setColor(rgb);
            rgbColorChange(rgb);
        }

        //设置亮度
        setBrightness(colour.getLuminance());

        //RGB开关是否选中
        setRgbSwitchView(rgbBean.getIsLampRgb() == 1);
        setWhiteLightSwitchView(rgbBean.getIsLampW() == 1);
    }

    public void rgbColorChange(int newColor) {
        // The components at indexes 0, 1 and 2 are used as red, green and blue. The seek bar
        // gradient starts from the new colour.
        final int[] rgb = ColorConverter.toRgb(newColor);

        //改变渐变色
        mColorSeekView.setStartColor(newColor);
        //rgb
        mRedColor = rgb[0];
        mGreenColor = rgb[1];
        mBlueColor = rgb[2];
        setRgbTextView(rgb[0], rgb[1], rgb[2]);
        setRGBShowShape(rgb[0], rgb[1], rgb[2]);
    }

    private void saveRgbSettings() {
        // Sends the stored fields, not the pickers' current colour, so callers must update the
        // fields first.
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mBrightness);
    }

    private void saveRgbWhiteSwitchSettings(boolean rgbOpen, boolean whiteOpen) {
        mViewModel.updateBlbyLampRgbwIsOpen(rgbOpen, whiteOpen);
    }

    /**
     * The seek bar and mBrightness receive the raw value; only the label is clamped. For example,
     * 120 shows 100 and -5 shows 0.
     */
    private void setBrightness(int luminance) {
        mColorSeekView.setProgress(luminance);
        mBrightness = luminance;
        if (luminance <= 0) {
            luminance = 0;
        } else if (luminance >= 100) {
            luminance = 100;
        }
        final String brightnessValue = getResources().getString(2131820685, String.valueOf(luminance));
        tvBrightness.setText(brightnessValue);
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Builds a fresh drawable on each call. The same dimension serves as all eight corner radii (x
     * and y for four corners) and as both sides of the bounds, and the fill is the given colour.
     */
    private void setRGBShowShape(int r, int g, int b) {
        //rgb_show圆形
        final int radius = getResources().getDimensionPixelSize(2131165472);
        final float[] floats = new float[]{(float) radius, (float) radius,
                (float) radius, (float) radius, (float) radius, (float) radius,
                (float) radius, (float) radius};
        final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(floats, null, null));
        shapeDrawable.getPaint().setColor(Color.rgb(r, g, b));
        final Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = radius;
        rect.right = radius;
        shapeDrawable.setBounds(rect);
        tvRgbShow.setBackground(shapeDrawable);
    }

    private void setRgbTextView(int redValue, int greenValue, int blueValue) {
        //R的颜色值
        tvRedValue.setText(String.format("R:%s", getResources().getString(2131821163, String.valueOf(redValue))));
        tvGreenValue.setText(String.format("G:%s", getResources().getString(2131820894, String.valueOf(greenValue))));
        tvBlueValue.setText(String.format("B:%s", getResources().getString(2131820675, String.valueOf(blueValue))));
    }

    /**
     * Records which image id is shown so the click handlers can derive the next state, then sets
     * that image.
     */
    private void setRgbSwitchView(boolean isLampRgb) {
        if (isLampRgb) {
            mRgbSwitchResId = 2131689572;
        } else {
            mRgbSwitchResId = 2131689571;
        }
        setGlideResId(mIvRgbSwitch, mRgbSwitchResId);
    }

    private void setWhiteLightSwitchView(boolean isLampWhiteLight) {
        if (isLampWhiteLight) {
            mWhiteSwitchResId = 2131689572;
        } else {
            mWhiteSwitchResId = 2131689571;
        }
        setGlideResId(mIvWhiteSwitch, mWhiteSwitchResId);
    }

    private void setGlideResId(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }


    private void initCustomColorAdapter() {
        // Grid with SPAN_COUNT columns over dataList. The list is empty until the first refresh at
        // the end of this method fills it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        mCustomColorAdapter = new Device8621cCustomColorAdapter(dataList);
        mRvCustomColor.setLayoutManager(gridLayoutManager);
        mRvCustomColor.setAdapter(mCustomColorAdapter);
        mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorItemClickListener() {
            @Override
            public void onItemLongClick(int position) {
                //长按，移除颜色
                final CustomColorBean bean = mCustomColorAdapter.getData().get(position);
                // Long press deletes only a filled cell beyond the six presets at indexes 0–5,
                // then rebuilds the grid. For example, position 6 (the first saved colour) is
                // removed, while position 3 is ignored.
                if (bean != null && bean.isHasColor()) {
                    //前6个(包括第6个)预设的背景不可删除
                    if (position > 5) {
                        mViewModel.deleteLocalColorData(bean);
                        refreshCustomColor();
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                //如果有颜色就直接展示在色盘上，如果没有颜色，就跳转色表
                final CustomColorBean bean = mCustomColorAdapter.getData().get(position);
                if (bean  == null) {
                    return;
                }

                // A filled cell sends its colour immediately with the current brightness, without
                // moving the pickers. An empty cell opens the colour table, and because isHasColor
                // is false in that branch, the conditional passes null.
                if (bean.isHasColor()) {
                    mRedColor = bean.getColorBean().getR();
                    mGreenColor = bean.getColorBean().getG();
                    mBlueColor = bean.getColorBean().getB();
                    saveRgbSettings();
                } else {
                    final SelectColorFragment colorFragment = SelectColorFragment.newInstance(
                            bean.isHasColor() ? bean.getColorBean().clone() : null, REQ_KEY_RGB_COLOR);
                    goToFragment(colorFragment);
                }
            }
        });

        refreshCustomColor();
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // Adds rather than replaces, so this fragment stays beneath the new one in the activity's
        // container.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    @SuppressLint("CheckResult")
    private void createAdapterData(final int presetColorBottomCount) {

        // Reads the saved colours for the view model's device MAC from Room. The chain uses the
        // main thread scheduler and is bound to end at DESTROY, and errors are only logged.
        AppDataBase.getInstance(activity).colorBeanTableDao().getColorListByMac(mViewModel.getDeviceMac())
                .d(MainThreadScheduler.mainThread())
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .s(colorBeanTables -> {
                    // Each result rebuilds the whole list. The six fixed presets always come
                    // first, which the long-press position guard relies on.
                    dataList.clear();
                    //预设基础可选颜色
                    dataList.add(new CustomColorBean(255, 0, 0));
                    dataList.add(new CustomColorBean(0, 255, 0));
                    dataList.add(new CustomColorBean(0, 0, 255));
                    dataList.add(new CustomColorBean(255, 255, 255));
                    dataList.add(new CustomColorBean(255, 132, 0));
                    dataList.add(new CustomColorBean(255, 0, 234));

                    if (!isEmpty(colorBeanTables)) {
                        //增加自定义颜色
                        for (ColorBeanTable colorBeanTable : colorBeanTables) {
                            final CustomColorBean bean = new CustomColorBean();
                            bean.setColorBean(colorBeanTable);
                            dataList.add(bean);
                        }
                    }
                    //不足两行时用空白项补齐
                    final int modNumber = presetColorBottomCount * 2;
                    if (dataList.size() < modNumber) {
                        final int differ = modNumber - dataList.size();
                        for (int i = 0; i < differ; i++) {
                            dataList.add(new CustomColorBean());
                        }
                    }

                    mCustomColorAdapter.notifyDataSetChanged();

                }, e -> LogUtils.log(e.getMessage()));
    }

    /**
     * 刷新自定义色板
     */
    private void refreshCustomColor() {
        createAdapterData(SPAN_COUNT);
    }

    /**
     * True unless all three are zero. For example, (0,0,1) passes and (0,0,0) does not.
     */
    private boolean leastOneColorThanZero(int red, int green, int blue) {
        //当颜色的值全为0时就不需要设置UI
        return !(red == 0 && green == 0 && blue == 0);
    }


}
