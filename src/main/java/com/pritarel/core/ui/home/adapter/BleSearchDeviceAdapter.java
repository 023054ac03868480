/*
 * Adapts a list of BleSearchDeviceBean search results to RecyclerView rows by inflating
 * ItemBleSearchDeviceBinding for each row and giving each BleSearchDeviceViewHolder the listener
 * stored in the adapter. The listener is read when a holder is created, so setOnItemClickListener
 * has to be called before rows are first laid out, and holders built earlier keep the listener
 * that was set then.
 */
package com.pritarel.core.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.BleSearchDeviceBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemBleSearchDeviceBinding;

/**
 * 蓝牙搜索设备适配器
 */
public class BleSearchDeviceAdapter extends BaseRecyclerAdapter<BleSearchDeviceBean, ItemBleSearchDeviceBinding, BleSearchDeviceViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected ItemBleSearchDeviceBinding createViewBinding(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        return ItemBleSearchDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected BleSearchDeviceViewHolder createViewHolder(ViewGroup parent) {
        return new BleSearchDeviceViewHolder(createViewBinding(parent), mOnItemClickListener);
    }

    public interface OnItemClickListener {
        /**
         * 设备点击
         * */
        void onItemClick(View view, int position, BleSearchDeviceBean data);
    }
}
