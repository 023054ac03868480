/*
 * Holds an editable list of CustomColorBean slots and shows each slot as a circle filled with its
 * RGB color, or a placeholder image when it has no color. Callers seed the list through the
 * constructor or setData, edit it with addData and removeData, and read the live list through
 * getData. Clicks and long clicks reach an OnColorClickListener as the holder's current adapter
 * position.
 */
package com.pritarel.core.ui.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;

import app.resources.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RGB自定义颜色Adapter
 */
public class Device8621cCustomColorAdapter extends RecyclerView.Adapter<Device8621cCustomColorAdapter.ColorViewHolder> {
    // 列表
    private final List<CustomColorBean> mList = new ArrayList<>();
    // 监听器
    private OnColorClickListener mOnItemClickListener;

    /**
     * 构造函数
     */
    public Device8621cCustomColorAdapter(List<CustomColorBean> listData) {
        // When AlarmTimeUtils.isListEmpty reports the list as empty, setData is skipped and the
        // adapter starts with no items.
        if (!AlarmTimeUtils.isListEmpty(listData)) {
            setData(listData);
        }
    }

    /**
     * 添加色彩值
     *
     * @param index 当前位置
     * @param data  色彩实体类
     */
    public void addData(int index, CustomColorBean data) {
        // index must be from 0 to size, or List.add throws IndexOutOfBoundsException.
        // notifyItemInserted then lets RecyclerView shift the rows that follow.
        mList.add(index, data);
        notifyItemInserted(index);
    }

    /**
     * 获取列表
     *
     * @return 返回颜色列表
     */
    public List<CustomColorBean> getData() {
        // Returns the adapter's own backing list, not a copy, so changes made through it skip the
        // notify calls and need a refresh afterwards.
        return mList;
    }

    /*
     * 初始化/更新数据
     */
    public void setData(List<CustomColorBean> listData) {
        // The incoming items are copied into the existing list, so later changes to the caller's
        // list do not reach the adapter.
        this.mList.clear();
        this.mList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     *
     * @param position 当前位置
     */
    public void removeData(int position) {
        // position must be a valid index, or List.remove throws. The full refresh that follows
        // rebinds every row.
        mList.remove(position);
        // 这里可以通知Adapter刷新UI
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 监听器
     *
     * @param listener 回调接口
     */
    public void setOnItemClickListener(OnColorClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_color,
                        parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // A null bean at this position leaves the image from the row's previous binding. Color.rgb
        // combines the bean's R, G and B values, e.g. 255, 0 and 0 give opaque red.
        CustomColorBean bean = mList.get(position);
        if (bean != null) {
            // 是否存在色彩
            if (bean.isHasColor()) {
                ColorDrawable cd = new ColorDrawable();
                cd.setColor(Color.rgb(bean.getColorBean().getR(),
                        bean.getColorBean().getG(), bean.getColorBean().getB()));
                holder.image.setImageDrawable(cd);
            } else {
                // 不存在则显示默认图片
                holder.image.setImageResource(R.drawable.custom_color_empty);
            }
        }
        // 设置Item点击事件
        if (mOnItemClickListener != null) {
            // Handlers are set only when a listener exists at bind time, and each reads the
            // holder's current position when the event fires.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION comes back while the holder's position is pending, for example
                    // during a removal, and the click is then dropped.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(currentPosition); // 将位置传递给监听器
                    }
                }
            });
            // 设置长按事件监听器
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // 当itemView被长按时会触发此处代码
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemLongClick(currentPosition); // 将位置传递给监听器
                    }
                    // Returning true consumes the long press, so the click handler does not also
                    // fire for it.
                    return true; // 表示事件已处理，返回true
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (null == mList) {
            return 0;
        }
        return mList.size();
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CircleImageView image;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The image view is looked up once per holder by its ViewIds id and reused on every
            // bind.
            this.image = itemView.findViewById(ViewIds.customColorImage);
        }
    }

    /**
     * 监听接口
     */
    public interface OnColorClickListener {
        /**
         * 当Item被长按时回调
         *
         * @param position 被长按的位置
         */
        void onItemLongClick(int position);

        /**
         * 当Item被点击时回调
         *
         * @param position 被点击的位置
         */
        void onItemClick(int position);
    }
}
