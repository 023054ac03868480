/*
 * Paging list adapter for records that have a start time and a duration. bindRecord shows the
 * start time split into a date and a time, plus the duration wrapped in a localized label. Any
 * exception while binding blanks all three text views instead of leaving partial text.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.databinding.Item8631RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.AppUtils;

public class Device8631RecordAdapter extends BaseRecordsPagingAdapter<Records8631Table, Item8631RecordsBinding, Device8631RecordAdapter.Records8631ViewHolder> {


    public Device8631RecordAdapter() {
        // Hands the base class the 8631-specific diff callback used to compare Records8631Table
        // items.
        super(sDiffUtil8631ItemCallback);
    }

    @Override
    protected Item8631RecordsBinding createViewBinding(ViewGroup parent) {
        return Item8631RecordsBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
    }

    @Override
    protected Records8631ViewHolder createViewHolder(ViewGroup parent) {
        return new Records8631ViewHolder(createViewBinding(parent));
    }

    static class Records8631ViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item8631RecordsBinding, Records8631Table> {

        Records8631ViewHolder(Item8631RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, Records8631Table data) {
            final Records8631Table item = data;
            bindRecord(position, item);
        }

        protected void bindRecord(int position, Records8631Table item) {

            // A null item returns early, so the recycled views keep whatever text they last held.
            if (item == null) return;

            // showStartTime may set the date before failing on the time. The catch clears every
            // view, so a row never shows half-parsed data.
            try {
                final Context context = binding.tv8631RecordDate.getContext();
                showStartTime(item.getStartTime());
                binding.tv8631RecordValue.setText(formatDuration(context, item.getDuration()));

            } catch (Exception ignore) {
                binding.tv8631RecordValue.setText("");
                binding.tv8631RecordDate.setText("");
                binding.tv8631RecordTime.setText("");
            }
        }

        /**
         * An empty or null start time changes nothing here, so the date and time views keep their
         * previous text.
         */
        private void showStartTime(String startTime) {
            if (!TextUtils.isEmpty(startTime)) {
                String[] strings = startTime.split(" ");
                // A limit of 2 keeps everything after the first dash, so "YYYY-MM-DD" becomes
                // "MM-DD". The text must also have a space, or strings[1] throws and bindRecord
                // blanks the row.
                binding.tv8631RecordDate.setText(strings[0].split("-", 2)[1]);
                binding.tv8631RecordTime.setText(strings[1]);
            }
        }

        /**
         * Formats the seconds or units through AppUtils, then fills the durationText template. If
         * AppUtils throws NumberFormatException, durationText is still "" and that empty text is
         * returned. Other exceptions reach the catch in bindRecord.
         */
        private String formatDuration(Context context, int duration) {
            String durationText = "";
            try {
                durationText = AppUtils.formatDurationText(context, duration);
                return context.getString(R.string.durationText, durationText);

            } catch (NumberFormatException e) {
                return durationText;
            }
        }
    }

}
