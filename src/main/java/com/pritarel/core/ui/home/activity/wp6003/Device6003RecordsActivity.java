/*
 * Charts peak readings of one device for TVOC, HCHO, CO2 and temperature on four line charts,
 * either per hour for one day or per day over a week or month. A query loads the stored records
 * for a time window from the app database and buckets them into the four shared data lists inside
 * doOnNext. onNext then passes those lists, the shared x-axis list and a chosen y-axis scale to
 * each chart. initLineChartViewList must build the four charts before any query or default fill,
 * because both write to them. Temperature is stored in Celsius and converted only when it is
 * shown.
 */
package com.pritarel.core.ui.home.activity.wp6003;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.core.view.LineChartView;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import app.util.ChartScales;
import app.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device6003RecordsActivity extends BaseLineChartRecordsActivity {
    private static final String TAG = "Device6003RecordsActivity";

    /**
     * Keys are the record data type codes that the fill switches use. Only "6" and "2" are used
     * after a query; "4" and "5" appear only in the default empty charts.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("4", ChartScales.getScale0To10());           // TVOC
            put("5", ChartScales.getScale0To2Step04());      // HCHO
            put("6", ChartScales.getScale400To2000());       // CO2
            put("2", ChartScales.getScaleNeg20To60());       // Temperature
        }
    };

    /**
     * Keys are steps chosen in getTvocYAxis: 1 for a peak up to 1, 2 for a peak up to 2, and 3 for
     * anything above.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartScales.getScale0To1Alt());
            put(2, ChartScales.getScale0To2());
            put(3, ChartScales.getScale0To10());
        }
    };

    /**
     * Keys are steps chosen in getHchoYAxis: 1 for a peak up to 1, 2 for anything above.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartScales.getScale0To1());
            put(2, ChartScales.getScale0To2Step04());
        }
    };

    LineChartView lcvTvoc;
    LineChartView lcvHcho;
    LineChartView lcvCo2;
    LineChartView lcvTemperature;

    /**
     * Both fill methods and both chart updates share these lists, and each slot lines up with the
     * point at the same index in xAxisList.
     */
    private final List<Float> mTvocDataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mCo2DataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();

    /**
     * Creates the four charts and adds them to lineChartViewList in a fixed order. The temperature
     * unit label comes from the device's unit setting at this moment.
     */
    @Override
    protected void initLineChartViewList() {
        lcvTvoc = createLineChartView(getString(R.string.tvocTitle),
                ContextCompat.getColor(this, R.color.colorTvoc), false, getString(R.string.tvocHchoUnit));
        lcvHcho = createLineChartView(getString(R.string.hchoTitle),
                ContextCompat.getColor(this, R.color.colorHcho), false, getString(R.string.tvocHchoUnit));
        lcvCo2 = createLineChartView(getString(R.string.co2Title),
                ContextCompat.getColor(this, R.color.colorCo2), false, getString(R.string.co2Unit));
        lcvTemperature = createLineChartView(getString(R.string.temperatureTitle),
                ContextCompat.getColor(this, R.color.colorTemperature), false, getTempUnit());

        lineChartViewList.add(lcvTvoc);
        lineChartViewList.add(lcvHcho);
        lineChartViewList.add(lcvCo2);
        lineChartViewList.add(lcvTemperature);
    }

    /**
     * The window runs from 23:00 of the day before through 23:59:59 of the given day, which gives
     * 25 hourly slots. fillDayRecords relies on startTime carrying the earlier date.
     */
    @Override
    protected void queryRecordsByDay(String address, Date date) {
        String startTime = String.format("%s 23:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(date, -1), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtils.formatDate(date, "yyyy-MM-dd"));
        // subscribeOn runs the query on the IO scheduler. The observeOn placed before doOnNext
        // puts both the bucket filling and the chart update on the main thread. bindUntilEvent
        // ends the stream when the activity is destroyed.
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(address, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(records -> fillDayRecords(startTime, records))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List>() {
                    private Subscription subscription;

                    // The records argument is not read, because doOnNext has already filled the
                    // shared lists. The call to onComplete at the end cancels the subscription, so
                    // only the first emitted list is ever drawn.
                    public void updateCharts(List records) {
                        lcvTemperature.setData(getLineShowTempData(), xAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, xAxisList, mYAxisMap.get("6"), false);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // This only releases the subscription. It runs on completion, on error and
                        // after the first update.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On an error the charts keep whatever they showed before.
                        onComplete();
                    }

                    @Override
                    public void onNext(List item) {
                        updateCharts(item);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // The request has no limit because the first update cancels the
                        // subscription anyway.
                        subscription.request(Long.MAX_VALUE);
                    }
                });
    }

    @Override
    protected void queryRecordsByWeekOrMonth(String address, int days) {
        // endDate is the current time, parsed back through the same pattern.
        Date endDate = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // For example, days = 7 moves the start back six days. The window then covers seven
        // calendar days ending today.
        String startTime = String.format("%s 00:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(endDate, -(days - 1)), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtils.formatDate(endDate, "yyyy-MM-dd"));
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(address, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(records -> fillWeekOrMonthRecords(endDate, days, records))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List>() {
                    private Subscription subscription;

                    public void updateCharts(List records) {
                        lcvTemperature.setData(getLineShowTempData(), xAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, xAxisList, mYAxisMap.get("6"), false);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the day query, this subscriber also dismisses the loading
                        // indicator, whether it completes, fails or finishes its first update.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onNext(List item) {
                        updateCharts(item);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }
                });
    }

    private void fillDayRecords(String startTime, List<DeviceRecordsTable> deviceRecordsTableList) {
        // 日视图x轴应有25个点，否则重新生成
        if (xAxisList != null && xAxisList.size() != 25) {
            xAxisList.clear();
            xAxisList.addAll(getDayXAxisList());
        }

        // set(index) below needs each list, after initDataList, to be at least as long as
        // xAxisList.
        initDataList(mTvocDataList);
        initDataList(mHchoDataList);
        initDataList(mCo2DataList);
        initDataList(mTempDataList);
        // Marks the temperature slots that already hold a reading. The first reading in a slot is
        // stored as it is rather than compared with the placeholder; later readings keep the
        // maximum.
        boolean[] tempFilled = new boolean[xAxisList.size()];

        for (DeviceRecordsTable table : deviceRecordsTableList) {
            float value = Float.parseFloat(table.getValue());
            // Characters 11 to 13 hold the hour, so timestamps must follow the "yyyy-MM-dd HH"
            // layout.
            int hour = Integer.parseInt(table.getDateTime().substring(11, 13));
            // Slot 0 is 23:00 of the day before, hours 0 to 22 fill slots 1 to 23, and 23:00 of
            // the selected day fills slot 24. For example, a reading at 07:40 lands in slot 8. A
            // reading at 23:15 lands in slot 0 only if its date matches the date in startTime.
            int index = hour == 23 ?
                    (startTime.substring(0, 10).equals(table.getDateTime().substring(0, 10)) ? 0 : 24) :
                    hour + 1;
            // TVOC, HCHO and CO2 keep the highest reading in each slot. Any other data type is
            // skipped.
            switch (table.getDataType()) {
                case "4":
                    mTvocDataList.set(index, Math.max(mTvocDataList.get(index), value));
                    break;
                case "5":
                    mHchoDataList.set(index, Math.max(mHchoDataList.get(index), value));
                    break;
                case "6":
                    mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                    break;
                case "2":
                    mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                    tempFilled[index] = true;
                    break;
            }
        }
    }

    private void fillWeekOrMonthRecords(Date endDate, int days, List<DeviceRecordsTable> deviceRecordsTableList) {
        // The x axis is rebuilt on every query because its labels depend on endDate and days.
        xAxisList.clear();
        xAxisList.addAll(getWeekOrMonthXAxisList(endDate, days));

        initDataList(mTvocDataList);
        initDataList(mHchoDataList);
        initDataList(mCo2DataList);
        initDataList(mTempDataList);
        boolean[] tempFilled = new boolean[xAxisList.size()];

        for (DeviceRecordsTable table : deviceRecordsTableList) {
            float value = Float.parseFloat(table.getValue());
            // Characters 5 to 10 give "MM-dd", and a record is placed by matching that text
            // against the x-axis labels. For example, a timestamp starting "yyyy-03-05" goes to
            // the slot labelled "03-05".
            String dateKey = table.getDateTime().substring(5, 10);
            int index = xAxisList.indexOf(dateKey);

            switch (table.getDataType()) {
                case "4":
                    mTvocDataList.set(index, Math.max(mTvocDataList.get(index), value));
                    break;
                case "5":
                    mHchoDataList.set(index, Math.max(mHchoDataList.get(index), value));
                    break;
                case "6":
                    mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                    break;
                case "2":
                    mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                    tempFilled[index] = true;
                    break;
            }
        }
    }

    /**
     * Draws each chart as a flat zero line across the current x axis. TVOC and HCHO use the same
     * scale sources that getTvocYAxis and getHchoYAxis pick for their largest peaks.
     */
    @Override
    protected void setDefaultLineChartValue() {
        lcvTemperature.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, getLineYAxisTempData(), false);
        lcvTvoc.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("4"), false);
        lcvHcho.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("5"), false);
        lcvCo2.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("6"), false);
    }

    /**
     * For example, a peak of 1.5 is above 1 but not above 2, so step 2 is used. An empty list
     * counts as a peak of 10 and gets step 3.
     */
    private List<Float> getTvocYAxis(List<Float> dataList) {
        float max = BaseActivity.isEmpty(mTvocDataList) ? 10 : Collections.max(dataList);
        return max <= 1 ? mTvocYAxisMap.get(1) : (max <= 2 ? mTvocYAxisMap.get(2) : mTvocYAxisMap.get(3));
    }

    /**
     * An empty list counts as a peak of 2 and gets step 2. A peak of 0.8 gets step 1.
     */
    private List<Float> getHchoYAxis(List<Float> dataList) {
        float max = BaseActivity.isEmpty(mHchoDataList) ? 2 : Collections.max(dataList);
        return max <= 1 ? mHchoYAxisMap.get(1) : mHchoYAxisMap.get(2);
    }

    /**
     * A true result selects the Celsius label and unconverted values. The setting is read again on
     * each call, so a change applies at the next chart update.
     */
    private boolean isCelsiusUnit() {
        return Activity6003ViewModel.getTempUnit(this, deviceMac);
    }

    private String getTempUnit() {
        return isCelsiusUnit() ? getString(R.string.celsiusUnit) : getString(R.string.fahrenheitUnit);
    }

    /**
     * Only the shown values pass through toFahrenheitList, and the stored list stays in Celsius.
     * getLineYAxisTempData converts the axis the same way so that values and scale match.
     */
    private List<Float> getLineShowTempData() {
        return isCelsiusUnit() ? mTempDataList : ChartScales.toFahrenheitList(mTempDataList);
    }

    private List<Float> getLineYAxisTempData() {
        return isCelsiusUnit() ? mYAxisMap.get("2") : ChartScales.toFahrenheitList(mYAxisMap.get("2"));
    }
}
