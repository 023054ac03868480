/*
 * Shows the home-screen device list and runs a multi-select edit mode over it. Each row shows the
 * device icon, its name and a reading formatted by device type. A tap either opens the device
 * through OnItemClickListener or, in edit mode, toggles the row's checkbox. The selection is a
 * list of MAC strings shared by the adapter and every holder, and rows re-read it each time they
 * bind. Entering edit mode, by long-press or by showEditableView, slides a top count bar and a
 * bottom rename/delete bar into the activity's decor view; both bars are built once and afterwards
 * only animated in and out.
 */
package com.pritarel.core.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.view.ViewCompat;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemHomepageDeviceBinding;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.ViewIds;
import util.ScreenUtils;
import app.util.ChartScales;

/**
 * 首页设备列表适配器（支持编辑模式多选操作）
 */
public class HomepageDeviceAdapter extends BaseRecyclerAdapter<DeviceTable, ItemHomepageDeviceBinding, HomepageDeviceAdapter.DeviceViewHolder> {

    /** 动画时长（毫秒） */
    private static final int ANIMATE_DURATION = 200;
    private static final String TAG = "HomepageDeviceAdapter";

    /** 上下文 */
    private final Context mContext;
    /** 点击监听器 */
    private OnItemClickListener mOnItemClickListener;
    /** 编辑操作监听器 */
    private OnEditListener mOnEditListener;

    /** 是否处于编辑模式 */
    private boolean mIsEditable = false;
    /** 已选中设备的 MAC 地址列表 */
    private final List<String> mSelectedMacList = new ArrayList<>();

    // 编辑模式下的顶部操作栏
    private View mViewSelectTop;
    /**
     * Top-bar text that reports how many devices are selected; it is written only in
     * setSelectViewEnabled.
     */
    private TextView mTvTopSelectCount;
    private TextView mTvTopSelectComplete;

    // 编辑模式下的底部操作栏
    private View mViewSelectBottom;
    /**
     * Rename is exposed through both an icon and its container, and the container carries the
     * click listener; setSelectViewEnabled keeps the pair enabled only while exactly one device is
     * selected.
     */
    private ImageView mIvBottomRename;
    private View mLlBottomRename;
    /**
     * Delete icon and container, enabled while one or more devices are selected.
     */
    private ImageView mIvBottomDelete;
    private View mLlBottomDelete;

    /**
     * The context must be an Activity for edit mode to show its bars, because hideOrShowEditLayout
     * adds them to that activity's window decor view and does nothing for any other Context.
     */
    public HomepageDeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * 切换单个 checkbox 的选中状态
     *
     * @param ctv 被点击的 checkbox
     * @param mac 设备 MAC 地址
     */
    private void changeCheckViewStatus(AppCompatCheckedTextView ctv, String mac) {
        // By the time this runs the checkbox already holds its new state, and that state decides
        // whether the MAC joins or leaves the selection; the count text and buttons are then
        // refreshed from the list size.
        if (ctv.isChecked()) {
            mSelectedMacList.add(mac);
        } else {
            mSelectedMacList.remove(mac);
        }
        setSelectViewEnabled(mSelectedMacList.size());
    }

    /**
     * 设置点击监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置编辑操作监听器
     *
     * @param listener 监听器
     */
    public void setOnEditListener(OnEditListener listener) {
        this.mOnEditListener = listener;
    }

    /**
     * 显示或隐藏编辑视图
     *
     * @param show 是否显示
     */
    public void showEditableView(boolean show) {
        // Acting only on a real change keeps repeated calls with the same value from re-animating
        // the bars or wiping the selection.
        if (mIsEditable != show) {
            mIsEditable = show;
            hideOrShowEditLayout(show);
            // Every change of mode, in either direction, starts from an empty selection.
            clearAllSelect();
            notifyDataSetChanged();
        }
    }

    /**
     * 清空全部选中状态
     */
    public void clearAllSelect() {
        mSelectedMacList.clear();
        setSelectViewEnabled(0);
        // Rebinding all rows is what unticks the checkboxes, since each row takes its checked
        // state from mSelectedMacList in bindItem.
        notifyDataSetChanged();
    }

