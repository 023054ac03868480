/*
 * Shows pump history records from a paging list, one row per Records8683Table, and compares items
 * with the shared 8683 diff callback. bindData branches on the record's data type string to choose
 * the description text, which of the three images is visible and which icon is loaded. It then
 * splits the record's time into a date text and a clock text. Numeric values go through
 * formatValueText before being placed into a string resource. The only callback is edit on
 * fish-record rows, sent to the listener the holder received when it was created.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import u1.ImageLoader;
import u1.WeekUtil;

/**
 * 功能：8683水泵-记录列表adapter
 */
public class Wp8683CommonRecordAdapter extends BaseRecordsPagingAdapter<Records8683Table, Wp8683CommonRecordAdapter.ViewHolder> {

    /**
     * Read in createViewHolder, so it must be set before rows are created; holders already made
     * keep the listener they were given.
     */
    private OnRecordItemClickListener mOnItemClickListener;

    public Wp8683CommonRecordAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtil8683ItemCallback);
    }

    public void setOnItemClickListener(OnRecordItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        // One fixed resource ID for every record type. The layout must contain all six views the
        // binding class requires.
        return 2131493042;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView, mOnItemClickListener);
    }

    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Records8683Table> {
        OnRecordItemClickListener clickListener;
        @BindView(R.id.tv_8683_pump_record_date)
        TextView mTv8683PumpRecordDate;
        @BindView(R.id.tv_8683_pump_record_time)
        TextView mTv8683PumpRecordTime;
        @BindView(R.id.iv_8683_record_line)
        CircleImageView mIv8683RecordLine;
        @BindView(R.id.tv_8683_pump_record_des)
        TextView mTv8683PumpRecordDes;
        @BindView(R.id.iv_8683_pump_record_des)
        ImageView mIv8683PumpRecordDes;
        @BindView(R.id.iv_8683_fish_record_edit)
        ImageView mIv8683FishRecordEdit;
        private final View rootView;

        ViewHolder(View rootView, OnRecordItemClickListener clickListener) {
            super(rootView);
            this.rootView = rootView;
            this.clickListener = clickListener;
        }

        /**
         * Parses text as an int, formats it with WeekUtil.formatValue, and places the result into
         * string resource res. A non-numeric text gives an empty string. Callers pass
         * String.valueOf of the value cast to int, so a fractional value such as 12.8 arrives as
         * "12".
         */
        private String formatValueText(Context context, int res, String text) {
            String value = "";
            try {
                int valueInt = Integer.parseInt(text);
                value = WeekUtil.formatValue(context, valueInt);
                value = context.getString(res, value);
            } catch (NumberFormatException ignored) {
            }
            return value;
        }

        /**
         * Expects a date part, a space, then a time part. The date text keeps what follows the
         * first hyphen, and the time text keeps the first five characters, so "YYYY-MM-DD
         * hh:mm:ss" shows "MM-DD" and "hh:mm". Input with no space, no hyphen or a time part
         * shorter than five characters throws, and bindData's catch turns that into blank texts.
         * Null or empty input leaves both texts unchanged.
         */
        private void bindDateTime(String dateTime) {
            if (!TextUtils.isEmpty(dateTime)) {
                String[] dateTimeArr = dateTime.split(" ");
                String date = dateTimeArr[0].split("-", 2)[1];
                String time = dateTimeArr[1].substring(0, 5);
                mTv8683PumpRecordDate.setText(date);
                mTv8683PumpRecordTime.setText(time);
            }
        }

        private void onEditClicked(int position, Records8683Table item, View view)  {
            if (null != clickListener) {
                clickListener.onEditClick(view, position, item);
            }
        }

        /**
         * Resolves res without a theme and hands the drawable to Glide to display in view.
         */
        private void loadIconInto(Context context, ImageView view, int res)  {
            Glide.with(context)
                    .load(ResourcesCompat.getDrawable(context.getResources(), res, null))
                    .diskCacheStrategy(DiskCacheStrategy.b)
                    .Z(view.getDrawable())
                    .j0(false)
                    .into(view);
        }

        /**
         * Null items are skipped. A null data type makes the string switch throw
         * NullPointerException. That and any other failure land in the catch, which blanks the
         * three texts but leaves image visibility as it was.
         */
        @Override
        protected void bindData(int position, Records8683Table mData) {
            if (mData != null) {
                try {
                    Context context = mTv8683PumpRecordDate.getContext();
                    switch (mData.getDataType()) {
                        // For pump records, other device type 0 gets one text resource and the
                        // second icon. Types 1 and 2 each get their own text with the default
                        // icon. Any other type keeps the second icon but sets no text, so the row
                        // keeps whatever description it last showed.
                        case "RECORD_TYPE_8683_1_PUMP_C":
                            int iconRes = 2131689570;
                            if (mData.getOtherDeviceType() == 0) {
                                mTv8683PumpRecordDes.setText(formatValueText(context, 2131821097, String.valueOf((int) mData.getValue())));
                                iconRes = 2131689575;
                            } else if (mData.getOtherDeviceType() == 1) {
                                mTv8683PumpRecordDes.setText(formatValueText(context, 2131821151, String.valueOf((int) mData.getValue())));
                            } else if (mData.getOtherDeviceType() == 2) {
                                mTv8683PumpRecordDes.setText(formatValueText(context, 2131820881, String.valueOf((int) mData.getValue())));
                            } else {
                                iconRes = 2131689575;
                            }
                            mIv8683RecordLine.setVisibility(View.GONE);
                            mIv8683PumpRecordDes.setVisibility(View.VISIBLE);
                            mIv8683FishRecordEdit.setVisibility(View.GONE);
                            loadIconInto(context, mIv8683PumpRecordDes, iconRes);
                            break;
                        case "RECORD_TYPE_8683_2_LIGHT_24":
                            // 灯光
                            mTv8683PumpRecordDes.setText(formatValueText(context, 2131820951, String.valueOf((int) mData.getValue())));
                            mIv8683RecordLine.setVisibility(View.GONE);
                            mIv8683PumpRecordDes.setVisibility(View.VISIBLE);
                            mIv8683FishRecordEdit.setVisibility(View.GONE);
                            loadIconInto(context, mIv8683PumpRecordDes, 2131689549);
                            break;
                        // Formats the value directly into the string resource without
                        // WeekUtil.formatValue, and shows no icon.
                        case "RECORD_TYPE_8683_4_CHANGE_WATER":
                            mIv8683RecordLine.setVisibility(View.GONE);
                            mIv8683PumpRecordDes.setVisibility(View.GONE);
                            mIv8683FishRecordEdit.setVisibility(View.GONE);
                            mTv8683PumpRecordDes.setText(context.getString(2131821257, String.valueOf((int) mData.getValue())));
                            break;
                        // Only this type shows the circular picture and the edit icon and sets the
                        // edit listener. Every other type hides the edit icon, so a listener left
                        // from an earlier bind cannot be tapped.
                        case "RECORD_TYPE_8683_5_FISH_RECORD":
                            mIv8683RecordLine.setVisibility(View.VISIBLE);
                            mIv8683PumpRecordDes.setVisibility(View.GONE);
                            mIv8683FishRecordEdit.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mIv8683PumpRecordDes.getContext(), 2131689643, 2131689643, 5, mData.getPicPath(), mIv8683RecordLine);
                            mTv8683PumpRecordDes.setText(mData.getFishRecord());
                            mIv8683FishRecordEdit.setOnClickListener(view -> onEditClicked(position, mData, view));
                            break;
                        // Unknown types change no views, but their time is still bound after the
                        // switch.
                        default:
                            break;
                    }
                    // 设置时间
                    bindDateTime(mData.getTime());
                } catch (Exception ignored) {
                    mTv8683PumpRecordDes.setText("");
                    mTv8683PumpRecordDate.setText("");
                    mTv8683PumpRecordTime.setText("");
                }
            }
        }
    }

    /**
     * Its only caller here is onEditClicked, which is reached from the fish-record edit icon.
     */
    public interface OnRecordItemClickListener {
        /**
         * 编辑记录
         * @param pos position
         */
        void onEditClick(View v, int pos, Records8683Table item);
    }
}
