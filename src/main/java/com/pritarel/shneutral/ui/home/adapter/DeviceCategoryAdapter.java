/*
 * Lists device categories and highlights the row at mCurPosition with a visible marker and
 * selected colors, while every other row gets the plain style. setCurPosition moves the highlight
 * by rebinding the old row and the new one. A tap on a row passes its position to the listener.
 * Each name comes from a string resource looked up by the bean's type name.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.just.agentweb.R;
import com.pritarel.shneutral.bean.DeviceTypeListBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;

public class DeviceCategoryAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until setCurPosition is called.
     */
    private int mCurPosition;
    private CategoryItemClickListener mOnItemClickListener;

    public DeviceCategoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // The listener is copied into each holder here, so setOnItemClickListener must run before
        // rows are created, and later calls do not reach existing holders.
        return new ViewHolder(view, mOnItemClickListener);
    }

    public void setCurPosition(int curPosition) {
        int oldPosition = mCurPosition;
        this.mCurPosition = curPosition;
        // Both rows must be rebound: the old one to clear its highlight and the new one to show
        // it. With equal positions the same row is simply notified twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.mCurPosition);
    }

    public void setOnItemClickListener(CategoryItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return 2131493044;
    }

    class ViewHolder extends BaseViewHolder<DeviceTypeListBean.AirTypeListBean> {

        @BindView(2131297971)
        View vDeviceCategorySelected;
        @BindView(2131297871)
        TextView tvDeviceCategoryName;
        @BindView(2131297151)
        RelativeLayout rlDeviceCategory;
        CategoryItemClickListener clickListener;

        ViewHolder(View view, CategoryItemClickListener itemClickListener) {
            super(view);
            clickListener = itemClickListener;
        }

        private void handleRowClick(int position, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }

        @Override
        protected void bindData(int position, DeviceTypeListBean.AirTypeListBean bean) {
            Context context = itemView.getContext();
            String typeName = bean.getTypeName();
            // getIdentifier returns 0 when no string of that name exists, and getString then
            // throws Resources.NotFoundException.
            int id = context.getResources().getIdentifier(typeName, "string", context.getPackageName());
            String string = context.getString(id);
            tvDeviceCategoryName.setText(string);
            if (position == mCurPosition) {
                vDeviceCategorySelected.setVisibility(View.VISIBLE);
                tvDeviceCategoryName.setTextColor(ContextCompat.getColor(mContext, 2131099736));
                rlDeviceCategory.setBackgroundColor(ContextCompat.getColor(mContext, 2131099737));
            } else {
                vDeviceCategorySelected.setVisibility(View.GONE);
                tvDeviceCategoryName.setTextColor(ContextCompat.getColor(mContext, 2131099710));
                rlDeviceCategory.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // The position captured here is the one from this bind, not a value read at click
            // time.
            rlDeviceCategory.setOnClickListener(v -> handleRowClick(position, v));
        }
    }

    public interface CategoryItemClickListener {
        void onItemClick(View view, int position);
    }
}
