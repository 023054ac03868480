/*
 * Shows paged device records, each bound into one shared row layout whose content depends on the
 * record's data type. bindRecord maps the type string to a small case number, then writes a
 * formatted value and chooses which of the description image, line image and edit button are
 * visible. Light and pump records get a drawable icon through Glide, while fish records load a
 * picture from getPicPath into the line image view. Each row then shows its time split into date
 * and clock parts. The RecordEditListener from setOnItemClickListener is copied into holders only
 * when they are created.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritarel.core.R;
import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.databinding.Item8683OutletRecordBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.AppUtils;
import app.util.ImageLoadUtils;

public class Wp8683CommonRecordAdapter
        extends BaseRecordsPagingAdapter<Records8683Table, Item8683OutletRecordBinding, Wp8683CommonRecordAdapter.RecordViewHolder> {

    public Wp8683CommonRecordAdapter() {
        // Item identity and content comparison come from the shared sDiffUtil8683ItemCallback in
        // the base adapter.
        super(BaseRecordsPagingAdapter.sDiffUtil8683ItemCallback);
    }

    /**
     * Only holders created after this call receive the new listener, because createViewHolder
     * copies the field into each holder.
     */
    public void setOnItemClickListener(RecordEditListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected Item8683OutletRecordBinding createViewBinding(ViewGroup parent) {
        return Item8683OutletRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected RecordViewHolder createViewHolder(ViewGroup parent) {
        return new RecordViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    public interface RecordEditListener {
        void onItemEdit(View v, int position, Records8683Table record);
    }

    private RecordEditListener mOnItemClickListener;

    /**
     * Each holder keeps the listener it was built with, which may be null.
     */
    static class RecordViewHolder extends BaseViewHolder<Item8683OutletRecordBinding, Records8683Table> {
        private final View rootView;
        RecordEditListener listener;

        RecordViewHolder(RecordEditListener listener,Item8683OutletRecordBinding binding) {
            super(binding);
            this.rootView = itemView;
            this.listener = listener;
        }

        @Override
        protected void bindData(
                final int position,
                Records8683Table data) {
            bindRecord(position, data);
        }
        protected void bindRecord(final int position, final Records8683Table record) {
            if(record == null) {
                return;
            }
            try {
                Context context = binding.tv8683PumpRecordDate.getContext();
                String dataType = record.getDataType();
                // Type strings map to cases: light 0, pump 1, water change 2, fish record 3. An
                // unknown string leaves -1, so no case runs and only the time is updated; a null
                // string makes the string switch throw and lands in the catch below.
                int dataTypeValue = -1;
                switch (dataType) {
                    case "RECORD_TYPE_8683_1_PUMP_C":
                        dataTypeValue = 1;
                        break;
                    case "RECORD_TYPE_8683_2_LIGHT_24":
                        dataTypeValue = 0;
                        break;
                    case "RECORD_TYPE_8683_4_CHANGE_WATER":
                        dataTypeValue = 2;
                        break;
                    case "RECORD_TYPE_8683_5_FISH_RECORD":
                        dataTypeValue = 3;
                        break;
                }
                switch (dataTypeValue){
                    case 0:
                        // The value is cut to an int before formatting, so a value of 12.7 is
                        // shown as 12.
                        binding.tv8683PumpRecordValue.setText(
                                formatRecordValue(context, R.string.lightRecordFormat, String.valueOf((int) record.getValue())));
                        binding.iv8683PumpRecordLine.setVisibility(View.GONE);
                        binding.iv8683PumpRecordDes.setVisibility(View.VISIBLE);
                        binding.iv8683PumpRecordEdit.setVisibility(View.GONE);
                        loadRecordIcon(context, binding.iv8683PumpRecordDes, R.drawable.light_record_icon);
                        break;
                    case 1:{
                        // Pump subtype 0 keeps the default pump icon, and subtypes 1 and 2 switch
                        // to the other pump icon with their own formats. Any other subtype keeps
                        // the default icon and leaves the value text as the view last had it.
                        int type = record.getOtherDeviceType();
                        int iconId = R.drawable.pump_record_icon;
                        if (type == 0) {
                            binding.tv8683PumpRecordValue.setText(formatRecordValue(context, R.string.pumpType0RecordFormat, String.valueOf((int) record.getValue())));
                        } else if (type == 1) {
                            iconId = R.drawable.other_pump_record_icon;
                            binding.tv8683PumpRecordValue.setText(formatRecordValue(context, R.string.pumpType1RecordFormat, String.valueOf((int) record.getValue())));
                        } else if (type == 2) {
                            iconId = R.drawable.other_pump_record_icon;
                            binding.tv8683PumpRecordValue.setText(formatRecordValue(context, R.string.pumpType2RecordFormat, String.valueOf((int) record.getValue())));
                        }
                        binding.iv8683PumpRecordLine.setVisibility(View.GONE);
                        binding.iv8683PumpRecordDes.setVisibility(View.VISIBLE);
                        binding.iv8683PumpRecordEdit.setVisibility(View.GONE);
                        loadRecordIcon(context, binding.iv8683PumpRecordDes, iconId);
                    }
                    break;
                    case 2:
                        binding.iv8683PumpRecordLine.setVisibility(View.GONE);
                        binding.iv8683PumpRecordDes.setVisibility(View.GONE);
                        binding.iv8683PumpRecordEdit.setVisibility(View.GONE);
                        // Water change records skip formatRecordValue and insert the truncated
                        // number directly, with all three images hidden.
                        binding.tv8683PumpRecordValue.setText(context.getString(R.string.changeWaterRecordFormat, String.valueOf((int) record.getValue())));
                        break;
                    case 3:
                        binding.iv8683PumpRecordDes.setVisibility(View.GONE);
                        binding.iv8683PumpRecordLine.setVisibility(View.VISIBLE);
                        binding.iv8683PumpRecordEdit.setVisibility(View.VISIBLE);
                        // The fish picture goes into the line image view while the description
                        // image is hidden; the same drawable is passed for both placeholder
                        // arguments.
                        ImageLoadUtils.loadImageWithPlaceholder(binding.iv8683PumpRecordDes.getContext(),
                                R.drawable.fish_record_placeholder, R.drawable.fish_record_placeholder, 5, record.getPicPath(),
                                binding.iv8683PumpRecordLine);
                        binding.tv8683PumpRecordValue.setText(record.getFishRecord());
                        // Only fish rows attach an edit handler; other rows hide the edit button
                        // but keep any handler an earlier bind set.
                        binding.iv8683PumpRecordEdit.setOnClickListener(view -> onEditClick(position, record, view));
                        break;
                }
                // Runs for matched and unmatched types alike, inside the try, so a time string of
                // the wrong shape also reaches the catch.
                setRecordTime(record.getTime());
            } catch (Exception e) {
                // Any exception while binding blanks the value, date and time texts, so a recycled
                // row does not show a mix of old and new data.
                binding.tv8683PumpRecordValue.setText("");
                binding.tv8683PumpRecordDate.setText("");
                binding.tv8683PumpRecordTime.setText("");
            }

        }
        /**
         * Parses the number string back to an int, passes it through AppUtils.formatValue and
         * inserts the result into the resource format. A string that is not an int yields an empty
         * string instead of throwing.
         */
        private String formatRecordValue(Context context, int resId, String value) {
            try {
                int intValue = Integer.parseInt(value);
                value = AppUtils.formatValue(context, intValue);
                return context.getString(resId, value);
            }catch (NumberFormatException e) {
                return "";
            }
        }
        private void setRecordTime(String dateStr) {
            if(TextUtils.isEmpty(dateStr)) {
                return;
            }
            // "date time": shows the date without the year and the time as HH:mm
            String [] dateTime = dateStr.split(" ");
            // Splitting with limit 2 drops only the part before the first dash, so a value shaped
            // like yyyy-MM-dd HH:mm:ss gives MM-dd, and substring(0, 5) keeps HH:mm. A missing
            // space or dash throws into the caller's catch.
            String date = dateTime[0].split("-", 2)[1];
            binding.tv8683PumpRecordDate.setText(date);
            binding.tv8683PumpRecordTime.setText(dateTime[1].substring(0, 5));
        }
        private void onEditClick(int position, Records8683Table record, View v) {
            if(listener != null) {
                listener.onItemEdit(v, position, record);
            }
        }
        /**
         * Loads a bundled drawable through Glide, skipping the disk cache and using the view's
         * current image as the placeholder, so the old icon stays visible until the new one is
         * set.
         */
        private void loadRecordIcon(Context context, ImageView imageView, int drawableId) {
            Glide.with(context)
                    .load(ResourcesCompat.getDrawable(context.getResources(), drawableId, null))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(imageView.getDrawable())
                    .skipMemoryCache(false)
                    .into(imageView);
        }
    }
}
