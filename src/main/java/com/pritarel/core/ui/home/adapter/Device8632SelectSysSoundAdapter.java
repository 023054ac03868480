/*
 * Selectable list of system sounds. Each row shows a Device8632SelectSoundBean's name and a
 * selected or unselected icon chosen by its state. Tapping the icon flips the state on the bean
 * itself and swaps the icon. Tapping the row forwards the view, position and bean to the listener
 * registered on the adapter.
 */
package com.pritarel.core.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8632SelectSoundBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8632SelectSysSoundBinding;

public class Device8632SelectSysSoundAdapter extends BaseRecyclerAdapter<Device8632SelectSoundBean, Item8632SelectSysSoundBinding, Device8632SelectSysSoundAdapter.Sound8632ViewHolder> {

    /**
     * Read at click time through the outer adapter, so a listener set after the rows exist still
     * receives clicks.
     */
    private OnSoundItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnSoundItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected Item8632SelectSysSoundBinding createViewBinding(ViewGroup parent) {
        return Item8632SelectSysSoundBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Sound8632ViewHolder createViewHolder(ViewGroup parent) {
        return new Sound8632ViewHolder(createViewBinding(parent));
    }

    public interface OnSoundItemClickListener {
        void onItemClick(View view, int position, Device8632SelectSoundBean data);
    }

    class Sound8632ViewHolder extends BaseViewHolder<Item8632SelectSysSoundBinding, Device8632SelectSoundBean> {

        public Sound8632ViewHolder(Item8632SelectSysSoundBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, Device8632SelectSoundBean data) {
            final Device8632SelectSoundBean item = data;

            bindSound(position, item);
        }

        protected void bindSound(int position, Device8632SelectSoundBean item) {
            // A null item skips the name and icon, but the click handlers below are still
            // attached.
            if (item != null) {
                binding.tvSelectSysSoundName.setText(item.getName());
                // Only state 1 counts as selected. Any other value shows the unselected icon.
                binding.ivSelectSysSoundState.setImageResource(
                        item.getState() == 1 ? R.drawable.icon_selected : R.drawable.icon_unselected);
            }

            // The toggle writes to the bean, so the list data holds the choice and a later rebind
            // shows the same icon.
            binding.ivSelectSysSoundState.setOnClickListener(v -> onStateClick(item, v));
            // The position is captured when the row is bound, and that value is passed to the
            // listener.
            itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        private void onStateClick(Device8632SelectSoundBean item, View v) {
            // State 0 becomes 1; any other value becomes 0. The icon is updated directly, with no
            // notify call on the adapter.
            if (item.getState() == 0) {
                binding.ivSelectSysSoundState.setImageResource(R.drawable.icon_selected);
                item.setState(1);
            } else {
                binding.ivSelectSysSoundState.setImageResource(R.drawable.icon_unselected);
                item.setState(0);
            }
        }

        private void onItemClick(int position, Device8632SelectSoundBean item, View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, item);
            }
        }
    }

}
