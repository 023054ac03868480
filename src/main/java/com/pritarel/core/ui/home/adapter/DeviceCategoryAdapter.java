/*
 * Category list in which one row at a time is highlighted. The highlighted row is tracked by index
 * in mCurPosition. Each row's label comes from a string resource named by the item's typeName. Row
 * clicks go to the listener, and the caller moves the highlight through setCurPosition.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTypeListBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.ItemDeviceCategoryBinding;

public class DeviceCategoryAdapter extends BaseRecyclerAdapter<DeviceTypeListBean.AirTypeListBean, ItemDeviceCategoryBinding, DeviceCategoryAdapter.CategoryViewHolder> {

    /**
     * Used only to resolve the selected and normal colors.
     */
    private final Context mContext;
    private OnCategoryClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted until setCurPosition is called.
     */
    private int mCurPosition;

    public DeviceCategoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Rebinds the old and new rows so both repaint: the old row loses its highlight and the new
     * one gains it. If both are the same index, that row is simply notified twice.
     */
    public void setCurPosition(int position) {
        final int oldPosition = mCurPosition;
        mCurPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(mCurPosition);
    }

    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected ItemDeviceCategoryBinding createViewBinding(ViewGroup parent) {
        return ItemDeviceCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected CategoryViewHolder createViewHolder(ViewGroup parent) {
        // The listener is copied into each holder when it is created. setOnItemClickListener must
        // therefore run before rows are created, or the existing holders keep the older, possibly
        // null, listener.
        return new CategoryViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    public interface OnCategoryClickListener {
        void onClick(View view, int position);
    }

    class CategoryViewHolder extends BaseViewHolder<ItemDeviceCategoryBinding, DeviceTypeListBean.AirTypeListBean> {

        OnCategoryClickListener listener;

        CategoryViewHolder(OnCategoryClickListener listener, ItemDeviceCategoryBinding binding) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bindData(int position, DeviceTypeListBean.AirTypeListBean data) {
            final DeviceTypeListBean.AirTypeListBean item = data;
            bindCategory(position, item);
        }

        protected void bindCategory(int position, DeviceTypeListBean.AirTypeListBean item) {
            Context context = itemView.getContext();
            // typeName must be the name of a string resource in this package. Otherwise
            // getIdentifier returns 0 and getString throws Resources.NotFoundException.
            int resId = context.getResources().getIdentifier(item.getTypeName(), "string", context.getPackageName());
            String name = context.getString(resId);

            binding.tvDeviceCategoryName.setText(name);

            // The row is compared by index, not by item, so the highlight stays on the index if
            // the list contents change.
            if (position == mCurPosition) {
                binding.vDeviceCategorySelected.setVisibility(View.VISIBLE);
                binding.tvDeviceCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.categoryTextSelected));
                binding.rlDeviceCategory.setBackgroundColor(ContextCompat.getColor(mContext, R.color.categoryBgSelected));
            } else {
                binding.vDeviceCategorySelected.setVisibility(View.GONE);
                binding.tvDeviceCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.categoryTextNormal));
                binding.rlDeviceCategory.setBackgroundColor(ContextCompat.getColor(mContext, R.color.categoryBgNormal));
            }

            // A click only reports the position; the highlight moves only when the caller passes
            // it to setCurPosition.
            binding.rlDeviceCategory.setOnClickListener(v -> onCategoryClick(position, v));
        }

        private void onCategoryClick(int position, View v) {
            if (listener != null) {
                listener.onClick(v, position);
            }
        }
    }

}
