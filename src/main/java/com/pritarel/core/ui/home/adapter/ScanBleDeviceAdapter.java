/*
 * Lists MAC strings of BLE devices found by a scan, with each row showing the MAC inside a
 * formatted string resource. A row tap reports only the view and the position through
 * OnItemClickListener, so the MAC itself has to be looked up by position.
 */
package com.pritarel.core.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemScanBleDeviceBinding;

/**
 * 扫描到的 BLE 设备列表适配器
 */
public class ScanBleDeviceAdapter extends BaseRecyclerAdapter<String, ItemScanBleDeviceBinding, ScanBleDeviceAdapter.ScanBleViewHolder> {

    /** 列表项点击监听器 */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        // Returns the base count unchanged.
        return super.getItemCount();
    }

    /**
     * 设置列表项点击监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected ItemScanBleDeviceBinding createViewBinding(ViewGroup parent) {
        return ItemScanBleDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected ScanBleViewHolder createViewHolder(ViewGroup parent) {
        return new ScanBleViewHolder(createViewBinding(parent));
    }

    /**
     * BLE 设备列表项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击回调
         *
         * @param view     被点击的 View
         * @param position 点击位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * BLE 扫描设备列表项 ViewHolder
     */
    class ScanBleViewHolder extends BaseViewHolder<ItemScanBleDeviceBinding, String> {

        /**
         * 构造函数
         *
         * @param binding ViewBinding 实例
         */
        public ScanBleViewHolder(ItemScanBleDeviceBinding binding) {
            super(binding);
        }

        /**
         * 列表项点击处理
         *
         * @param position 点击位置
         * @param v        被点击的 View
         */
        private void onClick(int position, View v) {
            // The listener field is read when the click happens, so a listener set after the rows
            // exist still receives clicks; with no listener set, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }

        /**
         * 绑定 MAC 地址到列表项视图
         *
         * @param position 列表项位置
         * @param entity   BLE 设备 MAC 地址
         */
        protected void bindMac(int position, String entity) {
            binding.tvScanBleDeviceMac.setText(
                    binding.tvScanBleDeviceMac.getContext().getString(R.string.scanDeviceMac, entity));
            // The listener is replaced on each bind, so a recycled row reports its current
            // position.
            itemView.setOnClickListener(v -> onClick(position, v));
        }

        @Override
        protected void bindData(int position, String data) {
            bindMac(position, data);
        }
    }
}
