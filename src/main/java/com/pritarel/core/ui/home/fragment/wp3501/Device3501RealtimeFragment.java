/*
 * Shows live oxygen, air pressure and altitude readings from a device as text, as a progress bar
 * and as a line chart for the selected quantity, and raises tip dialogs when readings cross
 * limits. View-model observers write formatted strings and per-series float lists into shared
 * fields. setDeviceData may append the current values and a time label to the chart lists, then
 * redraws on the UI thread through setItemData. Tapping one of three rows changes mCurItem, which
 * picks the series, scale and labels. Threshold checks wait for a settings bean and allow each
 * kind of tip at most once per thirty minutes.
 */
package com.pritarel.core.ui.home.fragment.wp3501;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device3501SettingBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice3501RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp3501.Activity3501ViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.ViewIds;

import app.util.DateUtils;
import app.util.ChartScales;

public class Device3501RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice3501RealtimeBinding, Activity3501ViewModel> {

    private static final String TAG = "Device3501RealtimeFragment";
    /**
     * Number of x-axis label slots. initData fills them with " " placeholders, which setDeviceData
     * replaces; once no placeholder is left, the list slides forward one label at a time.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /**
     * Shown in place of a value until a reading arrives; setProgressDate maps it to zero progress
     * because it cannot be parsed as a number.
     */
    private static final String WARM_UP_STR = "--";

