/*
 * Shows and edits a device's custom colour settings: a 4×4 grid of colour slots, a row of four
 * pattern tabs, and speed and brightness seek bars. Settings come from the shared
 * Activity8683ViewModel through its settings LiveData and are drawn by setCustomColorUi. That
 * method puts coloured slots ahead of empty ones and pads or cuts the list to sixteen. Tapping a
 * slot opens SelectColorFragment under REQ_KEY_CUSTOM_COLOR, and its result returns through the
 * fragment result listener into saveEditOrAddColor. Edits to colours, tabs or seek bars go through
 * saveCustomColorSettings, which sends either the colour array or the pattern, brightness and
 * speed to the view model.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment8621cCustomColorBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class CustomColorFragment extends BaseFragment<Fragment8621cCustomColorBinding> implements TabLayout.OnTabSelectedListener {

    /**
     * Used both as the grid's column count and as the row count in createAdapterData, so the grid
     * always holds 4 × 4 = 16 slots.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Request key shared with SelectColorFragment; the result listener only reacts to results sent
     * under this key.
     */
    private static final String REQ_KEY_CUSTOM_COLOR = "REQ_KEY_CUSTOM_COLOR";
    private final List<String> mTblTitleList = new ArrayList<>();
    private Device8621cCustomColorAdapter mCustomColorAdapter;
    private Activity8683ViewModel mViewModel;
    /**
     * Adapter index of the last tapped slot, written in onItemClick and read by the edit path of
     * saveEditOrAddColor; stays -1 until a slot is tapped.
     */
    private int mCurClickColorPos = -1;
    @Override
    public void initView() {
        // Registers the result listener before the grid and tabs are built, so a colour picked in
        // SelectColorFragment always has a receiver.
        initFragmentResultListener();
        initCustomColorAdapter();
        initTab();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    private void initViewModel() {
        // The view model comes from the app-wide AppContext singleton rather than a
        // ViewModelProvider, so its LiveData is shared with whatever else holds it.
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // Observed with this fragment as lifecycle owner, so updates only reach setCustomColorUi
        // while the fragment is active; null payloads are dropped.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            public void applySettings(Device8683SettingsBean data) {
                if (data == null) return;
                setCustomColorUi(data);
            }

            @Override
            public void onChanged(Device8683SettingsBean data) {
                applySettings(data);
            }
        });
        // Asks the device for its current custom settings; the answer arrives later through the
        // observer above, not as a return value.
        mViewModel.requestLampRgbCustomColorSettings();
    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public Fragment8621cCustomColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment8621cCustomColorBinding.inflate(inflater, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(each -> backHomePage());
        // Speed bar runs from white to orange; its hue is not read, only its progress.
        binding.csv8621cCColorSpeed.setColors(new int[]{Color.parseColor("#ffffff"),
                Color.parseColor("#ff7043")});
        // While dragging only the number label changes; the device gets the new value once, when
        // the drag finishes.
        binding.csv8621cCColorSpeed.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int color, int progress) {
                saveCustomColorSettings(false);
            }

            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cCColorSpeed.setText(String.valueOf(progress));
            }
        });

        int startColor = Color.parseColor("#FFFFFF");
        binding.csv8621cCColorBrightness.setStartColor(startColor);
        binding.csv8621cCColorBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int color, int progress) {
                saveCustomColorSettings(false);
            }

            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cCColorBrightness.setText(String.valueOf(progress));
            }
        });
    }

    /**
     * 返回首页
     */
    private void backHomePage() {
        // Only a Device8683SetColorActivity host is told to go back; under any other host this
        // does nothing.
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    private void initCustomColorAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        // Starts with sixteen empty slots (null input is padded to 16) so the grid has its full
        // shape before device data arrives.
        mCustomColorAdapter = new Device8621cCustomColorAdapter(createAdapterData(SPAN_COUNT, null));
        binding.rvCustomColor.setLayoutManager(gridLayoutManager);
        binding.rvCustomColor.setAdapter(mCustomColorAdapter);
        mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // Long press deletes a coloured slot; empty slots and the last remaining colour
                // are left alone.
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                if (item == null) return;
                if (!item.isHasColor()) return;
                if (isOnlyColor(mCustomColorAdapter.getData())) {
                    getUiDelegate().showToast(getString(R.string.tip_cannot_delete_last_color), ToastDialog.Type.ERROR);
                    return;
                }
                // After removal the list has fifteen items; createAdapterData pads it back to
                // sixteen with an empty slot at the end, then the colour array is sent.
                mCustomColorAdapter.removeData(position);
                mCustomColorAdapter.setData(createAdapterData(SPAN_COUNT, mCustomColorAdapter.getData()));
                saveCustomColorSettings(true);
            }

            @Override
            public void onItemClick(int position) {
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                if (item == null) return;
                // Remembered so the edit path of saveEditOrAddColor knows which slot to overwrite
                // when the picker returns.
                mCurClickColorPos = position;
                if (item.isHasColor()) {
                    // A coloured slot hands the picker a clone rather than the adapter's own bean;
                    // an empty slot opens the picker with null.
                    ColorBeanTable colorBeanTable = item.getColorBean().clone();
                    goToFragment(SelectColorFragment.newInstance(colorBeanTable, REQ_KEY_CUSTOM_COLOR));
                } else {
                    goToFragment(SelectColorFragment.newInstance(null, REQ_KEY_CUSTOM_COLOR));
                }
            }
        });
    }

    private void initTab() {
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.pattern_tab_title_first));
        mTblTitleList.add(getString(R.string.pattern_tab_title_second));
        mTblTitleList.add(getString(R.string.pattern_tab_title_third));
        mTblTitleList.add(getString(R.string.pattern_tab_title_fourth));
        for (String item : mTblTitleList) {
            TabLayout.Tab tab = binding.tbCustomColor.newTab();
            tab.setText(item);
            binding.tbCustomColor.addTab(tab);
        }
        binding.tbCustomColor.addOnTabSelectedListener(this);
        // addTab already selects the first tab when the layout is empty, before the listener is
        // attached, so this call on the selected tab reaches the empty onTabReselected rather than
        // onTabSelected.
        binding.tbCustomColor.selectTab(binding.tbCustomColor.getTabAt(0));
    }

    /**
     * Counts coloured slots and stops at two; true only for exactly one. Example: [red, empty, …]
     * gives 1 → true; [red, blue, …] stops at 2 → false; an empty list gives false.
     */
    private boolean isOnlyColor(List<CustomColorBean> data) {
        if (isEmpty(data)) return false;
        int count = 0;
        for (CustomColorBean item : data) {
            if (item.isHasColor()) count++;
            if (count > 1) break;
        }
        return count == 1;
    }

    /**
     * 按行数补齐空白颜色格，超出部分截掉
     */
    private List<CustomColorBean> createAdapterData(int spanCount, List<CustomColorBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // total is spanCount × SPAN_COUNT; with the only call value 4 this is 16.
        int total = spanCount * SPAN_COUNT;
        // When padding, the caller's own list gets the empty beans appended before a copy is
        // returned, so the adapter's list passed from onItemLongClick is changed in place.
        if (data.size() < total) {
            int size = total - data.size();
            for (int i = 0; i < size; i++) {
                data.add(new CustomColorBean());
            }
            return new ArrayList<>(data);
        } else {
            // A list of 16 or more is cut to its first total items; for example 20 items yields
            // items 0–15 and drops the last four.
            List<CustomColorBean> list = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                list.add(data.get(i));
            }
            return list;
        }
    }

    /**
     * 设置自定义颜色UI
     *
     * @param data device data
     */
    private void setCustomColorUi(Device8683SettingsBean data) {
        if (data == null || data.getCustom() == null) return;
        Device8621cColorSetBean.Custom custom = data.getCustom();
        List<CustomColorBean> hasColorList = new ArrayList<>();
        List<CustomColorBean> nullColorList = new ArrayList<>();
        List<CustomColorBean> data2 = new ArrayList<>();
        // A null or empty colour list leaves the grid as it was; speed, brightness and tab are
        // still applied below.
        if (!isEmpty(custom.getColour())) {
            for (ColorBeanTable item : custom.getColour()) {
                CustomColorBean colorBean = new CustomColorBean();
                colorBean.setColorBean(item);
                if (colorBean.isHasColor()) {
                    hasColorList.add(colorBean);
                } else {
                    nullColorList.add(colorBean);
                }
            }
            // Coloured slots come first and empty ones after, each group keeping device order, so
            // the colours fill the grid from the top left.
            if (!isEmpty(hasColorList)) {
                data2.addAll(hasColorList);
            }
            if (!isEmpty(nullColorList)) {
                data2.addAll(nullColorList);
            }
            mCustomColorAdapter.setData(createAdapterData(SPAN_COUNT, data2));
        }
        binding.csv8621cCColorSpeed.setProgress(custom.getSpeed());
        binding.csv8621cCColorBrightness.setProgress(custom.getLuminance());
        binding.tv8621cCColorSpeed.setText(String.valueOf(custom.getSpeed()));
        binding.tv8621cCColorBrightness.setText(String.valueOf(custom.getLuminance()));
        int position = custom.getPattern();
        if (position > -1 && position < binding.tbCustomColor.getTabCount()) {
            // The listener is detached so that selecting the device's pattern does not fire
            // onTabSelected and send the same settings straight back to the device.
            binding.tbCustomColor.removeOnTabSelectedListener(this);
            binding.tbCustomColor.selectTab(binding.tbCustomColor.getTabAt(position));
            // Drawn by hand because onTabSelected, which normally sets the backgrounds, is not
            // called while the listener is off.
            setTabBackground(binding.tbCustomColor.getTabAt(position), true);
        }
        // Re-attached whether or not the pattern index was in range; an index outside
        // 0..tabCount-1 leaves the current tab as it is.
        binding.tbCustomColor.addOnTabSelectedListener(this);
    }

    private void saveCustomColorSettings(boolean isUpdateColor) {
        int lum = binding.csv8621cCColorBrightness.getProgress();
        int speed = binding.csv8621cCColorSpeed.getProgress();
        int position = binding.tbCustomColor.getSelectedTabPosition();
        // Fixed at sixteen to match the padded grid; slots whose bean has no ColorBeanTable stay
        // null in the array.
        ColorBeanTable[] colorBeanTables = new ColorBeanTable[16];
        for (int i = 0; i < mCustomColorAdapter.getData().size(); i++) {
            CustomColorBean colorBean = mCustomColorAdapter.getData().get(i);
            if (colorBean.getColorBean() != null) {
                colorBeanTables[i] = colorBean.getColorBean().clone();
            }
        }
        // true sends only the colour array; false sends only the selected tab, brightness and
        // speed read from the widgets at this moment.
        if (isUpdateColor) {
            mViewModel.updateCustomPageColor(1, colorBeanTables);
        } else {
            mViewModel.updateCustomPage(position, lum, speed);
        }
    }

    /**
     * 初始化FragmentResultListener
     */
    private void initFragmentResultListener() {
        getParentFragmentManager().setFragmentResultListener(REQ_KEY_CUSTOM_COLOR, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (REQ_KEY_CUSTOM_COLOR.equals(requestKey)) {
                    // The picker returns the chosen colour and whether it was opened as an add
                    // (empty slot) or an edit (coloured slot).
                    ColorBeanTable colorBeanTable = result.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                    boolean isAdd = result.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                    CustomColorBean colorBean = new CustomColorBean();
                    colorBean.setColorBean(colorBeanTable);
                    saveEditOrAddColor(colorBean, isAdd);
                }
            }
        });
    }

    private void saveEditOrAddColor(CustomColorBean colorBean, boolean isAdd) {
        int position = -1;
        // Works on a copy and hands it to the adapter in one setData call.
        List<CustomColorBean> data = new ArrayList<>(mCustomColorAdapter.getData());
        if (isAdd) {
            // Add goes into the first empty slot. Example: colours at 0–2, empty from 3: insert at
            // 3 gives 17 items, then the last (empty) item is removed, keeping 16. With no empty
            // slot the position stays -1 and nothing is added, though the colours are still sent.
            for (int i = 0; i < mCustomColorAdapter.getData().size(); i++) {
                CustomColorBean item = mCustomColorAdapter.getData().get(i);
                if (!(item.isHasColor())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                data.add(position, colorBean);
                data.remove(data.size() - 1);
            }
        } else {
            // Edit overwrites the slot the user tapped, located through mCurClickColorPos.
            int pos = data.indexOf(data.get(mCurClickColorPos));
            data.set(pos, colorBean);
        }
        mCustomColorAdapter.setData(data);
        saveCustomColorSettings(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each user tab change repaints all four tab backgrounds and sends the new pattern with
        // the current brightness and speed.
        setTabBackground(tab, true);
        saveCustomColorSettings(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 设置Tab背景
     *
     * @param tab      Tab
     * @param isSelect 是否选中
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTabBackground(TabLayout.Tab tab, boolean isSelect) {
        if (getActivity() == null && binding.tbCustomColor.getTabCount() < 4) {
            return;
        }
        // Each of the four cases paints every tab, giving the selected one its own drawable and
        // the rest their unselected ones; the end tabs use different drawables from the middle
        // two.
        int position = tab.getPosition();
        if (isSelect) {
            if (position == 0) {
                Drawable boxBg18 = getActivity().getDrawable(R.drawable.box_bg18);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(0).view.setBackground(boxBg18);
                Drawable boxBg15 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(1).view.setBackground(boxBg15);
                Drawable boxBg16 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(2).view.setBackground(boxBg16);
                Drawable boxBg20 = getActivity().getDrawable(R.drawable.box_bg20);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(3).view.setBackground(boxBg20);
            } else if (position == 1) {
                Drawable boxBg17 = getActivity().getDrawable(R.drawable.box_bg17);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(0).view.setBackground(boxBg17);
                Drawable boxBg14 = getActivity().getDrawable(R.drawable.box_bg14);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(1).view.setBackground(boxBg14);
                Drawable boxBg15 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(2).view.setBackground(boxBg15);
                Drawable boxBg20 = getActivity().getDrawable(R.drawable.box_bg20);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(3).view.setBackground(boxBg20);
            } else if (position == 2) {
                Drawable boxBg17 = getActivity().getDrawable(R.drawable.box_bg17);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(0).view.setBackground(boxBg17);
                Drawable boxBg15 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(1).view.setBackground(boxBg15);
                Drawable boxBg14 = getActivity().getDrawable(R.drawable.box_bg14);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(2).view.setBackground(boxBg14);
                Drawable boxBg20 = getActivity().getDrawable(R.drawable.box_bg20);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(3).view.setBackground(boxBg20);
            } else if (position == 3) {
                Drawable boxBg17 = getActivity().getDrawable(R.drawable.box_bg17);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(0).view.setBackground(boxBg17);
                Drawable boxBg15 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(1).view.setBackground(boxBg15);
                Drawable boxBg16 = getActivity().getDrawable(R.drawable.box_bg15);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(2).view.setBackground(boxBg16);
                Drawable boxBg21 = getActivity().getDrawable(R.drawable.box_bg21);
                //noinspection DataFlowIssue
                binding.tbCustomColor.getTabAt(3).view.setBackground(boxBg21);
            }
        }
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // The picker is added on top of this fragment in the activity's container, not swapped in,
        // so this fragment and its state stay beneath it.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_enter_right, R.anim.anim_exit_left)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    public static CustomColorFragment newInstance() {
        return new CustomColorFragment();
    }
}
