/*
 * Lets the user choose a light color and brightness for the 8689 device and sends each choice
 * through the shared Activity8689ViewModel. Input comes from a color wheel and an image picker
 * (toggled by ivSwitch), a brightness seek bar, and a six-column grid that holds six preset
 * colors, then the custom colors stored in Room for the device MAC. The fields mRedColor,
 * mGreenColor, mBlueColor and mBrightness hold the current selection, and saveRgbSettings sends
 * them together. The view model's LiveData writes device settings and home page state back into
 * these fields and views, and it also triggers grid reloads. An empty grid cell opens
 * SelectColorFragment, and its result returns under REQ_KEY_RGB_COLOR to be saved as a new custom
 * color.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.elnorix.colorpickerdemo.colorpicker.view.MyColorPicker;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689HomeDataBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentRgbBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.SelectColorFragment;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import app.resources.ViewIds;
import app.util.ObjectFactory;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import colorutil.ColorConverter;

import com.pritarel.core.view.MyColorPickerView;

/**
 * 8689 灯光调色页面
 */
@SuppressLint("NonConstantResourceId")
public class RgbFragment extends BaseFragment<FragmentRgbBinding> {
    private Activity8689ViewModel mViewModel;



    /**
     * Number of grid columns; the grid is also padded to at least two full rows of this many
     * cells.
     */
    private static final int SPAN_COUNT = 6;
    /**
     * The same key registers the result listener and is passed to SelectColorFragment, which ties
     * that picker's result to this screen.
     */
    private static final String REQ_KEY_RGB_COLOR = "REQ_KEY_RGB_COLOR";
    /**
     * Backing list handed to the adapter; it is cleared and rebuilt on every refresh.
     */
    private final List<CustomColorBean> dataList = new ArrayList<>();
    private Device8621cCustomColorAdapter mCustomColorAdapter;

    public static RgbFragment newInstance() {
        return new RgbFragment();
    }

