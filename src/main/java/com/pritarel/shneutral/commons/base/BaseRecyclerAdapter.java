/*
 * Base RecyclerView adapter over a list. Subclasses supply a row layout and a holder factory, and
 * each holder binds its views with ButterKnife and receives its position and item in bindData(). A
 * null list counts as zero rows.
 */
package com.pritarel.shneutral.commons.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseRecyclerAdapter<D, VH extends BaseRecyclerAdapter.BaseViewHolder<D>> extends RecyclerView.Adapter<VH> {
    private List<D> data;

    public static <T> boolean isEmpty(List<T> data) {
        return data == null || data.size() == 0;
    }

    public List<D> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Only swaps the list reference, so callers must notify the adapter themselves.
     */
    public void setData(List<D> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Positions beyond the current list are skipped instead of throwing.
        if (position < data.size()) {
            holder.bindData(position, data.get(position));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    protected abstract VH createViewHolder(View view);

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are never reused
        // across positions. onCreateViewHolder ignores the type and always inflates getLayoutId().
        return position;
    }

    protected abstract int getLayoutId();

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected abstract void bindData(int position, D item);
    }
}
