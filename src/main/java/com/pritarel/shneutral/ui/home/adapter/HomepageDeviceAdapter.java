/*
 * Shows saved devices as list rows, each with an icon, a name and a reading formatted by device
 * type, and runs a multi-select edit mode over them. A long press enters edit mode, which slides a
 * top bar (count, complete) and a bottom bar (rename, delete) onto the Activity's decor view and
 * checks the pressed row. In edit mode a tap toggles a row's check; otherwise it goes to
 * OnItemClickListener. All rows share one list of selected MAC strings, and setSelectViewEnabled
 * keeps the count text and the button states in step with it. Rename and delete report DeviceTable
 * entries looked up from the adapter data by MAC.
 */
package com.pritarel.shneutral.ui.home.adapter;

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

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceTable;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.ChartAxisUtils;
import util.SystemBarUtils;

/**
 * 主页设备列表适配器
 */
public class HomepageDeviceAdapter extends BaseRecyclerAdapter<DeviceTable> {

    //动画时长
    private static final int ANIMATE_DURATION = 200;
    private static final String TAG = "HomepageDeviceAdapter";
    //可编辑状态
    private boolean mIsEditable = false;
    //选择项集合
    private List<String> mSelectedMacList = new ArrayList<>();
    //适配器上下文
    private Context mContext;
    //顶部多选布局
    private View mViewSelectTop;
    /**
     * These bar views stay null until hideOrShowEditLayout first inflates them in an Activity
     * context, and setSelectViewEnabled uses them, so they must exist before any selection change.
     */
    private TextView mTvTopSelectCount;
    private TextView mTvTopSelectComplete;
    //底部编辑布局
    private View mViewSelectBottom;
    private View mLlBottomRename;
    private View mLlBottomDelete;
    private ImageView mIvBottomRename;
    private ImageView mIvBottomDelete;
    //点击监听器
    private OnItemClickListener mOnItemClickListener;
    //编辑回调
    private OnEditListener mOnEditListener;

    /**
     * The context is kept for hideOrShowEditLayout, which builds the edit bars only when it is an
     * Activity.
     */
    public HomepageDeviceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // The listener is copied into each holder when it is created, so setOnItemClickListener
        // must run before the rows are built to reach them.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_homepage_device;
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<DeviceTable> {

        @BindView(R.id.tv_homepage_device_name)
        TextView tvHomepageDeviceName;

        @BindView(R.id.tv_homepage_device_info)
        TextView tvHomepageDeviceInfo;

        @BindView(R.id.iv_homepage_device_pic)
        ImageView ivHomepageDevicePic;

        @BindView(R.id.ctv_device_select)
        AppCompatCheckedTextView ctvDeviceSelect;

        OnItemClickListener listener;

        private DecimalFormat decimalFormat;

        View itemView;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            // Gives one decimal place with a dot separator whatever the device locale, e.g. 23.46
            // becomes "23.5".
            this.decimalFormat = new DecimalFormat("0.0",new DecimalFormatSymbols(Locale.ENGLISH));
            this.listener = listener;
        }

        @Override
        protected void bindData(final int position, final DeviceTable bean) {
            // The icon is found by resource name from getTypeIco in the mipmap folder;
            // getIdentifier returns 0 when no resource has that name.
            Context context = itemView.getContext();
            //设置图标和名称
            ivHomepageDevicePic.setImageResource(context.getResources().getIdentifier(bean.getTypeIco(), "mipmap", context.getPackageName()));
            tvHomepageDeviceName.setText(bean.getName());
            //根据设备类型显示数值
            StringBuilder info = new StringBuilder();
            // A type not matched below leaves info empty, so the info line shows blank text.
            switch (bean.getType()) {
                case "6003": {
                    // true shows the stored value with the measure_c suffix. false passes it
                    // through ChartAxisUtils.toAxisValue and adds measure_f. A value that is not
                    // numeric makes BigDecimal or parseFloat throw NumberFormatException.
                    if (Activity6003ViewModel.getTempUnit(context, bean.getMac())) {
                        info.append(decimalFormat.format(new BigDecimal(bean.getValue())))
                            .append(context.getString(R.string.measure_c));
                    }else {
                        BigDecimal value = BigDecimal.valueOf(ChartAxisUtils.toAxisValue(Float.parseFloat(bean.getValue())));
                        info.append(decimalFormat.format(value))
                                .append(context.getString(R.string.measure_f));
                    }
                    break;
                }
                case "6810": {
                    // Humidity is shown as the raw stored string plus its unit text, without
                    // decimal formatting.
                    info.append(bean.getValue().concat(context.getString(R.string.humidity_value)));
                    break;
                }
                // Same display as type 6003, but the unit setting is read through
                // Activity6832ViewModel for this MAC.
                case "6832": {
                    if (Activity6832ViewModel.getTempUnit(context, bean.getMac())) {
                        info.append(decimalFormat.format(new BigDecimal(bean.getValue())))
                                .append(context.getString(R.string.measure_c));
                    }else {
                        BigDecimal value = BigDecimal.valueOf(ChartAxisUtils.toAxisValue(Float.parseFloat(bean.getValue())));
                        info.append(decimalFormat.format(value))
                                .append(context.getString(R.string.measure_f));
                    }
                    break;
                }
                case "6820": {
                    // Shows the raw value string with the power unit text appended.
                    info.append(bean.getValue().concat(context.getString(R.string.power_value)));
                    break;
                }
            }
            // Each bind after notifyDataSetChanged also refreshes the checkbox's visibility from
            // mIsEditable and its check from mSelectedMacList. This keeps recycled rows in sync
            // with the shared state.
            tvHomepageDeviceInfo.setText(info.toString());

            //是否设置成可编辑状态
            ctvDeviceSelect.setVisibility(mIsEditable ? View.VISIBLE : View.GONE);
            //设置是否为选中状态
            ctvDeviceSelect.setChecked(mSelectedMacList.contains(bean.getMac()));
            //设置列表项点击
            itemView.setOnClickListener(view -> handleItemClick(bean, position, view));
            //设置列表项长按
            itemView.setOnLongClickListener(view -> handleItemLongClick(bean, view));
        }