    /**
     * Labels shared by all three series; each data list below is drawn against this same list.
     */
    private final List<String> mXAxisList = new ArrayList<>();
    private final List<Float> mOxygentDataList = new ArrayList<>();
    private final List<Float> mAirPressureDataList = new ArrayList<>();
    private final List<Float> mAltitudeDataList = new ArrayList<>();
    /**
     * Y-axis tick lists keyed by the same type codes used for stored records and for mCurItem:
     * "12" is oxygen, "13" is air pressure and "14" is altitude, as setItemData shows.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("12", ChartScales.buildRange(5f, 25f, 5f));
        put("13", ChartScales.buildRange(300f, 1200f, 300f));
        put("14", ChartScales.buildRange(-100f, 9900f, 2000f));
    }};
    /**
     * Three altitude scales of growing height; getAltitudeYAxis picks one from the highest plotted
     * altitude.
     */
    private final Map<Integer, List<Float>> mAltitudeYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.buildRange(-100f, 900f, 200f));
        put(2, ChartScales.buildRange(-100f, 2400f, 500f));
        put(3, ChartScales.buildRange(-100f, 9900f, 2000f));
    }};
    /**
     * English symbols keep "." as the decimal separator, so the output parses back with
     * Float.valueOf and parseFloat under any device locale. One decimal is always shown, so 1013
     * becomes "1013.0".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    private Device3501SettingBean mSettingBean;
    private String mCurItem;
    private String mRecordDate;
    private String mOxygentValue;
    private String mAirPressureValue;
    private String mAltitudeValue;
    private BaseDialog mOxygentTipDialog;
    private BaseDialog mAltitudeAirpressureTipDialog;
    /**
     * Epoch millis when each kind of tip was last shown. These start at zero, so the first breach
     * of each kind passes the thirty-minute gap.
     */
    private long mOxygentLowTipTime;
    private long mOxygentHighTipTime;
    private long mAirpressureLowTipTime;
    private long mAirpressereHighTipTime;
    private long mAltitudeLowTipTime;
    private long mAltitudeHighTipTime;

    public static Device3501RealtimeFragment newFragment() {
        return new Device3501RealtimeFragment();
    }

    /**
     * Starts on the oxygen item with every value shown as "--" until data arrives.
     */
    public Device3501RealtimeFragment() {
        mCurItem = "12";
        mOxygentValue = WARM_UP_STR;
        mAirPressureValue = WARM_UP_STR;
        mAltitudeValue = WARM_UP_STR;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pre-filling gives indexOf(" ") in setDeviceData empty slots to find, and gives set(i /
        // 3) in the today-records observer existing indices to overwrite.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            mXAxisList.add(" ");
        }
        // Draws the initial state without animation.
        setItemData(mCurItem, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // Each row redraws only when a different item is chosen. The assignment inside the call
        // updates mCurItem before setItemData runs, and the redraw is animated.
        rxClickById(binding.rl3501RealtimeOxygent).subscribe(o -> {
            if (!mCurItem.equals("12")) {
                setItemData(mCurItem = "12", true);
            }
        });
        rxClickById(binding.rl3501RealtimeAirPressure).subscribe(o -> {
            if (!mCurItem.equals("13")) {
                setItemData(mCurItem = "13", true);
            }
        });
        rxClickById(binding.rl3501RealtimeAltitude).subscribe(o -> {
            if (!mCurItem.equals("14")) {
                setItemData(mCurItem = "14", true);
            }
        });
    }

    @Override
    public FragmentDevice3501RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice3501RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel viewModel) {
        // Expects six elements: index 0 is oxygen as an int in tenths, 1 is air pressure, 2 is
        // altitude, 4 is a Long timestamp and 5 is a boolean. Index 3 is not read, and arrays of
        // any other length are ignored.
        viewModel.getBleCurDataLivaData().observe(this, objs -> {
            if (objs.length == 6) {
                // Divides by ten to get one decimal, so a raw 209 becomes "20.9".
                mOxygentValue = mDecimalFormat.format((int) objs[0] / 10.0f);
                mAirPressureValue = mDecimalFormat.format(objs[1]);
                mAltitudeValue = mDecimalFormat.format(objs[2]);
                // Only when this is true is the time label refreshed and a point appended to each
                // series; otherwise only the texts and the progress bar change.
                boolean isConversion = (boolean) objs[5];
                if (isConversion) {
                    mRecordDate = DateUtils.formatTimestamp((Long) objs[4], "HH:mm");
                }

                setDeviceData(isConversion);
                // Runs after the fields are updated, so the dialogs show the new formatted
                // strings.
                handleThresholdTip(objs);
            }
        });

        // Seeds the text values from the latest stored record of each type. Unknown types are
        // skipped, and no chart point is appended.
        viewModel.getRecentRecordsLiveData().observe(this, tables -> {
            for (DeviceRecordsTable table : tables) {
                switch (table.getDataType()) {
                    case "12":
                        mOxygentValue = mDecimalFormat.format(new BigDecimal(table.getValue()));
                        break;
                    case "13":
                        mAirPressureValue = mDecimalFormat.format(new BigDecimal(table.getValue()));
                        break;
                    case "14":
                        mAltitudeValue = mDecimalFormat.format(new BigDecimal(table.getValue()));
                        break;
                }
            }
            setDeviceData(false);
        });

        // Rebuilds all three series from today's records. An empty result leaves the current chart
        // data in place.
        viewModel.getTodayRecordsLiveData().observe(this, recordsTables -> {
            if (!isEmpty(recordsTables)) {
                mOxygentDataList.clear();
                mAirPressureDataList.clear();
                mAltitudeDataList.clear();
                // One label is written for every third record, at index i / 3. Keeping at most 93
                // records limits that index to 0–30, which fits the 31 slots.
                if (recordsTables.size() >= 93) {
                    recordsTables = recordsTables.subList(recordsTables.size() - 93, recordsTables.size());
                }

                for (int i = 0; i < recordsTables.size(); i++) {
                    DeviceRecordsTable table = recordsTables.get(i);
                    switch (table.getDataType()) {
                        case "12":
                            // Oxygen goes through the one-decimal formatter before becoming a
                            // Float; the other two series are parsed as stored.
                            mOxygentDataList.add(Float.valueOf(mDecimalFormat.format(new BigDecimal(table.getValue()))));
                            break;
                        case "13":
                            mAirPressureDataList.add(Float.valueOf(table.getValue()));
                            break;
                        case "14":
                            mAltitudeDataList.add(Float.valueOf(table.getValue()));
                            break;
                    }
                    // Takes characters 10 to 15 of the record's date-time as the label. Slots
                    // beyond the last one written keep their earlier text.
                    if (i % 3 == 0) {
                        mXAxisList.set(i / 3, table.getDateTime().substring(10, 16));
                    }
                }
                setDeviceData(false);
            }
        });

        // Cached here; handleThresholdTip does nothing until this has arrived.
        viewModel.getAirPressureAltitudeSettingLiveData().observe(this, settingBean -> mSettingBean = settingBean);
    }

    private void handleThresholdTip(Object[] objs) {
        if (mSettingBean == null || objs == null)
            return;

        // While either dialog is open, no check runs and no tip time is updated, so a breach is
        // checked again on the next reading.
        if ((mOxygentTipDialog != null && mOxygentTipDialog.isShowing()) || (mAltitudeAirpressureTipDialog != null && mAltitudeAirpressureTipDialog.isShowing()))
            return;

        int oxygenVlaue = (int) objs[0];
        // The raw oxygen value is in tenths, so below 195 means under 19.5 and above 235 means
        // over 23.5. Math.abs also lets a tip through after the clock moves backward by more than
        // thirty minutes.
        if (Math.abs(System.currentTimeMillis() - mOxygentLowTipTime) > 30 * 60L * 1000 && oxygenVlaue < 195) {
            mOxygentLowTipTime = System.currentTimeMillis();
            showOxygentTipDialog(true, mAltitudeValue, mOxygentValue, getString(R.string.oxygenLowTip));
            // At most one tip per reading, in this order: oxygen low, oxygen high, altitude low,
            // altitude high, air pressure low, air pressure high.
            return;
        }
        if (Math.abs(System.currentTimeMillis() - mOxygentHighTipTime) > 30 * 60L * 1000 && oxygenVlaue > 235) {
            mOxygentHighTipTime = System.currentTimeMillis();
            showOxygentTipDialog(true, mAltitudeValue, mOxygentValue, getString(R.string.oxygenHighTip));
            return;
        }

        // Altitude and air pressure are compared as raw ints with the user's limits, and only when
        // the matching switch equals 1.
        int altitudeValue = (int) objs[2];
        int lowAltitudeValue = mSettingBean.getLowAltitudeValue();
        if (mSettingBean.getLowAltitudeSwitch() == 1 && Math.abs(System.currentTimeMillis() - mAltitudeLowTipTime) > 30 * 60L * 1000 && altitudeValue < lowAltitudeValue) {
            mAltitudeLowTipTime = System.currentTimeMillis();
            showAltitudeAirpressureTipDialog(true, MessageFormat.format("{0}{1}", getString(R.string.altitude), ":"), MessageFormat.format("{0}{1}", altitudeValue, getString(R.string.altitudeUnit)), getString(R.string.altitudeLowTip));
            return;
        }
        int highAltitudeValue = mSettingBean.getHighAltitudeValue();
        if (mSettingBean.getHighAltitudeSwitch() == 1 && Math.abs(System.currentTimeMillis() - mAltitudeHighTipTime) > 30 * 60L * 1000 && altitudeValue > highAltitudeValue) {
            mAltitudeHighTipTime = System.currentTimeMillis();
            showAltitudeAirpressureTipDialog(true, MessageFormat.format("{0}{1}", getString(R.string.altitude), ":"), MessageFormat.format("{0}{1}", altitudeValue, getString(R.string.altitudeUnit)), getString(R.string.altitudeHighTip));
            return;
        }

        int airPressureValue = (int) objs[1];
        int lowAriPressureValue = mSettingBean.getLowAriPressureValue();
        if (mSettingBean.getLowAriPressureSwitch() == 1 && Math.abs(System.currentTimeMillis() - mAirpressureLowTipTime) > 30 * 60L * 1000 && airPressureValue < lowAriPressureValue) {
            mAirpressureLowTipTime = System.currentTimeMillis();
            showAltitudeAirpressureTipDialog(true, MessageFormat.format("{0}{1}", getString(R.string.airPressure), ":"), MessageFormat.format("{0}{1}", airPressureValue, getString(R.string.airPressureUnit)), getString(R.string.airPressureLowTip));
            return;
        }
        int highAriPressureValue = mSettingBean.getHighAriPressureValue();
        if (mSettingBean.getHighAriPressureSwitch() == 1 && Math.abs(System.currentTimeMillis() - mAirpressereHighTipTime) > 30 * 60L * 1000 && airPressureValue > highAriPressureValue) {
            mAirpressereHighTipTime = System.currentTimeMillis();
            showAltitudeAirpressureTipDialog(true, MessageFormat.format("{0}{1}", getString(R.string.airPressure), ":"), MessageFormat.format("{0}{1}", airPressureValue, getString(R.string.airPressureUnit)), getString(R.string.airPressureHighTip));
        }

    }

    @Override
    public void initView() {

    }

    /**
     * When isAddData is true, passes each current string with its series to addLineChartViewData
     * and records mRecordDate as a new x label before redrawing.
     */
    private void setDeviceData(boolean isAddData) {
        if (isAddData) {
            addLineChartViewData(mOxygentValue, mOxygentDataList);
            addLineChartViewData(mAirPressureValue, mAirPressureDataList);
            addLineChartViewData(mAltitudeValue, mAltitudeDataList);

            // With all 31 slots filled, add makes 32 labels and remove(0) brings the count back to
            // 31, dropping the oldest label.
            int i = mXAxisList.indexOf(" ");
            // 没有空位时追加一个记录点并移除最早的点,否则填入第一个空位
            if (i == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(i, mRecordDate);
            }
        }
        // Views are updated on the activity's UI thread. setItemData also redraws the chart for
        // the selected item.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            binding.tv3501RealtimeOxygent.setText(mOxygentValue);
            binding.tv3501RealtimeAirPressure.setText(mAirPressureValue);
            binding.tv3501RealtimeAltitude.setText(mAltitudeValue);
        });
    }

    /**
     * Sets the progress range, labels and chart data for the chosen item. Oxygen uses a fixed 5–21
     * range and air pressure 300–1200, while altitude takes its range from the ends of the chosen
     * scale. Any other code changes nothing.
     */
    private void setItemData(String curItem, boolean isAnimator) {
        Float min;
        Float max;
        String name = "";
        String value = "";
        String unit = "";
        switch (curItem) {
            case "12":
                min = 5f;
                max = 21f;
                name = getString(R.string.oxygen);
                value = mOxygentValue;
                unit = getString(R.string.oxygenUnit);
                setProgressDate(min, max, name, value, unit);
                binding.lcv3501Realtime.setLineChartName(name);
                binding.lcv3501Realtime.setUnitText(unit);
                binding.lcv3501Realtime.setData(mOxygentDataList, mXAxisList, mYAxisMap.get(curItem), isAnimator);
                break;
            case "13":
                min = 300f;
                max = 1200f;
                name = getString(R.string.airPressure);
                value = mAirPressureValue;
                unit = getString(R.string.airPressureUnit);
                setProgressDate(min, max, name, value, unit);
                binding.lcv3501Realtime.setLineChartName(name);
                binding.lcv3501Realtime.setUnitText(unit);
                binding.lcv3501Realtime.setData(mAirPressureDataList, mXAxisList, mYAxisMap.get(curItem), isAnimator);
                break;
            case "14":
                // For example, a highest plotted altitude of 1500 selects scale 2, so min is -100
                // and max is 2400.
                List<Float> yAxisList = getAltitudeYAxis(mAltitudeDataList);
                min = Collections.min(yAxisList);
                max = Collections.max(yAxisList);
                name = getString(R.string.altitude);
                value = mAltitudeValue;
                unit = getString(R.string.altitudeUnit);
                setProgressDate(min, max, name, value, unit);
                binding.lcv3501Realtime.setLineChartName(name);
                binding.lcv3501Realtime.setUnitText(unit);
                binding.lcv3501Realtime.setData(mAltitudeDataList, mXAxisList, yAxisList, isAnimator);
                break;
        }
    }

    /**
     * An empty list counts as 9900, which selects the largest scale. A maximum up to 900 selects
     * scale 1, and up to 2400 selects scale 2.
     */
    private List<Float> getAltitudeYAxis(List<Float> altitudeDataList) {
        float maxAltitude;
        if (isEmpty(mAltitudeDataList)) {
            maxAltitude = 9900f;
        } else {
            maxAltitude = Collections.max(altitudeDataList);
        }

        if (maxAltitude <= 900f) {
            return mAltitudeYAxisMap.get(1);
        } else if (maxAltitude <= 2400f) {
            return mAltitudeYAxisMap.get(2);
        } else {
            return mAltitudeYAxisMap.get(3);
        }
    }

    /**
     * value must be "--" or a number string such as the formatter produces; anything else makes
     * parseFloat throw.
     */
    private void setProgressDate(Float min, Float max, String name, String value, String unit) {
        binding.pb3501RealtimeItem.setProgressMinMax(min, max);
        if (WARM_UP_STR.equals(value)) {
            binding.pb3501RealtimeItem.setProgressAnimator(0f);
        } else {
            binding.pb3501RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        }
        binding.tv3501RealtimeItem.setText(name);
        binding.tv3501RealtimeItemValue.setText(value);
        binding.tv3501RealtimeItemUnit.setText(unit);
    }

    /**
     * The dialog is built on first use and then reused; later calls only change the value and tip
     * texts. Its altitude and oxygen labels are set once here, and both the close and confirm
     * views just dismiss it.
     */
    private void showOxygentTipDialog(boolean isShow, String atlitude, String oxygent, String text) {
        if (mOxygentTipDialog == null) {
            mOxygentTipDialog = new BaseDialog.DialogBuilder(getContext()).setContentView(R.layout.tip_dialog).setCancelable(false).create();
            View closeBtn = mOxygentTipDialog.findViewById(ViewIds.dialogClose);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(v -> mOxygentTipDialog.dismiss());
            }
            View positiveButton = mOxygentTipDialog.findViewById(ViewIds.dialogConfirm);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(v -> mOxygentTipDialog.dismiss());
            }
            View tipLayout = mOxygentTipDialog.findViewById(ViewIds.dialogOxygenLayout);
            if (tipLayout != null) {
                tipLayout.setVisibility(View.VISIBLE);
            }
            //海拔
            TextView stateText = mOxygentTipDialog.findViewById(ViewIds.dialogNameLabel);
            if (stateText != null) {
                stateText.setText(MessageFormat.format("{0}{1}", getString(R.string.altitude), ":"));
            }
            //血氧
            TextView regionText = mOxygentTipDialog.findViewById(ViewIds.dialogOxygenLabel);
            if (regionText != null) {
                regionText.setText(MessageFormat.format("{0}{1}", getString(R.string.oxygen), ":"));
            }
            ((ImageView) mOxygentTipDialog.findViewById(ViewIds.dialogIcon)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tip_icon));
        }

        if (isShow) {
            // Appends the unit strings, so "20.9" is followed by the oxygen unit text.
            atlitude = MessageFormat.format("{0}{1}", atlitude, getString(R.string.altitudeUnit));
            oxygent = MessageFormat.format("{0}{1}", oxygent, getString(R.string.oxygenUnit));
            ((TextView) mOxygentTipDialog.findViewById(ViewIds.dialogValue)).setText(atlitude);
            ((TextView) mOxygentTipDialog.findViewById(ViewIds.dialogOxygenValue)).setText(oxygent);
            ((TextView) mOxygentTipDialog.findViewById(ViewIds.dialogTipText)).setText(text);
            mOxygentTipDialog.show();
        } else {
            mOxygentTipDialog.dismiss();
        }
    }

    /**
     * Uses the same layout as the oxygen tip, but the name label is set on each call, so one
     * dialog serves both altitude and air pressure tips.
     */
    private void showAltitudeAirpressureTipDialog(boolean isShow, String name, String value, String text) {
        if (mAltitudeAirpressureTipDialog == null) {
            mAltitudeAirpressureTipDialog = new BaseDialog.DialogBuilder(getContext()).setContentView(R.layout.tip_dialog).setCancelable(false).create();
            mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogClose).setOnClickListener(v -> mAltitudeAirpressureTipDialog.dismiss());
            mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogConfirm).setOnClickListener(v -> mAltitudeAirpressureTipDialog.dismiss());
            ((ImageView) mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogIcon)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tip_icon));
        }

        if (isShow) {
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogNameLabel)).setText(name);
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogValue)).setText(value);
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(ViewIds.dialogTipText)).setText(text);
            mAltitudeAirpressureTipDialog.show();
        } else {
            mAltitudeAirpressureTipDialog.dismiss();
        }
    }
}
