/*
 * Lists scanned BLE device MAC strings, one row per address shown through the device_mac format
 * string. Row taps are reported with their position to a ScanBleItemClickListener. The holder
 * reads the adapter's listener field at click time, so the listener can be set before or after
 * rows are bound.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;

/**
 * 扫描到设备列表的适配器
 */
public class ScanBleDeviceAdapter extends BaseRecyclerAdapter<String> {

    private ScanBleItemClickListener mOnItemClickListener;

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_scan_ble_device;
    }

    @Override
    public int getItemCount() {
        // Only delegates to the base count.
        return super.getItemCount();
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<String> {

        @BindView(R.id.tv_scan_ble_device_mac)
        TextView tvScanBleDeviceMac;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        protected void bindData(int position, String macAddress) {
            // Inserts the address into the device_mac string resource.
            tvScanBleDeviceMac.setText(tvScanBleDeviceMac.getContext().getString(R.string.device_mac, macAddress));
            // The position is captured at bind time and stays valid until the row is rebound.
            itemView.setOnClickListener(v -> handleItemClick(position, v));
        }

        private void handleItemClick(int position, View view) {
            // With no listener set, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(ScanBleItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ScanBleItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(View v, int position);
    }
}
