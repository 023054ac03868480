/*
 * Screen for a device's custom lighting program: a four-column grid of colour slots, a tab row
 * choosing one of four effect modes, and sliders for brightness and speed. Settings arrive through
 * a shared view model's LiveData and are drawn by setCustomColorUi. Changes to mode, speed or
 * brightness go back through updateCustomPage, and colour list changes go through
 * updateCustomPageColor. Tapping a slot opens SelectColorFragment under the request key
 * REQ_KEY_CUSTOM_COLOR. Its result comes back through a fragment-result listener and is written
 * into the remembered slot, or into the first empty slot for an add. The grid is kept at sixteen
 * slots, matching the sixteen-entry array sent to the view model.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.bean.CustomColorBean;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.adapter.Device8621cCustomColorAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog.Type;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CustomColorFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Holds the slot list shown in the grid. Every list change below goes through
     * createAdapterData or a copy of equal length, so it keeps sixteen entries.
     */
    private Device8621cCustomColorAdapter mCustomColorAdapter;
    @BindView(2131296480)
    ColorSeekView mCsv8621cCustomBrightness;
    @BindView(2131296481)
    ColorSeekView mCsv8621cCustomSpeed;
    @BindView(2131297189)
    RecyclerView mRvCustomColor;
    @BindView(2131297386)
    TabLayout mTbLayout;
    @BindView(2131297706)
    TextView mTv8621cCustomBrightness;
    @BindView(2131297707)
    TextView mTv8621cCustomSpeed;
    private Activity8683ViewModel mViewModel;
    private static final String REQ_KEY_CUSTOM_COLOR = "REQ_KEY_CUSTOM_COLOR";
    private static final int SPAN_COUNT = 4;
    private final List<String> mTblTitleList = new ArrayList();
    /**
     * Position of the last tapped slot, or -1 before any tap. The edit branch of
     * saveEditOrAddColor reads it when a result arrives, so it must be set before
     * SelectColorFragment opens.
     */
    private int mCurClickColorPos = -1;

    /**
     * Hands back navigation to the host only when the host is Device8683SetColorActivity; under
     * any other host the back press is ignored here.
     */
    private void backHomePage() {
        BaseActivity baseActivity = this.activity;
        if (!(baseActivity instanceof Device8683SetColorActivity)) {
            return;
        }
        ((Device8683SetColorActivity) baseActivity).onChildOnBack();
    }

    /**
     * Returns exactly lineCount * 4 slots, for example 16 when lineCount is 4. A shorter list is
     * padded with empty CustomColorBean entries and a longer one is cut to its first 16. A null
     * list yields sixteen empty slots.
     */
    private List<CustomColorBean> createAdapterData(int lineCount, List<CustomColorBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int adapterDataSize = lineCount * 4;
        // Short case: with 3 coloured entries, 13 empty beans are appended. The padding goes into
        // the passed list itself, and a copy of it is returned.
        if (dataList.size() < adapterDataSize) {
            int createSize = adapterDataSize - dataList.size();
            for (int i = 0; i < createSize; i++) {
                dataList.add(new CustomColorBean());
            }
            return new ArrayList(dataList);
        }
        // Long or equal case: a new list of the first adapterDataSize items. Items past the limit
        // are dropped.
        List<CustomColorBean> newDataList = new ArrayList<>();
        for (int i2 = 0; i2 < adapterDataSize; i2++) {
            newDataList.add(dataList.get(i2));
        }
        return newDataList;
    }

    /**
     * Sets up a four-column grid that starts with sixteen empty slots until device settings
     * arrive.
     */
    private void initCustomColorAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 4);
        this.mCustomColorAdapter = new Device8621cCustomColorAdapter(createAdapterData(4, null));
        this.mRvCustomColor.setLayoutManager(layoutManager);
        this.mRvCustomColor.setAdapter(this.mCustomColorAdapter);
        this.mCustomColorAdapter.setOnItemClickListener(new Device8621cCustomColorAdapter.OnColorItemClickListener() {
            @Override // com.pritarel.shneutral.ui.home.adapter.Device8621cCustomColorAdapter.OnColorItemClickListener
            public void onItemClick(int position) {
                // The position is remembered before navigating, because the returned result has no
                // position of its own and the edit path in saveEditOrAddColor needs it.
                CustomColorBean data = (CustomColorBean) CustomColorFragment.this.mCustomColorAdapter.getData().get(position);
                if (data == null) {
                    return;
                }
                CustomColorFragment.this.mCurClickColorPos = position;
                if (data.isHasColor()) {
                    // A clone is passed, so changes made in the picker cannot reach the adapter's
                    // bean until a result is saved. An empty slot passes null instead.
                    ColorBeanTable cloneColorTable = data.getColorBean().clone();
                    CustomColorFragment customColorFragment = CustomColorFragment.this;
                    customColorFragment.goToFragment(SelectColorFragment.newInstance(cloneColorTable, "REQ_KEY_CUSTOM_COLOR"));
                    return;
                }
                CustomColorFragment customColorFragment2 = CustomColorFragment.this;
                customColorFragment2.goToFragment(SelectColorFragment.newInstance(null, "REQ_KEY_CUSTOM_COLOR"));
            }

            @Override // com.pritarel.shneutral.ui.home.adapter.Device8621cCustomColorAdapter.OnColorItemClickListener
            public void onItemLongClick(int position) {
                CustomColorBean data = (CustomColorBean) CustomColorFragment.this.mCustomColorAdapter.getData().get(position);
                if (data == null || !data.isHasColor()) {
                    return;
                }
                if (!CustomColorFragment.this.isOnlyColor(CustomColorFragment.this.mCustomColorAdapter.getData())) {
                    // Removing leaves fifteen items. createAdapterData pads back to sixteen with
                    // one empty slot at the end, and then the colour list is sent to the device.
                    CustomColorFragment.this.mCustomColorAdapter.removeData(position);
                    CustomColorFragment.this.mCustomColorAdapter.setData(CustomColorFragment.this.createAdapterData(4, CustomColorFragment.this.mCustomColorAdapter.getData()));
                    CustomColorFragment.this.saveCustomColorSettings(true);
                    return;
                }
                CustomColorFragment customColorFragment = CustomColorFragment.this;
                customColorFragment.getUiDelegate().showToast(CustomColorFragment.this.getString(R.string.contains_at_least_one_color), Type.ERROR);
            }
        });
    }

    /**
     * The result is registered on the parent fragment manager under the same literal key that the
     * click handler passes to SelectColorFragment. It is tied to this fragment's lifecycle, so it
     * is only delivered while this fragment is started.
     */
    private void initFragmentResultListener() {
        getParentFragmentManager().setFragmentResultListener("REQ_KEY_CUSTOM_COLOR", this, new FragmentResultListener() {
            @Override // androidx.fragment.app.FragmentResultListener
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (!"REQ_KEY_CUSTOM_COLOR".equals(requestKey)) {
                    return;
                }
                // The picker reports the chosen colour and whether it was an add. The colour is
                // wrapped in a fresh CustomColorBean and placed in the grid by saveEditOrAddColor.
                ColorBeanTable colorBean = (ColorBeanTable) result.getParcelable("ARG_SELECT_COLOR_RESULT_DATA_KEY");
                boolean isAddColor = result.getBoolean("ARG_SELECT_COLOR_RESULT_ADD_KEY");
                CustomColorBean customColor = new CustomColorBean();
                customColor.setColorBean(colorBean);
                CustomColorFragment.this.saveEditOrAddColor(customColor, isAddColor);
            }
        });
    }

    /**
     * Builds the four tabs in a fixed order. A tab's position, 0 to 3, is the mode value that
     * saveCustomColorSettings sends and that setCustomColorUi maps back from getPattern().
     */
    private void initTab() {
        this.mTblTitleList.clear();
        List<String> list = this.mTblTitleList;
        list.add(getString(R.string.breath));
        List<String> list2 = this.mTblTitleList;
        list2.add(getString(R.string.skip));
        List<String> list3 = this.mTblTitleList;
        list3.add(getString(R.string.strobe));
        List<String> list4 = this.mTblTitleList;
        list4.add(getString(R.string.music));
        for (String name : this.mTblTitleList) {
            TabLayout tabLayout = this.mTbLayout;
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(name);
            tabLayout.addTab(newTab);
        }
        // The listener is attached before the first tab is selected, so the selection can reach
        // onTabSelected.
        this.mTbLayout.addOnTabSelectedListener(this);
        this.mTbLayout.selectTab(this.mTbLayout.getTabAt(0));
    }

    /**
     * The view model comes from the application object, so it is shared with the host activity.
     * The observer is bound to this fragment's lifecycle, and the request then asks for the
     * current custom settings.
     */
    private void initViewModel() {
        this.mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        this.mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean result) {
                if (result == null) {
                    return;
                }
                CustomColorFragment.this.setCustomColorUi(result);
            }
        });
        this.mViewModel.requestLampRgbCustomColorSettings();
    }

    /**
     * True only when exactly one slot holds a colour. An empty or null list gives false, and so
     * does a list with no colours.
     */
    private boolean isOnlyColor(List<CustomColorBean> dataList) {
        if (BaseFragment.isEmpty(dataList)) {
            return false;
        }
        int colorSize = 0;
        for (CustomColorBean bean : dataList) {
            if (bean.isHasColor()) {
                colorSize++;
            }
            // Stops at the second colour found, because the answer is already false and the rest
            // of the list does not matter.
            if (colorSize > 1) {
                break;
            }
        }
        return colorSize == 1;
    }

    public static CustomColorFragment newInstance() {
        return new CustomColorFragment();
    }

    /**
     * Reads the current widget state and sends one of two updates. With isSaveColor true it sends
     * the colour list. With false it sends mode, brightness and speed.
     */
    private void saveCustomColorSettings(boolean isSaveColor) {
        int bright = this.mCsv8621cCustomBrightness.getProgress();
        int speed = this.mCsv8621cCustomSpeed.getProgress();
        int mode = this.mTbLayout.getSelectedTabPosition();
        // Sixteen entries, one per grid slot in display order. Empty slots stay null, and coloured
        // slots are cloned so later edits to the adapter do not change what was sent.
        ColorBeanTable[] colorAry = new ColorBeanTable[16];
        for (int i = 0; i < this.mCustomColorAdapter.getData().size(); i++) {
            CustomColorBean bean = this.mCustomColorAdapter.getData().get(i);
            if (bean.getColorBean() != null) {
                colorAry[i] = bean.getColorBean().clone();
            }
        }
        if (isSaveColor) {
            this.mViewModel.updateCustomPageColor(1, colorAry);
        } else {
            this.mViewModel.updateCustomPage(mode, bright, speed);
        }
    }

    /**
     * Works on a copy of the slot list, then swaps it into the adapter and sends the colours. An
     * edit replaces the remembered slot. An add fills the first empty slot.
     */
    private void saveEditOrAddColor(CustomColorBean newOrEditColor, boolean isAdd) {
        List<CustomColorBean> tempList = new ArrayList<>(this.mCustomColorAdapter.getData());
        if (isAdd) {
            // Insert at the first empty slot and drop the trailing placeholder
            int insertPos = -1;
            int i = 0;
            while (true) {
                if (i >= this.mCustomColorAdapter.getData().size()) {
                    break;
                } else if (!this.mCustomColorAdapter.getData().get(i).isHasColor()) {
                    insertPos = i;
                    break;
                } else {
                    i++;
                }
            }
            // Example: colours in slots 0 to 2 give insertPos 3. Inserting makes seventeen items,
            // and removing the last restores sixteen. With no empty slot, insertPos stays -1,
            // nothing is inserted, and the unchanged list is still saved.
            if (insertPos != -1) {
                tempList.add(insertPos, newOrEditColor);
                tempList.remove(tempList.size() - 1);
            }
        } else {
            tempList.set(tempList.indexOf(tempList.get(this.mCurClickColorPos)), newOrEditColor);
        }
        this.mCustomColorAdapter.setData(tempList);
        saveCustomColorSettings(true);
    }

    /**
     * Draws device settings into the grid, sliders and tabs. Nothing happens when there is no
     * custom block.
     */
    private void setCustomColorUi(Device8683SettingsBean settings) {
        if (settings == null) {
            return;
        }
        if (settings.getCustom() != null) {
            Device8621cColorSetBean.Custom customBean = settings.getCustom();
            List<CustomColorBean> sortList = new ArrayList<>();
            List<CustomColorBean> hasColorList = new ArrayList<>();
            List<CustomColorBean> noColorList = new ArrayList<>();
            // Coloured entries are moved ahead of empty ones, keeping their order within each
            // group, and the result is then fitted to sixteen slots. If the device sends no colour
            // list, the grid keeps what it had, but the sliders and tab below are still updated.
            if (!BaseFragment.isEmpty(customBean.getColour())) {
                for (ColorBeanTable bean : customBean.getColour()) {
                    CustomColorBean customColorBean = new CustomColorBean();
                    customColorBean.setColorBean(bean);
                    if (customColorBean.isHasColor()) {
                        hasColorList.add(customColorBean);
                    } else {
                        noColorList.add(customColorBean);
                    }
                }
                if (!BaseFragment.isEmpty(hasColorList)) {
                    sortList.addAll(hasColorList);
                }
                if (!BaseFragment.isEmpty(noColorList)) {
                    sortList.addAll(noColorList);
                }
                this.mCustomColorAdapter.setData(createAdapterData(4, sortList));
            }
            this.mCsv8621cCustomSpeed.setProgress(customBean.getSpeed());
            this.mCsv8621cCustomBrightness.setProgress(customBean.getLuminance());
            this.mTv8621cCustomSpeed.setText(String.valueOf(customBean.getSpeed()));
            this.mTv8621cCustomBrightness.setText(String.valueOf(customBean.getLuminance()));
            int mode = customBean.getPattern();
            // Only a pattern inside the tab range selects a tab. The listener is detached first,
            // so this programmatic selection does not reach onTabSelected and send the same mode
            // straight back to the device.
            if (mode > -1 && mode < this.mTbLayout.getTabCount()) {
                this.mTbLayout.removeOnTabSelectedListener(this);
                this.mTbLayout.selectTab(this.mTbLayout.getTabAt(mode));
                // The background is set by hand here, since the detached listener will not do it.
                setTabBackground(this.mTbLayout.getTabAt(mode), true);
            }
            // The listener is re-attached whether or not a tab was selected above.
            this.mTbLayout.addOnTabSelectedListener(this);
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    private void setTabBackground(TabLayout.Tab tab, boolean isSelected) {
        if (getActivity() != null || this.mTbLayout.getTabCount() >= 4) {
            int pos = tab.getPosition();
            if (isSelected) {
                if (pos == 0) {
                    this.mTbLayout.getTabAt(0).view.setBackground(getActivity().getDrawable(R.drawable.tab_selected_start_bg));
                    this.mTbLayout.getTabAt(1).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(2).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(3).view.setBackground(getActivity().getDrawable(R.drawable.tab_end_bg));
                } else if (pos == 1) {
                    this.mTbLayout.getTabAt(0).view.setBackground(getActivity().getDrawable(R.drawable.tab_start_bg));
                    this.mTbLayout.getTabAt(1).view.setBackground(getActivity().getDrawable(R.drawable.tab_selected_center_bg));
                    this.mTbLayout.getTabAt(2).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(3).view.setBackground(getActivity().getDrawable(R.drawable.tab_end_bg));
                } else if (pos == 2) {
                    this.mTbLayout.getTabAt(0).view.setBackground(getActivity().getDrawable(R.drawable.tab_start_bg));
                    this.mTbLayout.getTabAt(1).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(2).view.setBackground(getActivity().getDrawable(R.drawable.tab_selected_center_bg));
                    this.mTbLayout.getTabAt(3).view.setBackground(getActivity().getDrawable(R.drawable.tab_end_bg));
                } else if (pos == 3) {
                    this.mTbLayout.getTabAt(0).view.setBackground(getActivity().getDrawable(R.drawable.tab_start_bg));
                    this.mTbLayout.getTabAt(1).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(2).view.setBackground(getActivity().getDrawable(R.drawable.tab_center_bg));
                    this.mTbLayout.getTabAt(3).view.setBackground(getActivity().getDrawable(R.drawable.tab_selected_end_bg));
                }
            }
        }
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public void goToFragment(Fragment fragment) {
        this.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out).add(R.id.fl_container, fragment).commit();
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public void handleMessage(Message message) {
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public void initView() {
        initFragmentResultListener();
        initCustomColorAdapter();
        initTab();
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public boolean monitorBackKey() {
        return true;
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public void onBack() {
        backHomePage();
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        setTabBackground(tab, true);
        saveCustomColorSettings(false);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Binds the title back area, the slider colours and the two slider callbacks.
     */
    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    @SuppressLint({"CheckResult"})
    public void setListener() {
        // A tap on the title shadow layout goes back the same way as the back key.
        rxClickById(R.id.rl_title_layout_shadow).F(o -> backHomePage());
        this.mCsv8621cCustomSpeed.setColors(new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ff7043")});
        // While the speed slider is dragged only its label updates, and the device update is sent
        // once the drag finishes. The callback's progress argument is the speed value shown.
        this.mCsv8621cCustomSpeed.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override // com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView.OnSelectColorListener
            public void onSelectColorFinish(int finishSelectColor, int brightProgress) {
                CustomColorFragment.this.saveCustomColorSettings(false);
            }

            @Override // com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView.OnSelectColorListener
            public void onSelectColorChange(int changeSelectColor, int brightProgress) {
                CustomColorFragment.this.mTv8621cCustomSpeed.setText(String.valueOf(brightProgress));
            }
        });
        int whiteColor = Color.parseColor("#FFFFFF");
        this.mCsv8621cCustomBrightness.setStartColor(whiteColor);
        // The brightness slider follows the same pattern: live label updates, and a device update
        // only when the drag finishes.
        this.mCsv8621cCustomBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override // com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView.OnSelectColorListener
            public void onSelectColorFinish(int finishSelectColor, int brightProgress) {
                CustomColorFragment.this.saveCustomColorSettings(false);
            }

            @Override // com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView.OnSelectColorListener
            public void onSelectColorChange(int changeSelectColor, int brightProgress) {
                CustomColorFragment.this.mTv8621cCustomBrightness.setText(String.valueOf(brightProgress));
            }
        });
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public int getLayoutId() {
        return R.layout.fragment_8683_8621c_set_color;
    }

    @Override // com.pritarel.shneutral.commons.base.BaseFragment
    public int getTitleBarId() {
        return 0;
    }
}
