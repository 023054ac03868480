/*
 * Drives a device's custom color page: a four-column grid of sixteen color slots, four pattern
 * tabs, and speed and brightness seek bars. Settings arrive from a shared view model's LiveData
 * and are drawn into the grid, bars and tabs. User changes go back through the view model: grid
 * edits send the whole color array, while tab and bar changes send pattern, brightness and speed.
 * Tapping a slot opens SelectColorFragment under a request key, and the result listener then edits
 * the tapped slot or fills the first empty one.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment8621cCustomColorBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自定义颜色
 */
@SuppressLint("NonConstantResourceId")
public class CustomColorFragment extends BaseFragment<Fragment8621cCustomColorBinding>
        implements TabLayout.OnTabSelectedListener {

    /**
     * Request key used both when opening the picker and when registering the result listener; the
     * two must match for results to arrive.
     */
    private static final String REQ_KEY_CUSTOM_COLOR = "REQ_KEY_CUSTOM_COLOR";

    /**
     * Used as the grid's column count and also as its row count, so the grid and the saved color
     * array both hold 4 * 4 = 16 slots.
     */
    private static final int SPAN_COUNT = 4;

    private final List<String> mTblTitleList = new ArrayList<>();
    private Device8621cCustomColorAdapter mCustomColorAdapter;
    private Activity8689ViewModel mViewModel;

    /**
     * Index of the last tapped slot, -1 until one is tapped; the edit branch of
     * applyEditOrAddColor reads it to know which slot to replace.
     */
    private int mCurClickColorPos = -1;

    // ── BaseFragment 必须实现 ────────────────────────────────────────

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts observing settings and asks for a fresh copy; applySettingsUi uses the adapter
        // and tabs that initView creates.
        initViewModel();
    }

    @Override
    public void initView() {
        // The adapter must exist before any picker result or settings update touches
        // mCustomColorAdapter.
        initFragmentResultListener();
        initCustomColorAdapter();
        initTab();
    }

    @Override
    public Fragment8621cCustomColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment8621cCustomColorBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        // 此页面无 TitleBar
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        // Returns true so the back key is handled by onBack below.
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    // ── 返回/导航 ────────────────────────────────────────────────────

    private void backHomePage() {
        // Leaving the page is delegated to the host activity; any other host gets no action.
        if (activity instanceof Device8689SetColorActivity) {
            ((Device8689SetColorActivity) activity).onChildOnBack();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(R.id.backButton)
                .subscribe(v -> backHomePage());

        // Speed bar gradient from white to an orange tone.
        binding.csv8621cCColorSpeed.setColors(new int[]{
                Color.parseColor("#ffffff"), Color.parseColor("#ff7043")
        });
        // While dragging only the number label changes; the device is updated once, on release,
        // with pattern, brightness and speed.
        binding.csv8621cCColorSpeed.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int currentPoint, int progress) {
                saveColorSettings(false);
            }

            @Override
            public void onSelectChanging(int currentPoint, int progress) {
                binding.tv8621cCColorSpeed.setText(String.valueOf(progress));
            }
        });

        int activeColor = Color.parseColor("#FFFFFF");
        // Brightness bar starts its color range at white.
        binding.csv8621cCColorBrightness.setStartColor(activeColor);

        binding.csv8621cCColorBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int currentPoint, int progress) {
                saveColorSettings(false);
            }

            @Override
            public void onSelectChanging(int currentPoint, int progress) {
                binding.tv8621cCColorBrightness.setText(String.valueOf(progress));
            }
        });
    }

    // ── RecyclerView ─────────────────────────────────────────────────

    private void initCustomColorAdapter() {
        // A fresh grid starts as sixteen empty slots until settings arrive.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        mCustomColorAdapter = new Device8621cCustomColorAdapter(buildAdapterData(SPAN_COUNT, null));
        binding.rvCustomColor.setLayoutManager(layoutManager);
        binding.rvCustomColor.setAdapter(mCustomColorAdapter);

        mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorClickListener() {
            @Override
            public void onItemLongClick(int position) {
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                // Long press deletes only slots that hold a color; empty slots ignore it.
                if (item != null && item.isHasColor()) {
                    // The last remaining color cannot be deleted, so at least one colored slot is
                    // kept.
                    if (checkOnlyColor(mCustomColorAdapter.getData())) {
                        getUiDelegate().showToast(getString(R.string.cannotDeleteLastColor), ToastDialog.Type.ERROR);
                        return;
                    }

                    // Removal shifts later slots left; rebuilding pads one empty slot at the end
                    // so the grid is back to 16 entries before the colors are sent.
                    mCustomColorAdapter.removeData(position);
                    mCustomColorAdapter.setData(buildAdapterData(SPAN_COUNT, mCustomColorAdapter.getData()));

                    saveColorSettings(true);
                }
            }

            @Override
            public void onItemClick(int position) {
                CustomColorBean item = mCustomColorAdapter.getData().get(position);
                if (item != null) {
                    // Remembered for the edit branch when the picker returns its result.
                    mCurClickColorPos = position;

                    if (item.isHasColor()) {
                        // A colored slot opens the picker with the clone of its color rather than
                        // the adapter's own bean; an empty slot opens it with null.
                        ColorBeanTable clone = item.getColorBean().clone();
                        goToFragment(SelectColorFragment.newInstance(clone, REQ_KEY_CUSTOM_COLOR));
                        return;
                    }
                    goToFragment(
                            SelectColorFragment.newInstance(null, REQ_KEY_CUSTOM_COLOR));
                }
            }
        });

    }

    /**
     * 补齐空白项或截断，使列表长度为 rowCount * SPAN_COUNT
     */
    private List<CustomColorBean> buildAdapterData(int rowCount, List<CustomColorBean> beanList) {
        if (beanList == null) beanList = new ArrayList<>();

        // Example: with rowCount 4, a list of 3 gets 13 empty beans appended to reach 16, and a
        // list of 20 keeps only its first 16. The padding branch appends to the list passed in,
        // then returns a new list holding the same items.
        int maxItemCount = rowCount * SPAN_COUNT;
        if (beanList.size() < maxItemCount) {
            int num = maxItemCount - beanList.size();
            for (int i = 0; i < num; i++) beanList.add(new CustomColorBean());
            return new ArrayList<>(beanList);
        } else {
            List<CustomColorBean> newList = new ArrayList<>();
            for (int i = 0; i < maxItemCount; i++) newList.add(beanList.get(i));
            return newList;
        }
    }

    /**
     * 判断颜色列表是否只有一个颜色
     *
     * @param data 数据
     * @return true：是
     */
    private boolean checkOnlyColor(List<CustomColorBean> data) {
        int num = 0;
        // An empty list reports false, so the caller treats it as not having a single last color.
        if (BaseFragment.isEmpty(data)) return false;
        for (CustomColorBean b : data) {
            if (b.isHasColor()) num++;
            // Counting stops at two because only "exactly one" matters.
            if (num > 1) break;
        }
        return num == 1;
    }

    // ── 颜色结果监听 ─────────────────────────────────────────────────

    private void initFragmentResultListener() {
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is active.
        getParentFragmentManager().setFragmentResultListener(
                REQ_KEY_CUSTOM_COLOR, this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(String requestKey, Bundle result) {
                        if (REQ_KEY_CUSTOM_COLOR.equals(requestKey)) {
                            ColorBeanTable bean = result.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                            // The picker's bundle carries the chosen color and a flag saying
                            // whether it is a new color or an edit of the tapped slot.
                            boolean isAdd = result.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                            CustomColorBean customColor = new CustomColorBean();
                            customColor.setColorBean(bean);
                            applyEditOrAddColor(customColor, isAdd);
                        }
                    }
                }
        );
    }

    public static CustomColorFragment newInstance() {
        return new CustomColorFragment();
    }


    // ── Tab ──────────────────────────────────────────────────────────

    private void initTab() {
        // Cleared first so calling this again does not duplicate the four titles; the tab count
        // must stay four for setTabBackground.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.tabPatternOne));
        mTblTitleList.add(getString(R.string.tabPatternTwo));
        mTblTitleList.add(getString(R.string.tabPatternThree));
        mTblTitleList.add(getString(R.string.tabPatternFour));
        for (String title : mTblTitleList) {
            TabLayout.Tab newTab = binding.tbCustomColor.newTab();
            newTab.setText(title);
            binding.tbCustomColor.addTab(newTab);
        }
        // The listener is attached after the tabs are added, so adding them does not trigger a
        // save.
        binding.tbCustomColor.addOnTabSelectedListener(this);
        binding.tbCustomColor.selectTab(binding.tbCustomColor.getTabAt(0));
        // Backgrounds are set directly because selecting the already current first tab may not
        // reach onTabSelected.
        setTabBackground(binding.tbCustomColor.getTabAt(0), true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTabBackground(TabLayout.Tab tab, boolean isCheck) {
        if ((getActivity() == null) && (binding.tbCustomColor.getTabCount() < 4)) return;
        // Each position branch paints all four tabs: start, middle, middle and end shapes, with
        // the selected variant only on the chosen one. Calls with isCheck false and positions
        // above 3 change nothing.
        int position = tab.getPosition();
        if (isCheck) {
            // 选中的 Tab 使用选中背景，其余使用普通背景
            if (position == 0) {
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(0)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_start_selected));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(1)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(2)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(3)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_end_normal));
            } else if (position == 1) {
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(0)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_start_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(1)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_selected));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(2)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(3)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_end_normal));
            } else if (position == 2) {
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(0)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_start_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(1)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(2)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_selected));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(3)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_end_normal));
            } else if (position == 3) {
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(0)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_start_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(1)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(2)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_middle_normal));
                Objects.requireNonNull(binding.tbCustomColor.getTabAt(3)).view
                        .setBackground(getActivity().getDrawable(R.drawable.tab_end_selected));
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabBackground(tab, true);
        // Sends the new pattern together with the current brightness and speed values.
        saveColorSettings(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void initViewModel() {
        // The view model comes from the application-wide AppContext rather than this fragment's
        // own scope.
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();

        // Observed with this fragment as lifecycle owner; null settings are ignored and the
        // current UI is kept.
        mViewModel.getSettingsLiveData().observe(this, (deviceFunDataBean) -> {
            if (deviceFunDataBean == null) {
                return;
            }

            applySettingsUi(deviceFunDataBean);
        });

        // The reply is delivered through the LiveData observed above.
        mViewModel.requestLampRgbCustomColorSettings();
    }

    private void applyEditOrAddColor(CustomColorBean bean, boolean isAdd) {
        // Works on a copy so the adapter's list changes only through setData.
        List<CustomColorBean> colorList = new ArrayList<>(mCustomColorAdapter.getData());
        if (isAdd) {
            int emptyIndex = -1;
            for (int i = 0; i < mCustomColorAdapter.getData().size(); i++) {
                if (!mCustomColorAdapter.getData().get(i).isHasColor()) {
                    emptyIndex = i;
                    break;
                }
            }

            // 插入到第一个空位，并移除末尾一项以保持列表长度不变
            if (emptyIndex != -1) {
                colorList.add(emptyIndex, bean);
                colorList.remove(colorList.size() - 1);
            }
        } else {
            // Edits rely on mCurClickColorPos from the last onItemClick; the entry found for that
            // bean is replaced by the picked color.
            CustomColorBean clickColorBean = colorList.get(mCurClickColorPos);
            int index = colorList.indexOf(clickColorBean);
            colorList.set(index, bean);
        }
        mCustomColorAdapter.setData(colorList);
        // Color changes send the full color array, not the pattern, speed or brightness values.
        saveColorSettings(true);
    }

    private void saveColorSettings(boolean isChangeColor) {
        int position = binding.tbCustomColor.getSelectedTabPosition();
        int speed = binding.csv8621cCColorSpeed.getProgress();
        int lightness = binding.csv8621cCColorBrightness.getProgress();

        // Sixteen entries indexed like the grid; slots whose bean has no color object stay null in
        // the array sent to the view model.
        ColorBeanTable[] colorBeanTables = new ColorBeanTable[SPAN_COUNT * SPAN_COUNT];
        for (int i = 0; i < mCustomColorAdapter.getData().size(); i++) {
            CustomColorBean bean = mCustomColorAdapter.getData().get(i);
            if (bean.getColorBean() != null) {
                colorBeanTables[i] = bean.getColorBean().clone();
            }
        }

        if (isChangeColor) {
            mViewModel.updateCustomPageColor(1, colorBeanTables);
        } else {
            // Non-color changes send the selected tab index as the pattern together with both bar
            // values.
            mViewModel.updateCustomPage(position, lightness, speed);
        }
    }

    private void applySettingsUi(Device8689SettingsBean dataBean) {
        if (dataBean != null && dataBean.getCustom() != null) {
            Device8621cColorSetBean.Custom custom = dataBean.getCustom();
            List<CustomColorBean> customColorBeanList = new ArrayList<>();
            List<CustomColorBean> customSelectColorList = new ArrayList<>();
            List<CustomColorBean> customNoColorList = new ArrayList<>();
            // Colored entries are moved ahead of empty ones, each group keeping its order.
            // Example: [empty, red, empty, blue] becomes red, blue, then fourteen empty slots
            // after padding to 16.
            if (!BaseFragment.isEmpty(custom.getColour())) {
                for (ColorBeanTable colorTable : custom.getColour()) {
                    CustomColorBean customColorBean = new CustomColorBean();
                    customColorBean.setColorBean(colorTable);

                    if (customColorBean.isHasColor()) customSelectColorList.add(customColorBean);
                    else customNoColorList.add(customColorBean);
                }

                if (!BaseFragment.isEmpty(customSelectColorList))
                    customColorBeanList.addAll(customSelectColorList);

                if (!BaseFragment.isEmpty(customNoColorList))
                    customColorBeanList.addAll(customNoColorList);

                mCustomColorAdapter.setData(buildAdapterData(SPAN_COUNT, customColorBeanList));
            }

            // Speed and brightness are applied even when the color list is empty.
            binding.csv8621cCColorSpeed.setProgress(custom.getSpeed());
            binding.csv8621cCColorBrightness.setProgress(custom.getLuminance());

            binding.tv8621cCColorSpeed.setText(String.valueOf(custom.getSpeed()));
            binding.tv8621cCColorBrightness.setText(String.valueOf(custom.getLuminance()));

            int pattern = custom.getPattern();
            // Out-of-range patterns leave the tab selection unchanged.
            if (pattern > -1 && pattern < binding.tbCustomColor.getTabCount()) {
                // The listener is detached while the tab is selected in code, so showing device
                // data does not trigger onTabSelected and send the same values back; it is
                // reattached afterwards.
                binding.tbCustomColor.removeOnTabSelectedListener(this);
                binding.tbCustomColor.selectTab(binding.tbCustomColor.getTabAt(pattern));
                setTabBackground(binding.tbCustomColor.getTabAt(pattern), true);
            }
            binding.tbCustomColor.addOnTabSelectedListener(this);
        }
    }

    @Override
    public void goToFragment(Fragment targetFragment) {
        // The picker is added over the container instead of replacing it, so this fragment stays
        // in place underneath to receive the result.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_anim,
                        R.anim.exit_anim
                )
                .add(R.id.fragmentContainer, targetFragment)
                .commit();
    }
}
