/*
 * Lists the devices of one category as SubclassBean rows, each with an icon, a display name and
 * the bean's own name, and reports the bean of a tapped row to a listener. The icon and the
 * display name are resolved at bind time from resource names carried by the bean, through
 * getIdentifier with the mipmap and string types.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.bean.DeviceTypeListBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;

public class DeviceCategoryDeviceAdapter extends BaseRecyclerAdapter {

    private CategoryDeviceItemClickListener mOnItemClickListener;

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // The holder is static and keeps the listener passed here, so setOnItemClickListener must
        // be called before holders are created.
        return new ViewHolder(view, mOnItemClickListener);
    }

    public void setOnItemClickListener(CategoryDeviceItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return 2131493045;
    }

     static class ViewHolder extends BaseViewHolder<DeviceTypeListBean.AirTypeListBean.SubclassBean> {

        @BindView(2131296761)
        ImageView ivDeviceCategoryDevicePic;
        @BindView(2131297869)
        TextView tvDeviceCategoryDeviceName;
        @BindView(2131297870)
        TextView tvDeviceCategoryDeviceType;

        CategoryDeviceItemClickListener clickListener;
         View rootView;


        ViewHolder(View view, CategoryDeviceItemClickListener clickListener) {
            super(view);
            this.rootView = view;
            this.clickListener = clickListener;
        }

        private void handleItemClick(DeviceTypeListBean.AirTypeListBean.SubclassBean bean, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, bean);
            }
        }

        @Override
        protected void bindData(int position, DeviceTypeListBean.AirTypeListBean.SubclassBean bean) {
            Context context = ivDeviceCategoryDevicePic.getContext();
            String typeIco = bean.getTypeIco();
            // A missing mipmap name yields 0 from getIdentifier, and that 0 is passed to
            // setImageResource unchanged.
            int identifierIco = context.getResources().getIdentifier(typeIco, "mipmap", context.getPackageName());
            ivDeviceCategoryDevicePic.setImageResource(identifierIco);
            String typeName = bean.getTypeName();
            int id = context.getResources().getIdentifier(typeName, "string", context.getPackageName());
            // Unlike the icon, a missing string name fails, because getString with 0 throws
            // Resources.NotFoundException.
            String string = context.getString(id);
            tvDeviceCategoryDeviceName.setText(string);
            tvDeviceCategoryDeviceType.setText(bean.getName());
            // The click handler is replaced on every bind, so a recycled row reports its current
            // bean.
            rootView.setOnClickListener(v -> handleItemClick(bean, v));
        }
    }

    public interface CategoryDeviceItemClickListener {
        void onItemClick(View view, DeviceTypeListBean.AirTypeListBean.SubclassBean bean);
    }

}
