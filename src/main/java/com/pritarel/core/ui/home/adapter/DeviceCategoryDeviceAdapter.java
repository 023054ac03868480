/*
 * Grid or list of device subtypes within a category. Each row shows an icon and a localized name,
 * both found by resource name from the SubclassBean, plus the bean's raw name. A row click passes
 * the bean, not its position, to the listener.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.DeviceTypeListBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemDeviceCategoryDeviceBinding;

public class DeviceCategoryDeviceAdapter extends BaseRecyclerAdapter<DeviceTypeListBean.AirTypeListBean.SubclassBean, ItemDeviceCategoryDeviceBinding, DeviceCategoryDeviceAdapter.SubclassViewHolder> {

    private OnDeviceClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnDeviceClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ItemDeviceCategoryDeviceBinding createViewBinding(ViewGroup parent) {
        return ItemDeviceCategoryDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected SubclassViewHolder createViewHolder(ViewGroup parent) {
        // As in the category adapter, the listener is captured when the holder is created, so it
        // must be set before rows are built.
        return new SubclassViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    public interface OnDeviceClickListener {
        void onClick(View view, DeviceTypeListBean.AirTypeListBean.SubclassBean subclassBean);
    }

    static class SubclassViewHolder extends BaseViewHolder<ItemDeviceCategoryDeviceBinding, DeviceTypeListBean.AirTypeListBean.SubclassBean> {

        OnDeviceClickListener listener;

        SubclassViewHolder(OnDeviceClickListener listener, ItemDeviceCategoryDeviceBinding binding) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bindData(int position, DeviceTypeListBean.AirTypeListBean.SubclassBean data) {
            final DeviceTypeListBean.AirTypeListBean.SubclassBean item = data;

            bindDevice(position, item);
        }

        protected void bindDevice(int position, DeviceTypeListBean.AirTypeListBean.SubclassBean item) {
            Context context = binding.ivDeviceCategoryDevicePic.getContext();
            // typeIco is looked up as a mipmap resource name; a missing name yields id 0.
            int resId = context.getResources().getIdentifier(item.getTypeIco(), "mipmap", context.getPackageName());
            binding.ivDeviceCategoryDevicePic.setImageResource(resId);
            // typeName must match a string resource name, or getString throws
            // Resources.NotFoundException.
            int typeNameId = context.getResources().getIdentifier(item.getTypeName(), "string", context.getPackageName());
            String typeName = context.getString(typeNameId);
            binding.tvDeviceCategoryDeviceName.setText(typeName);
            // getName is shown as-is, without any resource lookup.
            binding.tvDeviceCategoryDeviceType.setText(item.getName());

            // The bound item itself is passed to the listener, so the receiver does not need to
            // map a position back to data.
            itemView.setOnClickListener(v -> onDeviceClick(item, v));
        }

        private void onDeviceClick(DeviceTypeListBean.AirTypeListBean.SubclassBean item, View v) {
            if (listener != null) {
                listener.onClick(v, item);
            }
        }
    }

}