    /**
     * 获取当前是否处于编辑状态
     *
     * @return 是否可编辑
     */
    public boolean isEditableState() {
        return mIsEditable;
    }

    /**
     * 根据编辑状态显示或隐藏顶部和底部的编辑操作栏
     *
     * @param isEdit    是否进入编辑模式
     */
    private void hideOrShowEditLayout(boolean isEdit) {
        if (mContext instanceof Activity){
            // The bars are laid over the whole window through the decor view rather than placed
            // inside the list.
            ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(mContext);
            // The bar height includes the status bar so the top bar can reach under it. For
            // example, a 48px dimension with a 24px status bar gives 72px, and the 24px top
            // padding set below keeps the bar's content beneath the status bar.
            int viewHeight = (int) mContext.getResources().getDimension(R.dimen.editBarHeight) + statusBarHeight;

            // Each bar is built on first use and then kept; later calls reuse the same views.
            if (mViewSelectTop == null) {
                mViewSelectTop = LayoutInflater.from(mContext).inflate(R.layout.edit_top_bar, rootView, false);
                mTvTopSelectCount = mViewSelectTop.findViewById(ViewIds.tvTopSelectCount);
                mTvTopSelectComplete = mViewSelectTop.findViewById(ViewIds.tvTopSelectComplete);

                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(rootView.getWidth(), viewHeight
                        , Gravity.TOP);
                mViewSelectTop.setPadding(0, statusBarHeight, 0, 0);
                mViewSelectTop.setLayoutParams(layout);
                // Returning true consumes every touch on the bar, so touches do not pass through
                // to the list underneath.
                mViewSelectTop.setOnTouchListener((v, event) -> true);
                mTvTopSelectComplete.setOnClickListener(v -> {
                    if (mOnEditListener != null) {
                        mOnEditListener.onEditComplete();
                    }
                });

                // The bar starts one full bar height above the top edge, out of view, until the
                // show animation moves it to 0.
                mViewSelectTop.setTranslationY(-viewHeight);
                rootView.addView(mViewSelectTop);
            }

            if (mViewSelectBottom == null) {
                mViewSelectBottom = LayoutInflater.from(mContext).inflate(R.layout.edit_bottom_bar, rootView
                        , false);
                mIvBottomRename = mViewSelectBottom.findViewById(ViewIds.ivBottomRename);
                mIvBottomDelete = mViewSelectBottom.findViewById(ViewIds.ivBottomDelete);
                mLlBottomRename = mViewSelectBottom.findViewById(ViewIds.llBottomRename);
                mLlBottomDelete = mViewSelectBottom.findViewById(ViewIds.llBottomDelete);

                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(rootView.getWidth(), viewHeight
                        , Gravity.BOTTOM);
                // The bottom margin lifts the bar above the navigation bar.
                layout.setMargins(0, 0, 0, navigationBarHeight);
                mViewSelectBottom.setLayoutParams(layout);
                mViewSelectBottom.setOnTouchListener((v, event) -> true);
                mLlBottomRename.setOnClickListener(v -> {
                    // Rename acts only when exactly one device is selected, matching the enabled
                    // state. The device is found in the current data by its MAC.
                    if (mOnEditListener != null && mSelectedMacList.size() == 1) {
                        mOnEditListener.onEditDevice(getSelectedDeviceList().get(0));
                    }
                });
                mLlBottomDelete.setOnClickListener(v -> {
                    if (mOnEditListener != null) {
                        // Passes every selected device that is still in the adapter's data, in
                        // data order.
                        mOnEditListener.onDeleteDevices(getSelectedDeviceList());
                    }
                });

                mViewSelectBottom.setTranslationY(viewHeight);
                rootView.addView(mViewSelectBottom);
            }

            // Each show or hide resets the count text and the button states to zero selected.
            setSelectViewEnabled(0);
            if (isEdit) {
                ViewCompat.animate(mViewSelectTop).translationY(0).setDuration(ANIMATE_DURATION).start();
                ViewCompat.animate(mViewSelectBottom).translationY(0).setDuration(ANIMATE_DURATION).start();
            } else {
                ViewCompat.animate(mViewSelectTop).translationY(-viewHeight).setDuration(ANIMATE_DURATION).start();
                // Hiding moves the bottom bar by its height plus the navigation-bar margin, so it
                // fully clears the screen.
                ViewCompat.animate(mViewSelectBottom).translationY(viewHeight + navigationBarHeight).setDuration(ANIMATE_DURATION).start();
            }
        }
    }

