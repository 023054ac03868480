/*
 * Adapter over a plain list: view holders come from the subclass's createViewHolder, and each bind
 * hands the position and its item to the holder's bindData. Item count treats a null list as zero.
 */
package com.pritarel.core.commons.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * <p>Adapter基类
 */
public abstract class BaseRecyclerAdapter<D, VB extends ViewBinding, VH extends BaseRecyclerAdapter.BaseViewHolder<VB, D>>
        extends RecyclerView.Adapter<VH> {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    private List<D> data;

    public List<D> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return data != null ? data.size() : 0;
    }

    public void setData(List<D> data) {
        // Stores the reference as given, with no notify call, so the list shown changes only when
        // the RecyclerView rebinds or is told of the change.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions past the end are skipped; if the list shrank from 5 to 3, position 4 binds
        // nothing.
        if (position < data.size()) {
            holder.bindData(position, data.get(position));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent parent
     * @return ViewHolder
     */
    protected abstract VH createViewHolder(ViewGroup parent);

    /**
     * 创建ViewBinding
     *
     * @param parent parent
     * @return ViewBinding
     */
    protected abstract VB createViewBinding(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }

    /**
     * Keeps the binding whose root is the item view, and subclasses fill it in bindData.
     */
    public abstract static class BaseViewHolder<B extends ViewBinding, D> extends RecyclerView.ViewHolder {

        protected B binding;

        public BaseViewHolder(B b) {
            super(b.getRoot());
            binding = b;
        }

        /**
         * 绑定数据
         *
         * @param position position
         * @param d        data
         */
        protected abstract void bindData(int position, D d);
    }
}
