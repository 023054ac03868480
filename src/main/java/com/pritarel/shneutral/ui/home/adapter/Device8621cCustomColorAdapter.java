/*
 * Shows custom color slots as round images: a slot with a color shows that RGB color, and an empty
 * slot shows a fixed image. The adapter owns one list, which setData, addData and removeData
 * change and then notify the RecyclerView, and which getData returns as is. Taps and long presses
 * report the holder's current adapter position to one OnColorItemClickListener.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.CustomColorBean;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 8621C自定义颜色
 */
public class Device8621cCustomColorAdapter extends RecyclerView.Adapter<Device8621cCustomColorAdapter.ColorViewHolder> {

    /**
     * The field is final, so setData refills it instead of replacing it; later edits to the list a
     * caller passed in do not reach the adapter.
     */
    private final List<CustomColorBean> mList = new ArrayList<>();
    private OnColorItemClickListener mOnItemClickListener;

    public Device8621cCustomColorAdapter(List<CustomColorBean> list) {
        if (!AppointmentUtils.isEmpty(list)) {
            setData(list);
        }
    }

    public void addData(int position, CustomColorBean bean) {
        // position may range from 0 to the current size; outside that range ArrayList throws
        // IndexOutOfBoundsException.
        mList.add(position, bean);
        notifyItemInserted(position);
    }

    public List<CustomColorBean> getData() {
        // Edits made through the returned list skip every notify call, so the caller must notify
        // the adapter itself.
        return mList;
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void setData(List<CustomColorBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnColorItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnColorItemClickListener {
        void onItemClick(int pos);

        void onItemLongClick(int pos);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        CustomColorBean customColorBean = mList.get(position);
        if (customColorBean != null) {
            if (customColorBean.isHasColor()) {
                ColorDrawable colorDrawable = new ColorDrawable();
                // Color.rgb packs the components into an opaque color, so 255, 0, 0 gives
                // 0xFFFF0000; each component is expected to lie from 0 to 255.
                colorDrawable.setColor(Color.rgb(customColorBean.getColorBean().getR(), customColorBean.getColorBean().getG(), customColorBean.getColorBean().getB()));
                holder.colorImage.setImageDrawable(colorDrawable);
            } else {
                holder.colorImage.setImageResource(2131689576);
            }
        }
        // Handlers are attached only if a listener is set at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than captured at bind, so
                    // it stays correct after inserts and removals; NO_POSITION is skipped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemLongClick(holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493034, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        return viewHolder;
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView colorImage;
        View rootView;

        public ColorViewHolder(View view) {
            super(view);
            rootView = view;
            colorImage = rootView.findViewById(R.id.iv_item_device_8621_c_custom_color);
        }
    }
}
