/*
 * Shows a list of BLE search results, one row per BleSearchDeviceBean, with an icon and type name
 * looked up by resource name plus a subtype label. Each bind attaches a click handler to the row
 * that forwards the position and bean to the listener set at the moment of the click. ViewHolder
 * is an inner class and reads the adapter's listener field directly, so setOnItemClickListener
 * works whether it is called before or after rows exist.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.BleSearchDeviceBean;
import com.pritarel.shneutral.bean.DeviceTypeListBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;

public class BleSearchDeviceAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private BleSearchDeviceItemListener mOnItemClickListener;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected int getLayoutId() {
        return 2131493043;
    }

    public void setOnItemClickListener(BleSearchDeviceItemListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface BleSearchDeviceItemListener {
        void onItemClick(View view, int position, BleSearchDeviceBean model);
    }

    class ViewHolder extends BaseViewHolder<BleSearchDeviceBean> {

        @BindView(R.id.ivBleSearchDevicePic)
        ImageView ivBleSearchDevicePic;
        @BindView(R.id.tvBleSearchDeviceName)
        TextView tvBleSearchDeviceName;
        @BindView(R.id.tvBleSearchDeviceType)
        TextView tvBleSearchDeviceType;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        private void handleItemClick(int pos, BleSearchDeviceBean model, View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, pos, model);
            }
        }

        @Override
        protected void bindData(int pos, BleSearchDeviceBean model) {
            //设置大图
            Context context = ivBleSearchDevicePic.getContext();
            DeviceTypeListBean.AirTypeListBean.SubclassBean typeList = model.getType();
            // A null type skips all three views, leaving them as they were bound earlier.
            if (typeList != null) {
                // The icon is only looked up for a non-empty name. A missing icon name leaves the
                // image view as it was, which on a recycled row is the previous item's icon.
                if (typeList.getTypeIco() != null && !TextUtils.isEmpty(typeList.getTypeIco())) {
                    // getIdentifier resolves the name to a mipmap id in this app's package and
                    // returns 0 when no such resource exists.
                    int resId = context.getResources().getIdentifier(typeList.getTypeIco(), "mipmap", context.getPackageName());
                    ivBleSearchDevicePic.setImageResource(resId);
                }
                // The type name is the name of a string resource, not display text. It is resolved
                // to an id and then to the localized string.
                int typeNameRes = context.getResources().getIdentifier(typeList.getTypeName(), "string", context.getPackageName());
                String deviceName = context.getString(typeNameRes);
                tvBleSearchDeviceName.setText(deviceName);
                tvBleSearchDeviceType.setText(typeList.getName());
            }
            // Reattached on every bind so a recycled row reports its current position and bean
            // rather than the ones it held before.
            rootView.setOnClickListener(v -> handleItemClick(pos, model, v));
        }
    }
}