        /**
         * 处理列表项的长按事件
         */
        private boolean handleItemLongClick(DeviceTable bean, View view) {
            //没有进入编辑状态的话先进入编辑状态
            if (!mIsEditable) {
                // showEditableView(true) empties the selection and rebinds every row. The pressed
                // row is then checked and added afterwards, so after rebinding it is the only
                // selected row.
                showEditableView(true);
                ctvDeviceSelect.setChecked(true);
                HomepageDeviceAdapter.this.changeCheckViewStatus(ctvDeviceSelect, bean.getMac());
            }
            // Returning true consumes the long press so no click follows. In edit mode a long
            // press does nothing else.
            return true;
        }

        /**
         * 处理列表项的点击事件
         */
        private void handleItemClick(DeviceTable bean, int position, View view) {
            if (mIsEditable) {
                // Toggles the box first, and the shared MAC list then follows the new checked
                // state.
                ctvDeviceSelect.setChecked(!ctvDeviceSelect.isChecked());
                HomepageDeviceAdapter.this.changeCheckViewStatus(ctvDeviceSelect, bean.getMac());
            }else {
                // Outside edit mode the tap is forwarded with the position captured at bind time.
                if (listener != null) {
                    listener.onItemClick(view, position, bean);
                }
            }
        }
    }

    /**
     * 隐藏或显示编辑界面
     */
    private void hideOrShowEditLayout(boolean isShow) {
        // Outside an Activity no bars are built or animated.
        if (mContext instanceof Activity) {
            final ViewGroup decorView = (ViewGroup) ((Activity)mContext).getWindow().getDecorView();
            int statusBarHeight = SystemBarUtils.getStatusBarHeight(mContext);
            int navHeight = SystemBarUtils.getNavigationBarHeight(mContext);
            int editViewHeight = (int) mContext.getResources().getDimension(R.dimen.tab_height);
            // Each bar is the status bar height plus the tab_height dimension tall, e.g. 24 + 56 =
            // 80 px.
            int height = statusBarHeight + editViewHeight;
            //顶部编辑栏布局
            //如果顶部编辑布局为空
            if (mViewSelectTop == null) {
                // The decor view is passed only so the layout params resolve. The bar is not
                // attached here but added explicitly below.
                mViewSelectTop = LayoutInflater.from(mContext).inflate(R.layout.layout_top_select, decorView, false);
                mTvTopSelectCount = mViewSelectTop.findViewById(R.id.tv_top_select_count);
                mTvTopSelectComplete = mViewSelectTop.findViewById(R.id.tv_top_select_complete);

                // The width is read from the decor view at first creation and not updated
                // afterwards.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(decorView.getWidth(), height, Gravity.TOP);
                // The top padding keeps the bar's content below the status bar while its
                // background fills behind it.
                mViewSelectTop.setPadding(0, statusBarHeight, 0, 0);
                mViewSelectTop.setLayoutParams(layoutParams);
                // Consuming every touch stops taps on the bar from reaching the list beneath it.
                mViewSelectTop.setOnTouchListener((v, event) -> true);
                mTvTopSelectComplete.setOnClickListener(v -> {
                    if (mOnEditListener != null) {
                        mOnEditListener.onSelectComplete();
                    }
                });

                // Starts fully above the screen, so the show animation to 0 slides it down.
                mViewSelectTop.setTranslationY(-height);
                decorView.addView(mViewSelectTop);
            }

            //底部编辑布局
            if (mViewSelectBottom == null) {
                mViewSelectBottom = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_select, decorView, false);
                mIvBottomRename = mViewSelectBottom.findViewById(R.id.iv_bottom_rename);
                mIvBottomDelete = mViewSelectBottom.findViewById(R.id.iv_bottom_delete);
                mLlBottomRename = mViewSelectBottom.findViewById(R.id.ll_bottom_rename);
                mLlBottomDelete = mViewSelectBottom.findViewById(R.id.ll_bottom_delete);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(decorView.getWidth(), height, Gravity.BOTTOM);
                // The bottom margin lifts the bar above the navigation bar.
                layoutParams.setMargins(0,0,0 ,navHeight);
                mViewSelectBottom.setLayoutParams(layoutParams);
                mViewSelectBottom.setOnTouchListener((v, event) -> true);
                mLlBottomRename.setOnClickListener(v -> {
                    // Rename fires only when exactly one device is selected.
                    if (mOnEditListener != null && mSelectedMacList.size() == 1) {
                        mOnEditListener.onRename(getSelectedDeviceList().get(0));
                    }
                });
                mLlBottomDelete.setOnClickListener(v -> {
                    if (mOnEditListener != null) {
                        mOnEditListener.onDelete(getSelectedDeviceList());
                    }
                });

                // Starts below its resting spot. The hide animation uses height + navHeight
                // because the bottom margin also has to be cleared to move it fully off the bottom
                // edge.
                mViewSelectBottom.setTranslationY(height);
                decorView.addView(mViewSelectBottom);
            }

            //设置可操作
            setSelectViewEnabled(0);

            // Before either animation the counter and buttons were just reset to the
            // zero-selection state.
            if (isShow) {
                ViewCompat.animate(mViewSelectTop)
                        .translationY(0F)
                        .setDuration(ANIMATE_DURATION)
                        .start();
                ViewCompat.animate(mViewSelectBottom)
                        .translationY(0F)
                        .setDuration(ANIMATE_DURATION)
                        .start();
            }else {
                ViewCompat.animate(mViewSelectTop)
                        .translationY(-height)
                        .setDuration(ANIMATE_DURATION)
                        .start();
                ViewCompat.animate(mViewSelectBottom)
                        .translationY(height + navHeight)
                        .setDuration(ANIMATE_DURATION)
                        .start();
            }
        }
    }

    /**
     * 改变选中状态
     */
    private void changeCheckViewStatus(AppCompatCheckedTextView ctvDeviceSelect, String mac) {
        // Adds the MAC on a check and removes it on an uncheck; the caller sets the checked state
        // first.
        if (ctvDeviceSelect.isChecked()) {
            mSelectedMacList.add(mac);
        }else {
            mSelectedMacList.remove(mac);
        }

        setSelectViewEnabled(mSelectedMacList.size());
    }

    /**
     * 设置是否能操作编辑按钮
     */
    private void setSelectViewEnabled(int selectCount) {
        // For example, 0 selected disables both buttons, 1 enables rename and delete, and 3
        // enables only delete.
        boolean isEnable = selectCount > 0;
        boolean isOnlyOne = selectCount == 1;
        // The count is shown through the device_select_count format string.
        mTvTopSelectCount.setText(mContext.getString(R.string.device_select_count, String.valueOf(selectCount)));
        mIvBottomRename.setEnabled(isOnlyOne);
        mLlBottomRename.setEnabled(isOnlyOne);
        mIvBottomDelete.setEnabled(isEnable);
        mLlBottomDelete.setEnabled(isEnable);
    }

    /**
     * 获取选中列表
     */
    private List<DeviceTable> getSelectedDeviceList() {
        // Walks getData in list order, so the result follows row order rather than selection
        // order. A MAC with no matching row is dropped.
        List<DeviceTable> devices = new ArrayList<>();
        if (mSelectedMacList.size() > 0) {
            for (DeviceTable deviceTable : getData()) {
                if (mSelectedMacList.contains(deviceTable.getMac())) {
                    devices.add(deviceTable);
                }
            }
        }
        return devices;
    }

    /**
     * 设置是否可编辑
     * @param isShow 可编辑
     */
    public void showEditableView(boolean isShow) {
        // Does nothing when the state is unchanged. Otherwise it animates the bars, empties the
        // selection and rebinds every row so the checkboxes appear or disappear.
        if (this.mIsEditable != isShow) {
            this.mIsEditable = isShow;
            hideOrShowEditLayout(isShow);
            clearAllSelect();
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有选中项
     */
    public void clearAllSelect() {
        // Resets the counter and buttons as well, so the edit bars must already exist.
        mSelectedMacList.clear();
        setSelectViewEnabled(0);
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only holders created after this call receive the listener.
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 项的点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         * @param position 位置
         */
        void onItemClick(View view, int position, DeviceTable deviceTable);
    }

    /**
     * 设置编辑监听器
     */
    public void setOnEditListener(OnEditListener onEditListener) {
        // Read at click time by the bar buttons, so it can be set at any point.
        this.mOnEditListener = onEditListener;
    }

    /**
     * 多选编辑回调
     */
    public interface OnEditListener {
        /**
         * 删除点击事件
         * @param deviceTables 设备表列表
         */
        void onDelete(List<DeviceTable> deviceTables);

        /**
         * 重命名点击事件
         */
        void onRename(DeviceTable deviceTable);

        /**
         * 完成按钮点击事件
         */
        void onSelectComplete();
    }

    /**
     * 是否可编辑
     */
    public boolean isEditableState() {
        // Lets the host decide, e.g. on back press, whether to leave edit mode first.
        return mIsEditable;
    }

}