    /**
     * Registered with this fragment as lifecycle owner, so results are delivered only while it is
     * at least started.
     */
    private void initFragmentResultListener() {
        getParentFragmentManager().setFragmentResultListener(REQ_KEY_RGB_COLOR, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                if (REQ_KEY_RGB_COLOR.equals(s)) {
                    ColorBeanTable color = bundle.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                    bundle.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                    // The picked color is wrapped like a stored grid entry; saving it also reloads
                    // the grid.
                    CustomColorBean customColorBean = new CustomColorBean();
                    customColorBean.setColorBean(color);
                    saveAddColor(customColorBean);
                }
            }
        });
    }


    private void refreshCustomColor(){
        createAdapterData(SPAN_COUNT);
    }

    @SuppressLint("CheckResult")
    private void createAdapterData(int spanCount) {
        // Loads stored colors for the current device MAC; binding until DESTROY ends the
        // subscription with the fragment, and a failure is only logged, leaving the grid
        // unchanged.
        AppDataBase.getInstance(activity).colorBeanTableDao().queryByMac(mViewModel.getDeviceMac())
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(colors -> populateCustomColors(spanCount, colors),
                        throwable -> Logger.error(throwable.getMessage()));
    }

    /**
     * Builds the list in a fixed order: six presets, stored colors, then empty padding cells. With
     * 2 stored colors the list has 8 entries, so 12 - 8 = 4 empty cells are added; with 7 stored
     * colors it has 13 and gets no padding.
     */
    private void populateCustomColors(int spanCount, List<ColorBeanTable> colors) {
        dataList.clear();
        // The presets fill positions 0 to 5, which the long-click handler never deletes.
        dataList.add(new CustomColorBean(0xFF, 0, 0));
        dataList.add(new CustomColorBean(0, 0xFF, 0));
        dataList.add(new CustomColorBean(0, 0, 0xFF));
        dataList.add(new CustomColorBean(0xFF, 0xFF, 0xFF));
        dataList.add(new CustomColorBean(0xFF, 0x84, 0));
        dataList.add(new CustomColorBean(0xFF, 0, 0xEA));

        if (!isEmpty(colors)){
            for (int i = 0; i < colors.size(); i++) {
                CustomColorBean customColorBean = new CustomColorBean();
                customColorBean.setColorBean(colors.get(i));
                dataList.add(customColorBean);
            }
        }

        if (dataList.size() < spanCount*2){
            int index = spanCount*2 - dataList.size();
            for (int i = 0; i < index; i++) {
                CustomColorBean customColorBean = new CustomColorBean();
                dataList.add(customColorBean);
            }
        }
        // The whole list is replaced, so the adapter is told that all of its data changed.
        mCustomColorAdapter.setData(dataList);
        mCustomColorAdapter.notifyDataSetChanged();
    }

    private void saveAddColor(CustomColorBean customColorBean){
        mViewModel.saveLocalColorData(customColorBean);
        refreshCustomColor();
    }

    private void initCustomColorAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        mCustomColorAdapter = new Device8621cCustomColorAdapter((dataList));
        binding.rvCustomColor.setLayoutManager(gridLayoutManager);
        binding.rvCustomColor.setAdapter(mCustomColorAdapter);
        mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // Long-click deletes only colored cells past the six presets; empty cells and
                // presets are ignored.
                CustomColorBean customColorBean = mCustomColorAdapter.getData().get(position);
                if (customColorBean != null && customColorBean.isHasColor()){
                    if (position > 5){
                        mViewModel.deleteLocalColorData(customColorBean);
                        refreshCustomColor();
                    }
                }
            }
            @Override
            public void onItemClick(int position) {
                // A colored cell is applied at once with the current brightness, without moving
                // the pickers or updating the labels. An empty cell opens the picker, and because
                // isHasColor is false on that branch, the picker opens with no initial color.
                CustomColorBean customColorBean = mCustomColorAdapter.getData().get(position);
                if (customColorBean != null){
                    if (customColorBean.isHasColor()){
                        mRedColor = customColorBean.getColorBean().getR();
                        mGreenColor = customColorBean.getColorBean().getG();
                        mBlueColor = customColorBean.getColorBean().getB();
                        saveRgbSettings();
                    }else{
                        goToFragment(SelectColorFragment.newInstance(customColorBean.isHasColor() ? customColorBean.getColorBean().clone() : null, REQ_KEY_RGB_COLOR));
                    }
                }
            }
        });

        refreshCustomColor();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
        initCustomColorAdapter();
    }

    private void initViewModel() {
        // The view model comes from AppContext, and its LiveData is observed with this fragment as
        // lifecycle owner.
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        mViewModel.getSettingsLiveData().observe(this, this::onSettingsChanged);
        mViewModel.getLocalColorLivaData().observe(this, this::onLocalColorChanged);
        mViewModel.getHomePageLiveData().observe(this,this::onHomePageChanged);
    }

    private void onSettingsChanged(Device8689SettingsBean data) {
        setRgbViewUi(data);
    }

    /**
     * The Integer value is not used; any change reloads the grid from the database.
     */
    private void onLocalColorChanged(Integer data) {
        refreshCustomColor();
    }

    private void onHomePageChanged(Device8689HomeDataBean data){
        // Home page data only updates the RGB switch icon and its stored state.
        setRgbSwitchView(data.getIsLampRgb() == 1);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // While the bar is dragged, only the local brightness and label change; the value is sent
        // when the drag ends.
        binding.mcsvRgb.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int start, int end) {
                saveRgbSettings();
            }

            @Override
            public void onSelectChanging(int start, int end) {
                setBrightness(end);
            }
        });
        // Wheel moves keep the image picker and the RGB labels in step; the color is sent only
        // when a selection completes.
        binding.myColor.setOnColorChangedListener(new MyColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                binding.imageViewPicker.setInitialColor(color);
                rgbColorChange(color);
            }
        });
        binding.myColor.setOnColorSelectedListener(new MyColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                saveRgbSettings();
            }
        });
        binding.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch icon names the picker the user can change to, not the one that is
                // shown.
                if (binding.imageViewPicker.getVisibility() == View.VISIBLE) {
                    binding.ivSwitch.setImageResource(R.drawable.switch_to_picker);
                    binding.imageViewPicker.setVisibility(View.GONE);
                    binding.myColor.setVisibility(View.VISIBLE);
                } else {
                    binding.ivSwitch.setImageResource(R.drawable.switch_to_wheel);
                    binding.myColor.setVisibility(View.GONE);
                    binding.imageViewPicker.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.imageViewPicker.setOnColorPickListener(new MyColorPickerView.OnColorPickListener() {
            @Override
            public void onColorPick(int color, boolean fromUser, boolean isOver) {
                // Every touch pick (fromUser) updates the wheel and labels, but it is sent only
                // when isOver is true, that is when the finger lifts.
                if (fromUser) {
                    binding.myColor.setColor(color);
                    rgbColorChange(color);
                    if (isOver) {
                        saveRgbSettings();
                    }
                }
            }
        });

        // Both switch rows toggle one state and keep the other; the icons change only when new
        // LiveData arrives.
        rxClickById(binding.llRgbSwitch)
                .subscribe(unit-> onRgbSwitchClick(unit));
        rxClickById(binding.llWhiteSwitch)
                .subscribe(unit-> onWhiteSwitchClick(unit));
    }

    @Override
    public void initView() {
        // The white-light row is hidden, so only the RGB switch can be tapped.
        getUiDelegate().gone(binding.llWhiteSwitch);
        initFragmentResultListener();
        // Shows the starting brightness of 1 and yellow as the color until device settings arrive.
        setBrightness(mBrightness);
        binding.imageViewPicker.setInitialColor(getResources().getColor(R.color.yellow));
        rgbColorChange(getResources().getColor(R.color.yellow));
    }

    // region UI setters
    private void setBrightness(int progress) {
        // The seek bar and mBrightness keep the raw value, and only the label is clamped to 0 to
        // 100. A value of 120 shows 100 but is still stored and sent as 120.
        binding.mcsvRgb.setProgress(progress);
        mBrightness = progress;
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 100) {
            progress = 100;
        }
        binding.tvBrightness.setText(getResources().getString(R.string.brightnessValue, String.valueOf(progress)));
    }

    // endregion

    // region Color processing
    public void rgbColorChange(int color) {
        // Splits the color into red, green and blue at indexes 0 to 2, which become the current
        // selection. The brightness bar's start color is set to match.
        int[] rgb = ColorConverter.toRgb(color);
        binding.mcsvRgb.setStartColor(color);
        mRedColor = rgb[0];
        mGreenColor = rgb[1];
        mBlueColor = rgb[2];
        setRgbTextView(mRedColor, mGreenColor, mBlueColor);
        setRGBShowShape(rgb[0],rgb[1],rgb[2]);
    }
    // endregion

    // region Click handlers
    private void onRgbSwitchClick(Object click){
        // The RGB value sent is true when the icon shows off, which toggles it; the white value
        // stays true only if its icon shows on.
        saveRgbWhiteSwitchSettings(mRgbSwitchResId == R.drawable.switch_off,mWhiteSwitchResId == R.drawable.switch_on);
    }

    private void onWhiteSwitchClick(Object click){
        // The mirror of the RGB click: the RGB state is kept and the white state is toggled.
        saveRgbWhiteSwitchSettings(mRgbSwitchResId == R.drawable.switch_on,mWhiteSwitchResId == R.drawable.switch_off);
    }
    // endregion

    // region ViewBinding
    @Override
    public FragmentRgbBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRgbBinding.inflate(inflater, container, false);
    }
    // endregion

    @Override
    public void goToFragment(Fragment fragment) {
        // Adds the fragment on top in the activity's container with enter and exit animations,
        // without replacing this screen.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter,R.anim.exit)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    // region RGB utilities
    private void setRGBShowShape(int r,int g,int b){
        // One dimension is used for every corner radius and for both sides of the bounds, which
        // rounds the swatch into a circle of that size.
        int radius = getResources().getDimensionPixelSize(R.dimen.rgbShowSize);
        float[] radii = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shapeDrawable.getPaint().setColor(Color.rgb(r,g,b));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = radius;
        rect.right = radius;
        shapeDrawable.setBounds(rect);
        binding.tvRgbShow.setBackground(shapeDrawable);
    }

    /**
     * Sets the drawable resource on the ImageView directly.
     */
    private void setGlideResId(ImageView imageView, int resId){
        imageView.setImageResource(resId);
    }

    private void setRgbTextView(int r,int g, int b){
        // Each label is prefixed with its channel letter before the localized value string.
        binding.tvRedValue.setText(String.format("R:%s",getResources().getString(R.string.redValue,String.valueOf(r))));
        binding.tvGreenValue.setText(String.format("G:%s",getResources().getString(R.string.greenValue,String.valueOf(g))));
        binding.tvBlueValue.setText(String.format("B:%s",getResources().getString(R.string.blueValue,String.valueOf(b))));
    }

    // endregion

    // region Data models
    private int mRedColor = 0xff;
    private int mGreenColor = 0xff;
    private int mBlueColor = 0xff;

    /**
     * Current brightness sent with the color; setBrightness keeps it unclamped.
     */
    private int mBrightness = 1;

    /**
     * The drawable ids also act as switch state: comparing them with switch_on or switch_off tells
     * the click handlers what to send.
     */
    private int mRgbSwitchResId = R.drawable.switch_off;
    private int mWhiteSwitchResId = R.drawable.switch_off;
    // endregion

    // region Save settings
    private void saveRgbSettings() {
        // Sends the three channels and brightness together, so every path that changes one must
        // set the fields first.
        mViewModel.updateHomePageRgb(mRedColor,mGreenColor,mBlueColor, mBrightness);
    }

    private void saveRgbWhiteSwitchSettings(boolean isDevice8689LampRgb,boolean isDevice8689LampW ) {
        mViewModel.updateBlbyLampRgbwIsOpen(isDevice8689LampRgb,isDevice8689LampW);
    }
    // endregion

    // region Settings view helpers
    private void setRgbViewUi(Device8689SettingsBean data) {
        // Settings with no color are ignored entirely, including the brightness and switch states.
        if (data == null || data.getColour() == null) return;
        Device8621cColorSetBean.Colour colour = data.getColour();
        int color = Color.rgb(colour.getR(), colour.getG(), colour.getB());

        mRedColor = colour.getR();
        mGreenColor = colour.getG();
        mBlueColor = colour.getB();

        // Pure black leaves both pickers and labels showing their last color, but the fields
        // already hold zeros and would be sent as black.
        if (leastOneColorThanZero(mRedColor,mGreenColor,mBlueColor)){
            binding.imageViewPicker.setInitialColor(color);
            binding.myColor.setColor(color);
            rgbColorChange(color);
        }

        // Brightness and both switch icons are applied whether or not the color was shown.
        setBrightness(colour.getLuminance());
        setRgbSwitchView(data.getIsLampRgb() == 1);
        setWhiteLightSwitchView(data.getIsLampW() == 1);
    }

    private void setRgbSwitchView(boolean isRgbSwitch){
        if (isRgbSwitch){
            mRgbSwitchResId = R.drawable.switch_on;
        }else{
            mRgbSwitchResId = R.drawable.switch_off;
        }
        setGlideResId(binding.ivRgbSwitch, mRgbSwitchResId);
    }

    private void setWhiteLightSwitchView(boolean isWhiteLightSwitch){
        if (isWhiteLightSwitch){
            mWhiteSwitchResId = R.drawable.switch_on;
        }else{
            mWhiteSwitchResId = R.drawable.switch_off;
        }
        setGlideResId(binding.ivWhiteSwitch, mWhiteSwitchResId);
    }

    /**
     * Returns false only when all three channels are zero; (0, 0, 1) counts as a color.
     */
    private boolean leastOneColorThanZero(int red,int green,int blue){
        if (red == 0 && green == 0 && blue == 0){
            return false;
        }
        return true;
    }
    // endregion
}
