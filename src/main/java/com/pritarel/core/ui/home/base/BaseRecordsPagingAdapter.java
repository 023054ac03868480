/*
 * Base paging adapter for record lists, plus shared DiffUtil callbacks for the general record
 * table and three specific record tables. Each callback treats two rows as the same item when
 * their ids match, but as having the same contents only when they are the same object, so a
 * reloaded row with an unchanged id is still rebound. Subclasses pass a callback to the
 * constructor and create their holder in createViewHolder, and the adapter hands each non-null
 * item to the holder's bindData.
 */
package com.pritarel.core.ui.home.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.bean.Records8683Table;

/**
 * 详情适配器
 */
public abstract class BaseRecordsPagingAdapter<D, VB extends ViewBinding, VH extends BaseRecordsPagingAdapter.BaseViewHolder<VB, D>> extends PagingDataAdapter<D, VH> {

    /**
     * Compares the public id field; since content equality is an instance check, any new object
     * for the same record counts as changed and is redrawn.
     */
    protected static DiffUtil.ItemCallback<DeviceRecordsTable> sDiffUtilItemCallback = new DiffUtil.ItemCallback<DeviceRecordsTable>() {
        @Override
        public boolean areItemsTheSame(@NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return hasSameDeviceRecordId(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return isSameInstance(oldItem, newItem);
        }

        public boolean isSameInstance(@NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return oldItem == newItem;
        }

        public boolean hasSameDeviceRecordId(@NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return oldItem.id == newItem.id;
        }
    };


    /**
     * Same rules with ids read through getId; the 8683 and 8615 callbacks below follow the
     * identical pattern.
     */
    protected static DiffUtil.ItemCallback<Records8631Table> sDiffUtil8631ItemCallback = new DiffUtil.ItemCallback<Records8631Table>() {
        @Override
        public boolean areItemsTheSame(@NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            return hasSameRecordId(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            return isSameInstance(oldItem, newItem);
        }

        public boolean isSameInstance(@NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            return oldItem == newItem;
        }

        public boolean hasSameRecordId(@NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            // The id is boxed and compared with equals, so equal values match even when they are
            // different Long objects.
            return Long.valueOf(oldItem.getId()).equals(newItem.getId());
        }
    };


    protected static DiffUtil.ItemCallback<Records8683Table> sDiffUtil8683ItemCallback = new DiffUtil.ItemCallback<Records8683Table>() {
        @Override
        public boolean areItemsTheSame(@NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return hasSameRecordId(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return isSameInstance(oldItem, newItem);
        }

        public boolean isSameInstance(@NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return oldItem == newItem;
        }

        public boolean hasSameRecordId(@NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return Long.valueOf(oldItem.getId()).equals(newItem.getId());
        }
    };

    protected static DiffUtil.ItemCallback<Records8615Table> sDiffUtil8615ItemCallback = new DiffUtil.ItemCallback<Records8615Table>() {
        @Override
        public boolean areItemsTheSame(@NonNull Records8615Table oldItem, @NonNull Records8615Table newItem) {
            return hasSameRecordId(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Records8615Table oldItem, @NonNull Records8615Table newItem) {
            return isSameInstance(oldItem, newItem);
        }

        public boolean isSameInstance(@NonNull Records8615Table oldItem, @NonNull Records8615Table newItem) {
            return oldItem == newItem;
        }

        public boolean hasSameRecordId(@NonNull Records8615Table oldItem, @NonNull Records8615Table newItem) {
            return Long.valueOf(oldItem.getId()).equals(newItem.getId());
        }
    };


    /**
     * This callback decides which rows are treated as moved, changed or inserted when new paging
     * data is submitted.
     */
    public BaseRecordsPagingAdapter(@NonNull DiffUtil.ItemCallback<D> diffUtil) {
        super(diffUtil);
    }


    abstract protected VH createViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Paging returns null for placeholders not yet loaded; those positions are left unbound.
        if (position < getItemCount() && getItem(position) != null) {
            holder.bindData(position, getItem(position));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the holder from createViewHolder.
        return createViewHolder(parent);
    }

    protected abstract VB createViewBinding(ViewGroup parent);

    public abstract static class BaseViewHolder<VB extends ViewBinding, D> extends RecyclerView.ViewHolder {

        /**
         * Kept from construction so bindData can reach the row's views; its root is the holder's
         * item view.
         */
        protected VB binding;

        public BaseViewHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Called with the adapter position and a non-null item.
         */
        protected abstract void bindData(int position, D entity);
    }
}