    /**
     * 根据已选数量设置编辑底部栏的功能可用状态
     *
     * @param selectCount 已选中设备数量
     */
    private void setSelectViewEnabled(int selectCount) {
        // For example, 0 selected disables both actions, 1 enables rename and delete, and 3
        // enables delete only.
        boolean isSelectDevice = selectCount > 0;
        boolean isSelectSingle = selectCount == 1;
        mTvTopSelectCount.setText(mContext.getString(R.string.selectedDeviceCount, String.valueOf(selectCount)));
        mIvBottomRename.setEnabled(isSelectSingle);
        mLlBottomRename.setEnabled(isSelectSingle);
        mIvBottomDelete.setEnabled(isSelectDevice);
        mLlBottomDelete.setEnabled(isSelectDevice);
    }

    @Override
    protected ItemHomepageDeviceBinding createViewBinding(ViewGroup parent) {
        return ItemHomepageDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected DeviceViewHolder createViewHolder(ViewGroup parent) {
        // Each holder receives the item click listener when it is created, so
        // setOnItemClickListener must be called before the list creates its rows for them to get
        // it.
        return new DeviceViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * 获取已选中设备列表
     *
     * @return 已选中的设备数据列表
     */
    private List<DeviceTable> getSelectedDeviceList() {
        List<DeviceTable> list = new ArrayList<>();
        // Walks the full data list and keeps rows whose MAC is selected. The result follows list
        // order, not selection order, and selected MACs that are no longer in the data are left
        // out.
        if (mSelectedMacList.size() > 0) {
            for (DeviceTable d : getData()) {
                if (mSelectedMacList.contains(d.getMac())) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    /**
     * 设备列表项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击回调
         *
         * @param view     被点击的 View
         * @param position 点击位置
         * @param entity   设备数据
         */
        void onItemClick(View view, int position, DeviceTable entity);
    }

    /**
     * 编辑操作监听器（重命名、删除、完成等）
     */
    public interface OnEditListener {
        /**
         * 编辑模式完成回调
         */
        void onEditComplete();

        /**
         * 重命名设备回调
         *
         * @param entity 设备数据
         */
        void onEditDevice(DeviceTable entity);

        /**
         * 删除选中设备回调
         *
         * @param devices 已选中的设备列表
         */
        void onDeleteDevices(List<DeviceTable> devices);
    }

    /**
     * 设备列表项 ViewHolder
     */
    class DeviceViewHolder extends BaseViewHolder<ItemHomepageDeviceBinding, DeviceTable> {

        /** 列表项点击监听器 */
        OnItemClickListener listener;

        /** 温度格式化器（保留一位小数） */
        private final DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

        /**
         * 构造函数
         *
         * @param listener 列表项点击监听器
         * @param binding  ViewBinding 实例
         */
        DeviceViewHolder(OnItemClickListener listener, ItemHomepageDeviceBinding binding) {
            super(binding);
            this.listener = listener;
        }

        /**
         * 列表项点击处理（编辑模式下切换选中状态，否则触发详情回调）
         *
         * @param entity   设备数据
         * @param position 点击位置
         * @param view     被点击的 View
         */
        private void onItemClick(DeviceTable entity, int position, View view) {
            // In edit mode a tap flips the checkbox first, and changeCheckViewStatus then reads
            // that new state to update the selection.
            if (mIsEditable) {
                binding.ctvHomepageDeviceSelect
                        .setChecked(!binding.ctvHomepageDeviceSelect.isChecked());
                changeCheckViewStatus(binding.ctvHomepageDeviceSelect, entity.getMac());
            } else if (listener != null) {
                listener.onItemClick(view, position, entity);
            }
        }

        /**
         * 列表项长按处理（长按进入编辑模式并选中当前项）
         *
         * @param entity 设备数据
         * @param view   被长按的 View
         * @return 是否消费该事件
         */
        private boolean onItemLongClick(DeviceTable entity, View view) {
            // Long-press acts only outside edit mode. It enters edit mode, which clears the
            // selection and rebinds all rows, and then ticks this row so it becomes the first
            // selected device. The event is consumed in either case.
            if (!mIsEditable) {
                showEditableView(true);
                binding.ctvHomepageDeviceSelect.setChecked(true);
                changeCheckViewStatus(binding.ctvHomepageDeviceSelect, entity.getMac());
            }
            return true;
        }

        @Override
        protected void bindData(int position, DeviceTable data) {
            bindItem(position, data);
        }

        /**
         * 绑定设备数据到列表项视图
         *
         * @param position 列表项位置
         * @param entity   设备数据
         */
        protected void bindItem(int position, DeviceTable entity) {
            Context ctx = itemView.getContext();
            // The icon is resolved at run time by looking up the entity's icon name among this
            // package's mipmap resources.
            binding.ivHomepageDevicePic.setImageResource(ctx.getResources().getIdentifier(
                    entity.getTypeIco(), "mipmap", ctx.getPackageName()));
            binding.tvHomepageDeviceName.setText(entity.getName());

            StringBuilder sb = new StringBuilder();
            // Types 6003 and 6832 show a temperature in the unit that device's view model reports
            // for this MAC. Types 6810 and 6820 append a unit string to the raw value. Any other
            // type leaves the info text empty.
            switch (entity.getType()) {
                case "6003":
                    // True selects Celsius, and the stored value is formatted as it is through
                    // BigDecimal, so "25" shows as "25.0" and "23.46" as "23.5". The
                    // Locale.ENGLISH symbols keep the decimal separator a dot whatever the device
                    // language.
                    if (Activity6003ViewModel.getTempUnit(ctx, entity.getMac())) {
                        sb.append(decimalFormat.format(new BigDecimal(entity.getValue())));
                        sb.append(ctx.getString(R.string.unitCelsius));
                    } else {
                        // Otherwise the stored value is treated as Celsius and converted. A value
                        // that is not a number throws NumberFormatException here, as new
                        // BigDecimal does in the Celsius branch.
                        float cValue = Float.parseFloat(entity.getValue());
                        sb.append(decimalFormat.format(BigDecimal.valueOf(ChartScales.toFahrenheit(cValue))));
                        sb.append(ctx.getString(R.string.unitFahrenheit));
                    }
                    break;
                case "6832":
                    if (Activity6832ViewModel.getTempUnit(ctx, entity.getMac())) {
                        sb.append(decimalFormat.format(new BigDecimal(entity.getValue())));
                        sb.append(ctx.getString(R.string.unitCelsius));
                    } else {
                        float cValue = Float.parseFloat(entity.getValue());
                        sb.append(decimalFormat.format(BigDecimal.valueOf(ChartScales.toFahrenheit(cValue))));
                        sb.append(ctx.getString(R.string.unitFahrenheit));
                    }
                    break;
                case "6810":
                    // The raw value is appended as text, with no number formatting.
                    sb.append(entity.getValue().concat(ctx.getString(R.string.unit6810)));
                    break;
                case "6820":
                    sb.append(entity.getValue().concat(ctx.getString(R.string.unit6820)));
                    break;
            }
            binding.tvHomepageDeviceInfo.setText(sb.toString());
            // Both visibility and checked state are set on every bind, so a recycled row never
            // keeps a previous item's selection.
            binding.ctvHomepageDeviceSelect.setVisibility(mIsEditable ? View.VISIBLE : View.GONE);
            binding.ctvHomepageDeviceSelect.setChecked(mSelectedMacList.contains(entity.getMac()));
            // The listeners are replaced on each bind and capture this item and its position.
            itemView.setOnClickListener((v) -> onItemClick(entity, position, v));
            itemView.setOnLongClickListener((v) -> onItemLongClick(entity, v));
        }
    }
}
