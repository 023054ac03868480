/*
 * Shows live readings of a 6832 or 6835 device: temperature, humidity and either CO2 or PM2.5,
 * with a progress gauge and a line chart for whichever item is selected. Today's stored records
 * from the app database seed four per-item chart series and the shared x-axis labels. After that,
 * Object[] event-bus payloads update the current values and, when flagged, append one point per
 * item, keeping a window of 31. String[] events report connection changes or request a re-query.
 * The activity-scoped Activity6832ViewModel supplies the latest records and the alarm clock count,
 * and every refresh ends in setItemData for mCurItem.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import logger.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;
import eventbus.Subscribe;

import utils.IndoorQualityUtils;
import utils.DateUtil;
import utils.ChartAxisUtils;
import utils.MainThreadScheduler;

import constants.BatteryIcons;

import dialog.LowPowerTipDialogBuilder;

public class Device6832RealtimeFragment extends BaseFragment {
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    private static final String TAG = Device6832RealtimeFragment.class.getSimpleName();

    @BindView(R.id.iv_6832_connect_state)
    ImageView iv6832ConnectState;

    @BindView(R.id.iv_6832_question)
    ImageView iv6832Question;

    @BindView(R.id.iv_6832_realtime_battery)
    ImageView iv6832RealtimeBattery;

    @BindView(R.id.lcv_6832_realtime)
    LineChartView lcv6832Realtime;
    private Activity6832ViewModel mActivity6832ViewModel;
    private BaseDialog mDensityRefDialog;
    private String mDeviceMac;
    private String mDeviceName;
    private long mLowPowerShowTimestamp;
    private BaseDialog mLowPowerTipDialog;
    private String mRecordDate;
    private String mType;

    @BindView(R.id.pb_6832_realtime_item)
    ProgressBarView pb6832RealtimeItem;

    @BindView(R.id.rl_6832_realtime_co2)
    View rl6832RealtimeCo2;

    @BindView(R.id.rl_6832_realtime_pm25)
    View rl6832RealtimePm25;

    @BindView(R.id.tv_6831_realtime_timing_count)
    TextView tv6831RealtimeTimingCount;

    @BindView(R.id.tv_6832_realtime_co2)
    TextView tv6832RealtimeCo2;

    @BindView(R.id.tv_6832_realtime_humidity)
    TextView tv6832RealtimeHumidity;

    @BindView(R.id.tv_6832_realtime_item)
    TextView tv6832RealtimeItem;

    @BindView(R.id.tv_6832_realtime_item_quality)
    TextView tv6832RealtimeItemQuality;

    @BindView(R.id.tv_6832_realtime_item_unit)
    TextView tv6832RealtimeItemUnit;

    @BindView(R.id.tv_6832_realtime_item_value)
    TextView tv6832RealtimeItemValue;

    @BindView(R.id.tv_6832_realtime_pm25)
    TextView tv6832RealtimePm25;

    @BindView(R.id.tv_6832_realtime_title)
    TextView tv6832RealtimeTitle;

    @BindView(R.id.tv_6832_realtime_temp)
    TextView tv6832RealtimeTemp;

    @BindView(R.id.tv_6832_realtime_temp_unit)
    TextView tv6832RealtimeTempUnit;
    /**
     * Selected item as a data-type code: "2" temperature, "3" humidity, "6" CO2, "1" PM2.5. These
     * are the same codes that records carry in getDataType and that the axis maps use as keys.
     */
    private String mCurItem = "6";
    /**
     * Current values are kept as the text received. setProgressDate and getItemTempData parse them
     * with Float.parseFloat, so they must stay numeric; the "0" defaults let the first render
     * parse.
     */
    private String mTempValue = "0";
    private String mHumidityValue = "0";
    private String mCo2Value = "0";
    private String mPm25Value = "0";
    /**
     * A value of 0 displays Celsius; any other value makes the temperature readings, gauge bounds
     * and axis go through the ChartAxisUtils Fahrenheit conversions. It is set from objArr[4] of
     * each device payload.
     */
    private int mTempUnit = 0;
    /**
     * Chart labels shared by all four items. A " " entry marks an unused slot, which setDeviceData
     * fills before it starts appending.
     */
    private List<String> mXAxisList = new ArrayList();
    /**
     * Fixed y-axes keyed by data-type code. The temperature entry "2" (converted for Fahrenheit)
     * and the humidity entry "3" are read in setItemData.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("2", ChartAxisUtils.getTempYAxis());
            put("3", ChartAxisUtils.getHumidityYAxis());
            put("6", ChartAxisUtils.getCo2LowYAxis());
            put("1", ChartAxisUtils.createYAxis(0.0f, 1000.0f, 200.0f));
        }
    };
    /**
     * Key 1 holds the low-range CO2 axis and key 2 the high-range one; getCo2YAxis picks between
     * them.
     */
    private Map<Integer, List<Float>> mCo2YAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.getCo2LowYAxis());
            put(2, ChartAxisUtils.getCo2HighYAxis());
        }
    };
    /**
     * Per-item chart series. They are cleared and refilled from today's records, then grown one
     * point at a time by addLineChartViewData.
     */
    private List<Float> mTempDataList = new ArrayList();
    private List<Float> mHumidityDataList = new ArrayList();
    private List<Float> mCo2DataList = new ArrayList();
    private List<Float> mPm25DataList = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6832_realtime;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * setArguments must be used, because initData and initView read deviceName, deviceMac and
     * deviceType from the arguments. The same bundle is also handed on to the clock list fragment.
     */
    public static Device6832RealtimeFragment newFragment(Bundle bundle) {
        Device6832RealtimeFragment device6832RealtimeFragment = new Device6832RealtimeFragment();
        device6832RealtimeFragment.setArguments(bundle);
        return device6832RealtimeFragment;
    }

    @Override
    public void initData(Bundle bundle) {
        this.mDeviceName = getArguments().getString("deviceName");
        String string = getArguments().getString("deviceMac");
        this.mDeviceMac = string;
        // Without a MAC no history is loaded, so the chart starts with blank labels and empty
        // series. The false flag stops the query callback from redrawing, because setItemData
        // below and the LiveData callbacks render instead.
        if (!TextUtils.isEmpty(string)) {
            queryRecordsToday(this.mDeviceMac, false);
        }
        // The query callback writes labels by index with set(i / 4, ...) and setDeviceData
        // searches for " ", so these 31 slots have to exist.
        for (int i = 0; i < 31; i++) {
            this.mXAxisList.add(" ");
        }
        this.tv6832RealtimeTitle.setText(this.mDeviceName);
        this.tv6832RealtimeTempUnit.setText(getTempUnit());
        setItemData(this.mCurItem, false);
        initViewModel();
    }

    @SuppressLint({"CheckResult"})
    private void queryRecordsToday(final String str, final boolean z) {
        AppDataBase.getInstance(this.activity).deviceRecordsDao().queryTodayRecords(str, "2", "3", "6", "1")
                .compose(MainThreadScheduler.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> {
                    if (BaseFragment.isEmpty(list)) {
                        return;
                    }
                    this.mTempDataList.clear();
                    this.mHumidityDataList.clear();
                    this.mCo2DataList.clear();
                    this.mPm25DataList.clear();
                    // keep only the most recent 124 records
                    if (list.size() >= 124) {
                        list = list.subList(list.size() - 124, list.size());
                    }
                    // Records are routed to a series by data type. A record of any other type adds
                    // no point but still counts toward the label index. With 124 records, i = 0,
                    // 4, …, 120 writes slots 0 to 30: exactly 31 labels, one per group of four
                    // records.
                    for (int i = 0; i < list.size(); i++) {
                        DeviceRecordsTable deviceRecordsTable = list.get(i);
                        String dataType = deviceRecordsTable.getDataType();
                        switch (dataType) {
                            case "2":
                                this.mTempDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                                break;
                            case "3":
                                this.mHumidityDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                                break;
                            case "6":
                                this.mCo2DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                                break;
                            case "1":
                                this.mPm25DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                                break;
                        }
                        // one x-axis label per four records
                        if (i % 4 == 0) {
                            // Takes characters 10 to 15 of the record's date-time text, so every
                            // stored value must be at least 16 characters long or substring
                            // throws.
                            this.mXAxisList.set(i / 4, deviceRecordsTable.getDateTime().substring(10, 16));
                        }
                    }
                    if (z) {
                        setDeviceData(false);
                    }
                }, th -> LogUtils.log(TAG, th.getMessage()));
    }

    private void initViewModel() {
        // The ViewModel and both observers are scoped to the activity, not the fragment's view.
        // The activity owns this data, and the observers follow the activity's lifecycle.
        Activity6832ViewModel activity6832ViewModel = new ViewModelProvider(this.activity).get(Activity6832ViewModel.class);
        this.mActivity6832ViewModel = activity6832ViewModel;
        activity6832ViewModel.getLastRecords().observe(this.activity, list -> onLastRecordsChanged(list));
        this.mActivity6832ViewModel.getAlarmClockModel().observe(this.activity, list -> onAlarmClocksChanged(list));
    }

    /**
     * Each record overwrites the current value for its type, so a later entry of the same type
     * wins. The false flag refreshes the display without appending chart points.
     */
    private void onLastRecordsChanged(List<DeviceRecordsTable> list) {
        for (DeviceRecordsTable deviceRecordsTable : list) {
            String dataType = deviceRecordsTable.getDataType();
            switch (dataType) {
                case "2":
                    this.mTempValue = deviceRecordsTable.getValue();
                    break;
                case "3":
                    this.mHumidityValue = deviceRecordsTable.getValue();
                    break;
                case "6":
                    this.mCo2Value = deviceRecordsTable.getValue();
                    break;
                case "1":
                    this.mPm25Value = deviceRecordsTable.getValue();
                    break;
            }
        }
        setDeviceData(false);
    }

    /**
     * Only the list's size is used, formatted into the clock-count string.
     */
    private void onAlarmClocksChanged(List list) {
        this.tv6831RealtimeTimingCount.setText(getString(R.string.activity_main_6831_clock_count, String.valueOf(list.size())));
    }

    @Override
    public void initView() {
        // deviceType picks which third reading is shown and the starting item. For 6835, PM2.5 is
        // shown and "1" is selected. For 6832, CO2 and the question icon are shown and "6" is
        // selected. Any other type keeps the layout's visibility and the default "6".
        String string = getArguments().getString("deviceType");
        this.mType = string;
        if ("6835".equals(string)) {
            getUiDelegate().visible(this.rl6832RealtimePm25);
            getUiDelegate().gone(this.iv6832Question);
            getUiDelegate().gone(this.rl6832RealtimeCo2);
            this.mCurItem = "1";
            return;
        }
        if ("6832".equals(this.mType)) {
            getUiDelegate().gone(this.rl6832RealtimePm25);
            getUiDelegate().visible(this.iv6832Question);
            getUiDelegate().visible(this.rl6832RealtimeCo2);
            this.mCurItem = "6";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener, so the bus stops delivering to a destroyed
        // fragment.
        EventBusHelper.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strArr) {
        String str = strArr[0];
        switch (str) {
            case "Device6832Activity.CONNECT_6832_DEVICE_FAILURE":
                this.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_6832_connect_failure));
                getUiDelegate().toast(getString(R.string.device_connect_failure), ToastDialog.Type.WARN);
                break;
            // Re-queries with z set to true so the reloaded history is drawn immediately. Without
            // a MAC nothing happens.
            case "Device6832Activity.QUERY_6832_TODAY_RECORDS":
                if (!TextUtils.isEmpty(this.mDeviceMac)) {
                    queryRecordsToday(this.mDeviceMac, true);
                    break;
                }
                break;
            case "Device6832Activity.CONNECT_6832_DEVICE_SUCCESS":
                this.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_6832_connected));
                getUiDelegate().toast(getString(R.string.device_connect_success), ToastDialog.Type.FINISH);
                break;
            case "Device6832Activity.DISCONNECT_6832_DEVICE":
                this.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_6832_connect_failure));
                getUiDelegate().toast(getString(R.string.device_disconnect), ToastDialog.Type.WARN);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object[] objArr) {
        // payload: battery level, temperature, humidity, co2 or pm2.5, temperature unit, timestamp, record flag
        if (objArr.length == 7) {
            int batteryLevel = ((Integer) objArr[0]).intValue();
            this.mTempValue = String.valueOf(objArr[1]);
            this.mHumidityValue = String.valueOf(objArr[2]);
            if ("6835".equals(this.mType)) {
                this.mPm25Value = String.valueOf(objArr[3]);
            } else if ("6832".equals(this.mType)) {
                this.mCo2Value = String.valueOf(objArr[3]);
            }
            this.mTempUnit = ((Integer) objArr[4]).intValue();
            boolean shouldRecord = ((Boolean) objArr[6]).booleanValue();
            if (shouldRecord) {
                // The label for the point that setDeviceData appends comes from here, so
                // mRecordDate changes only on recording payloads.
                this.mRecordDate = DateUtil.format((Long) objArr[5], "HH:mm");
            }
            // A level outside the icon table leaves the battery icon as it was. Level 0 also
            // triggers the low-power tip.
            if (batteryLevel > -1 && batteryLevel < BatteryIcons.levelIcons.length) {
                this.iv6832RealtimeBattery.setVisibility(0);
                this.iv6832RealtimeBattery.setImageDrawable(ContextCompat.getDrawable(this.activity, BatteryIcons.levelIcons[batteryLevel]));
                if (batteryLevel == 0) {
                    handleLowPowerTipDialog();
                }
            }
            setDeviceData(shouldRecord);
        }
    }

    private void handleLowPowerTipDialog() {
        // The dialog is built once and reused. Its dismiss listener stamps mLowPowerShowTimestamp.
        if (this.mLowPowerTipDialog == null) {
            this.mLowPowerTipDialog = new LowPowerTipDialogBuilder(this.activity).setOnDismissListener(dialogInterface -> onLowPowerTipDismissed(dialogInterface)).create();
        }
        // show the tip at most once every 30 minutes
        if (System.currentTimeMillis() - this.mLowPowerShowTimestamp > 1800000L) {
            this.mLowPowerTipDialog.show();
        } else {
            this.mLowPowerTipDialog.dismiss();
        }
    }

    private void onLowPowerTipDismissed(DialogInterface dialogInterface) {
        this.mLowPowerShowTimestamp = System.currentTimeMillis();
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void setListener() {
        // Registration happens here, so device events arrive only after setListener has run.
        EventBusHelper.getDefault().register(this);
        rxClickById(R.id.iv_6832_back).subscribe(obj -> onBackClick(obj));
        // A click on the connect icon posts a reconnect request for the activity through the event
        // bus. This click uses the rxClickById overload that takes 1000L.
        rxClickById(R.id.iv_6832_connect_state, 1000L).subscribe(obj -> onConnectStateClick(obj));
        rxClickById(this.tv6831RealtimeTimingCount).subscribe(obj -> onTimingCountClick(obj));
        rxClickById(R.id.rl_6832_realtime_temp).subscribe(obj -> onTempItemClick(obj));
        rxClickById(R.id.rl_6832_realtime_humidity).subscribe(obj -> onHumidityItemClick(obj));
        rxClickById(R.id.rl_6832_realtime_co2).subscribe(obj -> onCo2ItemClick(obj));
        rxClickById(R.id.rl_6832_realtime_pm25).subscribe(obj -> onPm25ItemClick(obj));
        rxClickById(R.id.iv_6832_question).subscribe(obj -> showDensityRefDialog());
    }

    private void onBackClick(Object obj) {
        this.activity.finish();
    }

    private void onConnectStateClick(Object obj) {
        EventBusHelper.getDefault().post(new String[]{"Device6832Activity.RE_CONNECT_6832_DEVICE"});
    }

    private void onTimingCountClick(Object obj) {
        // add is used, not replace, so the realtime fragment stays underneath and keeps receiving
        // events. The clock list gets the same arguments.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out).add(R.id.fl_fragment_6832_realtime, Device6832ClockListFragment.newFragment(getArguments())).commit();
    }

    private void onTempItemClick(Object obj) {
        // Clicks redraw only when switching to a different item. Only user switches pass true
        // through to LineChartView.setData.
        if (!this.mCurItem.equals("2")) {
            this.mCurItem = "2";
            setItemData("2", true);
        }
    }

    private void onHumidityItemClick(Object obj) {
        if (!this.mCurItem.equals("3")) {
            this.mCurItem = "3";
            setItemData("3", true);
        }
    }

    private void onCo2ItemClick(Object obj) {
        if (!this.mCurItem.equals("6")) {
            this.mCurItem = "6";
            setItemData("6", true);
        }
    }

    private void onPm25ItemClick(Object obj) {
        if (!this.mCurItem.equals("1")) {
            this.mCurItem = "1";
            setItemData("1", true);
        }
    }

    private List<Float> getLineShowTempData() {
        // mTempDataList holds the values as recorded, and conversion happens each time it is read
        // for a non-zero unit.
        return this.mTempUnit == 0 ? this.mTempDataList : ChartAxisUtils.listToFahrenheit(this.mTempDataList);
    }

    private String getItemTempData() {
        // The value is truncated to an int after any conversion: "23.7" in Celsius displays "23".
        float f = Float.parseFloat(this.mTempValue);
        if (this.mTempUnit != 0) {
            f = transformTemp(f);
        }
        return String.valueOf((int) f);
    }

    private void addLineChartViewData(String str, List<Float> list) {
        // A null list is skipped. Once the size passes 31, the oldest point is dropped, so the
        // 32nd point removes the first. str must parse as a float.
        if (list != null) {
            list.add(Float.valueOf(str));
            if (list.size() > 31) {
                list.remove(0);
            }
        }
    }

    private void setDeviceData(boolean z) {
        // When z is true, one point is appended to each displayed series along with one label;
        // when false, the display is only redrawn.
        if (z) {
            addLineChartViewData(this.mTempValue, this.mTempDataList);
            addLineChartViewData(this.mHumidityValue, this.mHumidityDataList);
            if ("6835".equals(this.mType)) {
                addLineChartViewData(this.mPm25Value, this.mPm25DataList);
            } else if ("6832".equals(this.mType)) {
                addLineChartViewData(this.mCo2Value, this.mCo2DataList);
            }
            // fill the first blank label, otherwise append and drop the oldest
            int emptyIndex = this.mXAxisList.indexOf(" ");
            // With no history, all 31 slots are blank, so the first recorded point labels slot 0.
            // Once no blank slot remains, the label is appended and the oldest removed, keeping 31
            // labels.
            if (emptyIndex == -1) {
                this.mXAxisList.add(this.mRecordDate);
                if (this.mXAxisList.size() > 31) {
                    this.mXAxisList.remove(0);
                }
            } else {
                this.mXAxisList.set(emptyIndex, this.mRecordDate);
            }
        }
        // The redraw is posted through runOnUiThread because it touches views; the paths that
        // reach here from main-thread callbacks simply queue it.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Device6832RealtimeFragment device6832RealtimeFragment = Device6832RealtimeFragment.this;
                device6832RealtimeFragment.setItemData(device6832RealtimeFragment.mCurItem, false);
                Device6832RealtimeFragment.this.tv6832RealtimeTemp.setText(Device6832RealtimeFragment.this.getItemTempData());
                Device6832RealtimeFragment.this.tv6832RealtimeTempUnit.setText(Device6832RealtimeFragment.this.getTempUnit());
                Device6832RealtimeFragment.this.tv6832RealtimeHumidity.setText(Device6832RealtimeFragment.this.mHumidityValue);
                if ("6835".equals(Device6832RealtimeFragment.this.mType)) {
                    Device6832RealtimeFragment.this.tv6832RealtimePm25.setText(Device6832RealtimeFragment.this.mPm25Value);
                } else if ("6832".equals(Device6832RealtimeFragment.this.mType)) {
                    Device6832RealtimeFragment.this.tv6832RealtimeCo2.setText(Device6832RealtimeFragment.this.mCo2Value);
                }
            }
        });
    }

    private float transformTemp(float f) {
        // Converts only when the unit is non-zero. setItemData uses it to express the -20 to 60
        // temperature gauge bounds in the displayed unit.
        return this.mTempUnit != 0 ? ChartAxisUtils.celsiusToFahrenheit(f) : f;
    }

    private String getTempUnit() {
        return getString(this.mTempUnit == 0 ? R.string.common_unit_temp_c_high_case : R.string.common_unit_temp_f_high_case);
    }

    private List<Float> getLineYAxisTempData() {
        return this.mTempUnit == 0 ? this.mYAxisMap.get("2") : ChartAxisUtils.listToFahrenheit(this.mYAxisMap.get("2"));
    }

    private List<Float> getCo2YAxis(List<Float> list) {
        // An empty CO2 series counts as 5000 and so gets the high axis. Otherwise a maximum of
        // 2000 or less gets the low axis (key 1). For example, a maximum of 1850 gives low and
        // 2100 gives high.
        return ((isEmpty(this.mCo2DataList) ? 5000.0f : Collections.max(list).floatValue()) <= 2000.0f ? this.mCo2YAxisMap.get(1) : this.mCo2YAxisMap.get(2));
    }

    private List<Float> getPm25YAxis(List<Float> list) {
        // An empty series falls back to a 0 to 1000 axis with steps of 200.
        if (isEmpty(list)) {
            return ChartAxisUtils.createYAxis(0.0f, 1000.0f, 200.0f);
        }
        // round the maximum up to the next multiple of ten
        int tens = ((int) Collections.max(list).floatValue()) / 10;
        // Example: a maximum of 137.5 truncates to 137, tens becomes 13, the top is 140 and the
        // step is 28 (140 / 5). An exact 140 gives a top of 150 and a step of 30, so the axis
        // always has headroom above the maximum.
        int i = (tens + 1) * 10;
        return ChartAxisUtils.createYAxis(0.0f, i, i / 5);
    }

    private void showDensityRefDialog() {
        // Built once and not cancelable. The title, content and close-icon listener are set again
        // on each show, and the close icon dismisses the dialog.
        if (this.mDensityRefDialog == null) {
            this.mDensityRefDialog = new BaseDialog.Builder<>(getContext()).setContentView(R.layout.wp6832_dialog_density_ref).setCancelable(false).create();
        }
        final AppCompatDialog appCompatDialog = this.mDensityRefDialog;
        if (appCompatDialog != null) {
            ((TextView) appCompatDialog.findViewById(R.id.tv_wp6832_realtime_dialog_title)).setText(getString(R.string.device_6832_dialog_density_ref_title));
            ((TextView) this.mDensityRefDialog.findViewById(R.id.tv_wp6832_realtime_dialog_content)).setText(getString(R.string.device_6832_dialog_density_ref_content));
            this.mDensityRefDialog.findViewById(R.id.iv_wp6832_realtime_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    appCompatDialog.dismiss();
                }
            });
            this.mDensityRefDialog.show();
        }
    }

    /**
     * Renders the gauge and chart for one item code; unknown codes do nothing. z is only forwarded
     * to setData.
     */
    private void setItemData(String str, boolean z) {
        switch (str) {
            case "1":
                setProgressDate(Float.valueOf(0.0f), Float.valueOf(1000.0f), getString(R.string.device_6832_value_pm25), this.mPm25Value, getString(R.string.unit_pm25), null);
                this.lcv6832Realtime.setData(this.mPm25DataList, this.mXAxisList, getPm25YAxis(this.mPm25DataList), z);
                break;
            case "2":
                // The temperature gauge bounds follow the display unit. The quality text is
                // computed from the raw mTempValue whatever the unit.
                setProgressDate(Float.valueOf(transformTemp(-20.0f)), Float.valueOf(transformTemp(60.0f)), getString(R.string.device_6832_value_temp), getItemTempData(), getTempUnit(), IndoorQualityUtils.getTempQuality(Float.parseFloat(this.mTempValue), this.activity));
                this.lcv6832Realtime.setData(getLineShowTempData(), this.mXAxisList, getLineYAxisTempData(), z);
                break;
            case "3":
                setProgressDate(Float.valueOf(0.0f), Float.valueOf(99.0f), getString(R.string.device_6832_value_humidity), this.mHumidityValue, getString(R.string.common_unit_humidity), null);
                this.lcv6832Realtime.setData(this.mHumidityDataList, this.mXAxisList, this.mYAxisMap.get(str), z);
                break;
            case "6":
                // The CO2 gauge uses a fixed 400 to 5000 range, while the chart axis switches
                // between low and high.
                setProgressDate(Float.valueOf(400.0f), Float.valueOf(5000.0f), getString(R.string.device_6832_value_co2), this.mCo2Value, getString(R.string.text_co2_unit), null);
                this.lcv6832Realtime.setData(this.mCo2DataList, this.mXAxisList, getCo2YAxis(this.mCo2DataList), z);
                break;
        }
    }

    /**
     * Min and max are set before animating to the parsed value, so str2 must be numeric. str4 is
     * null for every item except temperature, which clears the quality text.
     */
    private void setProgressDate(Float f, Float f2, String str, String str2, String str3, String str4) {
        this.pb6832RealtimeItem.setProgressMinMax(f, f2);
        this.pb6832RealtimeItem.setProgressAnimator(Float.parseFloat(str2));
        this.tv6832RealtimeItem.setText(str);
        this.tv6832RealtimeItemValue.setText(str2);
        this.tv6832RealtimeItemUnit.setText(str3);
        this.tv6832RealtimeItemQuality.setText(str4);
    }
}
