/*
 * Binds one row of the device search list. bindData hands the position and bean to bindDevice,
 * which fills the picture, name and type views from the bean's SubclassBean and attaches a click
 * handler that reports the row to the adapter's OnItemClickListener.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pritarel.core.bean.BleSearchDeviceBean;
import com.pritarel.core.bean.DeviceTypeListBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemBleSearchDeviceBinding;

class BleSearchDeviceViewHolder
        extends BaseRecyclerAdapter.BaseViewHolder<ItemBleSearchDeviceBinding, BleSearchDeviceBean> {
    /**
     * May be null; taps on the row are then ignored.
     */
    private final BleSearchDeviceAdapter.OnItemClickListener listener;

    public BleSearchDeviceViewHolder(ItemBleSearchDeviceBinding binding, BleSearchDeviceAdapter.OnItemClickListener listener) {
        super(binding);
        this.listener = listener;
    }

    private void onItemClick(final int position, final BleSearchDeviceBean device, View v) {
        if (listener != null) {
            listener.onItemClick(v, position, device);
        }
    }

    @Override
    protected void bindData(
            final int position,
            BleSearchDeviceBean data) {
        bindDevice(position, data);
    }
    /**
     * Icon and name are resolved by resource name at runtime: getTypeIco names a mipmap,
     * getTypeName names a string resource, and getName is shown as-is. When the type is null only
     * the click handler is set, so the row keeps whatever an earlier bind left in its views.
     */
    protected void bindDevice(final int position, final BleSearchDeviceBean device) {
        Context context = binding.ivBleSearchDevicePic.getContext();
        final DeviceTypeListBean.AirTypeListBean.SubclassBean type = device.getType();
        if (type != null) {
            if (type.getTypeIco() != null && !TextUtils.isEmpty(type.getTypeIco())) {
                int resId = context.getResources().getIdentifier(type.getTypeIco(), "mipmap", context.getPackageName());
                binding.ivBleSearchDevicePic.setImageResource(resId);
            }
            int resId = context.getResources().getIdentifier(type.getTypeName(), "string", context.getPackageName());
            String typeName = context.getString(resId);
            binding.tvBleSearchDeviceName.setText(typeName);
            binding.tvBleSearchDeviceType.setText(type.getName());
        }
        // The lambda captures the position passed at bind time, so the listener receives that
        // value rather than the holder's current adapter position.
        itemView.setOnClickListener(v -> onItemClick(position, device, v));
    }
}
