/*
 * Lists Device8632SelectSoundBean items, each row showing the bean's name and an icon for its
 * state. Tapping the icon flips the state stored in the bean itself and swaps the icon. Tapping
 * the row forwards the position and the bean to the listener given through setOnItemClickListener.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.bean.Device8632SelectSoundBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;

public class Device8632SelectSysSoundAdapter extends BaseRecyclerAdapter{

    private SelectSysSoundItemClickListener mOnItemClickListener;

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(SelectSysSoundItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return 2131493040;
    }

    @SuppressLint("NonConstantResourceId")
    class ViewHolder extends BaseViewHolder<Device8632SelectSoundBean> {

        @BindView(2131297941)
        TextView tvSelectSysSoundName;
        @BindView(2131296782)
        ImageView ivSelectSysSoundState;
        View rootView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
        }

        /**
         * State 0 becomes 1 and any other value becomes 0, and the icon changes to match. Only the
         * bean changes; the adapter is not notified.
         */
        private void toggleState(Device8632SelectSoundBean bean, View v) {
            if (bean.getState() == 0) {
                ivSelectSysSoundState.setImageResource(2131689560);
                bean.setState(1);
            } else {
                ivSelectSysSoundState.setImageResource(2131689542);
                bean.setState(0);
            }
        }

        private void handleItemClick(int position, Device8632SelectSoundBean bean, View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position, bean);
            }
        }

        @Override
        protected void bindData(int position, Device8632SelectSoundBean bean) {

            if (bean != null) {
                tvSelectSysSoundName.setText(bean.getName());
                // State 1 picks the first icon and every other value picks the second, the same
                // split toggleState follows.
                ivSelectSysSoundState.setImageResource(bean.getState() == 1 ? 2131689560 : 2131689542);
            }

            // Both handlers are attached even when bean is null and are replaced on every bind, so
            // they refer to this bind's position and bean.
            ivSelectSysSoundState.setOnClickListener(v -> toggleState(bean, v));

            rootView.setOnClickListener(v -> handleItemClick(position, bean, v));
        }
    }

    public interface SelectSysSoundItemClickListener {
        void onItemClick(View view, int position, Device8632SelectSoundBean bean);
    }

}
