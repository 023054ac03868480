/*
 * Provides a base for paged RecyclerView adapters of device record rows. Each subclass supplies a
 * layout id and a holder factory. onCreateViewHolder inflates that layout and hands the view to
 * the factory. onBindViewHolder passes each loaded item, with its position, to the holder's
 * bindData. Three static DiffUtil callbacks, one for each record table type, are available for
 * subclasses to pass to the constructor.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.bean.Records8631Table;
import com.pritarel.shneutral.bean.Records8683Table;

import java.util.Objects;

public abstract class BaseRecordsPagingAdapter<D, VH extends BaseRecordsPagingAdapter.BaseViewHolder<D>>
        extends PagingDataAdapter<D, VH> {

    public BaseRecordsPagingAdapter(@NonNull DiffUtil.ItemCallback<D> diffCallback) {
        super(diffCallback);
    }

    /**
     * Rows count as the same item when their id fields compare equal with ==. Contents count as
     * the same only when both refer to the same object instance, so a row that is reloaded as a
     * new object is rebound.
     */
    protected static DiffUtil.ItemCallback<DeviceRecordsTable> sDiffUtilItemCallback = new DiffUtil.ItemCallback<DeviceRecordsTable>() {
        @Override
        public boolean areItemsTheSame(@NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return oldItem.id == newItem.id;
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(
                @NonNull DeviceRecordsTable oldItem, @NonNull DeviceRecordsTable newItem) {
            return oldItem == newItem;
        }
    };

    /**
     * Ids are compared with Objects.equals, so two null ids also count as the same item.
     */
    protected static DiffUtil.ItemCallback<Records8631Table> sDiffUtil8631ItemCallback = new DiffUtil.ItemCallback<Records8631Table>() {
        @Override
        public boolean areItemsTheSame(@NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(
                @NonNull Records8631Table oldItem, @NonNull Records8631Table newItem) {
            return oldItem == newItem;
        }
    };

    protected static DiffUtil.ItemCallback<Records8683Table> sDiffUtil8683ItemCallback = new DiffUtil.ItemCallback<Records8683Table>() {
        @Override
        public boolean areItemsTheSame(@NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(
                @NonNull Records8683Table oldItem, @NonNull Records8683Table newItem) {
            return oldItem == newItem;
        }
    };

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // With placeholders enabled, getItem returns null for a position whose page has not loaded
        // yet. Such positions are not bound, so bindData only ever receives a real item.
        if (position < getItemCount() && getItem(position) != null) {
            holder.bindData(position, getItem(position));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's params resolve against it, and attachToRoot is
        // false because RecyclerView adds the item view itself.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    protected abstract VH createViewHolder(View inflate);

    protected abstract int getLayoutId();

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the base constructor fills the subclass's bound view fields before any
            // subclass constructor body runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Receives a non-null item together with its adapter position.
         */
        protected abstract void bindData(int position, D pagingData);
    }
}
