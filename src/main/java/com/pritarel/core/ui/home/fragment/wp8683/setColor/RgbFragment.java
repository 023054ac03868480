/*
 * Fragment that lets the user set a lamp's RGB color and brightness and keeps the screen in step
 * with a shared view model. Settings from the view model flow into setRgbViewUi, which updates the
 * pickers, brightness bar, labels, preview and switch icons. User input from the image picker,
 * color wheel, seek bar or color grid updates the mRedColor/mGreenColor/mBlueColor fields, and
 * saveRgbSettings sends them when an interaction finishes. The color grid is rebuilt from a Room
 * query on the device MAC. An empty slot opens SelectColorFragment, whose result returns through a
 * fragment result listener and is saved as a new custom color. initViewModel must run before the
 * grid is built, because the query reads the device MAC from the view model.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPicker;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683HomeDataBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentRgbBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

import app.util.ObjectFactory;

import colorutil.ColorConverter;

import com.pritarel.core.view.MyColorPickerView;

@SuppressLint("NonConstantResourceId")
public class RgbFragment extends BaseFragment<FragmentRgbBinding> {

    /**
     * Column count of the color grid; createAdapterData also uses it to pad the list to two full
     * rows, 6 * 2 = 12 slots.
     */
    private static final int SPAN_COUNT = 6;

    /**
     * Used both as the request key passed to SelectColorFragment and as the key this fragment
     * listens on, so the picked color comes back to onFragmentResult.
     */
    private static final String REQ_KEY_RGB_COLOR = "REQ_KEY_RGB_COLOR";

    /**
     * Same list instance given to the adapter's constructor and cleared and refilled in place on
     * each reload; indices 0–5 always hold the fixed presets, which the long-press guard relies
     * on.
     */
    private final List<CustomColorBean> dataList = new ArrayList<>();

    private Device8621cCustomColorAdapter mCustomColorAdapter;
    private Activity8683ViewModel mViewModel;

    /**
     * Current channel values, set from view model settings, grid clicks and picker callbacks, and
     * read by saveRgbSettings.
     */
    private int mRedColor = 255;
    private int mGreenColor = 255;
    private int mBlueColor = 255;
    /**
     * 亮度
     */
    private int mBrightness = 1;
    /**
     * The drawable ids double as switch state: the click handlers compare them with
     * switch_off/switch_on to work out the toggled values to send.
     */
    private int mRgbSwitchResId = R.drawable.switch_off;
    private int mWhiteSwitchResId = R.drawable.switch_off;

    @SuppressLint("CheckResult")
    private void createAdapterData(int spanCount) {
        // The subscription is bound to the DESTROY event, so emissions stop once the fragment is
        // destroyed; errors are only logged and leave the grid as it was.
        AppDataBase.getInstance(activity).colorBeanTableDao().queryByMac(mViewModel.getDeviceMac())
                .compose(ObjectFactory.createStore())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(data -> {
                    // The list is cleared before rebuilding so repeated emissions don't stack
                    // entries; six fixed presets always come first.
                    dataList.clear();
                    dataList.add(new CustomColorBean(0xff, 0x0, 0x0));
                    dataList.add(new CustomColorBean(0x0, 0xff, 0x0));
                    dataList.add(new CustomColorBean(0x0, 0x0, 0xff));
                    dataList.add(new CustomColorBean(0xff, 0xff, 0xff));
                    dataList.add(new CustomColorBean(0xff, 0x84, 0x0));
                    dataList.add(new CustomColorBean(0xff, 0x0, 0xea));

                    // Saved colors follow the presets in the order the query returns them.
                    if (!isEmpty(data)) {
                        for (ColorBeanTable colorBeanTable : data) {
                            CustomColorBean customColorBean = new CustomColorBean();
                            customColorBean.setColorBean(colorBeanTable);
                            dataList.add(customColorBean);
                        }
                    }

                    // fill up to two rows with empty slots
                    int defaultColorSize = spanCount * 2;
                    // Example: 6 presets + 3 saved = 9 < 12, so 3 blank beans are appended; with 6
                    // + 8 = 14 nothing is added and the grid grows past two rows. Blank beans have
                    // no color, so tapping one opens the color chooser.
                    if (dataList.size() < defaultColorSize) {
                        int addSize = defaultColorSize - dataList.size();
                        for (int i = 0; i < addSize; i++) {
                            CustomColorBean customColorBean = new CustomColorBean();
                            dataList.add(customColorBean);
                        }
                    }

                    // A full data-set refresh, because the whole list was rebuilt.
                    mCustomColorAdapter.setData(dataList);
                    mCustomColorAdapter.notifyDataSetChanged();
                }, throwable -> Logger.log(throwable.getMessage()));
    }

    private void initCustomColorAdapter() {
        int spanCount = SPAN_COUNT;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mCustomColorAdapter = new Device8621cCustomColorAdapter(dataList);
        binding.rvCustomColor.setLayoutManager(gridLayoutManager);
        binding.rvCustomColor.setAdapter(mCustomColorAdapter);
        // Long press deletes only saved colors: position > 5 keeps presets at indices 0–5, and
        // blank slots fail isHasColor. The grid is then reloaded from the database.
        mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorClickListener() {
            @Override
            public void onItemLongClick(int position) {
                //长按删除颜色
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                if (item.isHasColor() && position > 5) {
                    //删除颜色
                    mViewModel.deleteLocalColorData(item);
                    refreshCustomColor();
                }
            }

            @Override
            public void onItemClick(int position) {
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // A filled slot applies its color at once and sends it to the device; an empty
                // slot opens SelectColorFragment with no starting color, since the ternary yields
                // null on this branch.
                if (item.isHasColor()) {
                    mRedColor = item.getColorBean().getR();
                    mGreenColor = item.getColorBean().getG();
                    mBlueColor = item.getColorBean().getB();
                    saveRgbSettings();
                } else {
                    //跳转选择颜色页面
                    goToFragment(SelectColorFragment.newInstance(item.isHasColor() ?
                            item.getColorBean().clone() : null, REQ_KEY_RGB_COLOR));
                }
            }
        });
        refreshCustomColor();
    }

    private void initFragmentResultListener() {
        // Registered on the parent fragment manager with this fragment as the lifecycle owner;
        // every returned color is wrapped in a CustomColorBean, saved through the view model and
        // followed by a grid reload.
        getParentFragmentManager().setFragmentResultListener(REQ_KEY_RGB_COLOR, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (REQ_KEY_RGB_COLOR.equals(requestKey)) {
                    ColorBeanTable colorBeanTable = result.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                    boolean isAdd = result.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                    CustomColorBean customColorBean = new CustomColorBean();
                    customColorBean.setColorBean(colorBeanTable);
                    saveAddColor(customColorBean);
                }
            }
        });
    }

    private void initViewModel() {
        // The view model comes from an application-wide holder rather than a fragment-scoped
        // provider. Settings drive the whole UI, local color changes reload the grid, and home
        // page data updates only the RGB switch icon.
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        mViewModel.getSettingsLiveData().observe(this, this::setRgbViewUi);
        mViewModel.getLocalColorLivaData().observe(this, integer -> refreshCustomColor());
        mViewModel.getHomePageLiveData().observe(this, device8683HomeDataBean -> setRgbSwitchView(device8683HomeDataBean.getIsLampRgb() == 1));
    }

    public static RgbFragment newInstance() {
        return new RgbFragment();
    }

    private void refreshCustomColor() {
        createAdapterData(SPAN_COUNT);
    }

    private void saveAddColor(CustomColorBean data) {
        mViewModel.saveLocalColorData(data);
        refreshCustomColor();
    }

    /**
     * Called only when an interaction completes (seek bar release, wheel selection, image pick
     * end, grid click), not on every intermediate color change.
     */
    private void saveRgbSettings() {
        mViewModel.updateHomePageRgb(mRedColor, mGreenColor, mBlueColor, mBrightness);
    }

    private void saveRgbWhiteSwitchSettings(boolean rgb, boolean white) {
        mViewModel.updateBlbyLampRgbwIsOpen(rgb, white);
    }

    /**
     * mBrightness and the seek bar keep the raw value; only the shown text is clamped to 0–100.
     * Example: 120 displays as 100, but 120 is what saveRgbSettings sends.
     */
    private void setBrightness(int value) {
        binding.mcsvRgb.setProgress(value);
        this.mBrightness = value;
        if (value <= 0) {
            value = 0;
        } else if (value >= 100) {
            value = 100;
        }
        binding.tvBrightness.setText(getResources().getString(R.string.brightnessValue, String.valueOf(value)));
    }

    private void setGlideResId(ImageView imageView, int id) {
        imageView.setImageResource(id);
    }

    /**
     * Square preview drawn in the given color, with all eight corner radii (x and y per corner)
     * set to the preview size in pixels and bounds set to a square of that size.
     */
    private void setRGBShowShape(int r, int g, int b) {
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.colorPreviewSize);
        float size = defaultSize;
        float[] outerR = new float[]{size, size, size, size, size, size, size, size};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.rgb(r, g, b));
        Rect bounds = new Rect();
        bounds.top = 0;
        bounds.left = 0;
        bounds.bottom = defaultSize;
        bounds.right = defaultSize;
        shapeDrawable.setBounds(bounds);
        binding.tvRgbShow.setBackground(shapeDrawable);
    }

    private void setRgbSwitchView(boolean open) {
        if (open) {
            mRgbSwitchResId = R.drawable.switch_on;
        } else {
            mRgbSwitchResId = R.drawable.switch_off;
        }
        setGlideResId(binding.ivRgbSwitch, mRgbSwitchResId);
    }

    /**
     * Each label joins a literal channel prefix with a formatted string resource holding the
     * number.
     */
    private void setRgbTextView(int r, int g, int b) {
        binding.tvRedValue.setText(String.format("R:%s", getResources().getString(R.string.redValue, String.valueOf(r))));
        binding.tvGreenValue.setText(String.format("G:%s", getResources().getString(R.string.greenValue, String.valueOf(g))));
        binding.tvBlueValue.setText(String.format("B:%s", getResources().getString(R.string.blueValue, String.valueOf(b))));
    }

    private void setRgbViewUi(Device8683SettingsBean bean) {
        // Settings without a colour are ignored, so the screen keeps its previous values.
        if (bean == null || bean.getColour() == null) {
            return;
        }
        Device8621cColorSetBean.Colour colour = bean.getColour();
        int mColor = Color.rgb(colour.getR(), colour.getG(), colour.getB());
        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();

        // Pure black (0,0,0) does not move the pickers or preview, though the channel fields are
        // still set to zero; brightness and both switches are always updated.
        if (leastOneColorThanZero(mRedColor, mGreenColor, mBlueColor)) {
            binding.imageViewPicker.setInitialColor(mColor);
            binding.myColor.setColor(mColor);
            rgbColorChange(mColor);
        }
        setBrightness(colour.getLuminance());

        setRgbSwitchView(bean.getIsLampRgb() == 1);
        setWhiteLightSwitchView(bean.getIsLampW() == 1);
    }

    private void setWhiteLightSwitchView(boolean open) {
        if (open) {
            mWhiteSwitchResId = R.drawable.switch_on;
        } else {
            mWhiteSwitchResId = R.drawable.switch_off;
        }
        setGlideResId(binding.ivWhiteSwitch, mWhiteSwitchResId);
    }

    @Override
    public FragmentRgbBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRgbBinding.inflate(inflater, container, false);
    }

    @Override
    public void goToFragment(Fragment fragment) {
        FragmentManager childFragmentManager = activity.getSupportFragmentManager();
        // The new fragment is added through the activity's fragment manager on top of
        // ViewIds.fragmentContainer instead of replacing what is there.
        FragmentTransaction transaction = childFragmentManager.beginTransaction().
                setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).add(ViewIds.fragmentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViewModel();
        initCustomColorAdapter();
    }

    @Override
    public void initView() {
        // Hides the white switch row and shows the default picker color and initial brightness
        // until settings arrive from the view model.
        getUiDelegate().gone(binding.llWhiteSwitch);
        initFragmentResultListener();
        setBrightness(mBrightness);
        binding.imageViewPicker.setInitialColor(getResources().getColor(R.color.defaultPickerColor));

        rgbColorChange(getResources().getColor(R.color.defaultPickerColor));
    }

    /**
     * Updates local channels, the seek bar's start color, labels and preview, but sends nothing;
     * callers call saveRgbSettings themselves. The converter result is read as [r, g, b].
     */
    public void rgbColorChange(int mColor) {
        int[] ints = ColorConverter.toRgb(mColor);
        binding.mcsvRgb.setStartColor(mColor);
        mRedColor = ints[0];
        mGreenColor = ints[1];
        mBlueColor = ints[2];
        setRgbTextView(ints[0], ints[1], ints[2]);
        setRGBShowShape(ints[0], ints[1], ints[2]);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Dragging only updates the brightness display; the value is sent when the drag finishes.
        binding.mcsvRgb.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int type, int position) {
                setBrightness(position);
            }

            @Override
            public void onSelectFinish(int type, int position) {
                saveRgbSettings();
            }
        });

        // Wheel changes are mirrored to the image picker; the value is sent only when a color is
        // selected.
        binding.myColor.setOnColorChangedListener(new MyColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                binding.imageViewPicker.setInitialColor(color);
                rgbColorChange(color);
            }
        });

        //颜色点选
        this.binding.myColor.setOnColorSelectedListener(new MyColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                saveRgbSettings();
            }
        });

        // Toggles which of the two pickers is visible and swaps the mode icon to match.
        binding.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.imageViewPicker.getVisibility() == View.VISIBLE) {
                    binding.ivSwitch.setImageResource(R.drawable.icon_color_picker_mode);
                    binding.imageViewPicker.setVisibility(View.GONE);
                    binding.myColor.setVisibility(View.VISIBLE);
                } else {
                    binding.ivSwitch.setImageResource(R.drawable.icon_image_picker_mode);
                    binding.myColor.setVisibility(View.GONE);
                    binding.imageViewPicker.setVisibility(View.VISIBLE);
                }
            }
        });

        // Picks with fromUser false are ignored; user picks are mirrored to the wheel and sent
        // only when isOver is true.
        binding.imageViewPicker.setOnColorPickListener(new MyColorPickerView.OnColorPickListener() {
            @Override
            public void onColorPick(int color, boolean fromUser, boolean isOver) {
                if (fromUser) {
                    binding.myColor.setColor(color);
                    rgbColorChange(color);
                    if (isOver) {
                        saveRgbSettings();
                    }
                }
            }
        });
        // Sends the inverted RGB state with the current white state; the white handler does the
        // reverse. Example: RGB off, white on gives (true, true). Icons change only when observed
        // view model data calls setRgbSwitchView or setWhiteLightSwitchView.
        this.rxClickById(binding.llRgbSwitch).subscribe(view -> {
            saveRgbWhiteSwitchSettings(mRgbSwitchResId == R.drawable.switch_off, mWhiteSwitchResId == R.drawable.switch_on);
        });
        this.rxClickById(binding.llWhiteSwitch).subscribe(view -> {
            saveRgbWhiteSwitchSettings(mRgbSwitchResId == R.drawable.switch_on, mWhiteSwitchResId == R.drawable.switch_off);
        });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * True unless all three channels are zero.
     */
    private boolean leastOneColorThanZero(int r, int g, int b) {
        return !(r == 0 && g == 0 && b == 0);
    }

}
