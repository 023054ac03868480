/*
 * Shows live readings for a sensor device of type 6832 (CO2) or 6835 (PM2.5): a progress ring and
 * value for the selected measurement, a line chart of recent values, temperature, humidity,
 * battery, connection state and a count of timing entries. Readings arrive from three places:
 * today's stored records queried from the Room database, the latest records observed on the
 * activity-scoped Activity6832ViewModel, and EventBus arrays posted while the device is connected.
 * All three write into the shared value strings and per-type float lists and then call
 * setDeviceData or setItemData to redraw. Measurements are keyed by the string codes "2"
 * temperature, "3" humidity, "6" CO2 and "1" PM2.5. The EventBus registration made in setListener
 * is undone in onDestroy.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832RealtimeBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import log.Logger;

import app.config.AppLinks;

import app.resources.ViewIds;

import app.util.ChartScales;
import app.util.DateUtils;
import app.util.ObjectFactory;
import app.util.TemperatureTexts;

import dialogs.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Device6832RealtimeFragment extends BaseFragment<FragmentDevice6832RealtimeBinding> {
    private static final String TAG = Device6832RealtimeFragment.class.getSimpleName();
    /**
     * Capacity of the X axis and the per-type line lists; 31 labels times one label per 4 records
     * equals the 124 records kept by queryRecordsToday.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;// 折线图X轴最多显示的点数

    private Activity6832ViewModel mActivity6832ViewModel;

    private final List<String> mXAxisList = new ArrayList<>();
    /**
     * Fixed Y-axis scales keyed by measurement code; the temperature ("2") and humidity ("3")
     * chart paths read them, while CO2 and PM2.5 scales are picked from the data by getCo2YAxis
     * and getPm25YAxis.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("2", ChartScales.getScaleNeg20To60());
        put("3", ChartScales.getScale0To100());
        put("6", ChartScales.getScale400To2000());
        put("1", ChartScales.buildRange(0, 1000, 200));
    }};

    /**
     * Two CO2 scales chosen by getCo2YAxis: key 1 when the plotted maximum is at most 2000, key 2
     * otherwise.
     */
    private final Map<Integer, List<Float>> mCo2YAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale400To2000());
        put(2, ChartScales.getScale400To5000());
    }};

    /**
     * Chart series filled by queryRecordsToday and extended by addLineChartViewData; they are also
     * handed directly to the chart view in setItemData.
     */
    private final List<Float> mTempDataList = new ArrayList<>();
    private final List<Float> mHumidityDataList = new ArrayList<>();
    private final List<Float> mCo2DataList = new ArrayList<>();
    private final List<Float> mPm25DataList = new ArrayList<>();

    private String mDeviceName;
    private String mDeviceMac;
    /**
     * Selected measurement code; initView resets it by device type and the item click handlers
     * change it.
     */
    private String mCurItem = "6";// 默认选中CO2
    private String mTempValue = "0";
    private String mHumidityValue = "0";
    private String mCo2Value = "0";
    private String mPm25Value = "0";
    /**
     * 0 means Celsius; any other value, taken from the device event array, switches display and
     * chart to Fahrenheit.
     */
    private int mTempUnit = 0; // 默认摄氏度
    private String mType;// 传感器类型
    /**
     * Time the low-battery dialog was last dismissed; starting at 0 lets the first low-battery
     * event show the dialog immediately.
     */
    private long mLowPowerShowTimestamp;

    private BaseDialog mLowPowerTipDialog;// 电量低时的提示Dialog
    private BaseDialog mDensityRefDialog;

    /**
     * "HH:mm" label of the latest real-time reading, written into the X axis by setDeviceData.
     */
    private String mRecordDate;

    /**
     * The bundle must carry "deviceName", "deviceMac" and "deviceType"; the same bundle is passed
     * on to Device6832ClockListFragment.
     */
    public static Device6832RealtimeFragment newFragment(Bundle bundle) {
        Device6832RealtimeFragment fragment = new Device6832RealtimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentDevice6832RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6832RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取设备mac地址
        mDeviceName = getArguments().getString("deviceName");
        // Without a MAC address no history is loaded and the chart starts with empty series.
        mDeviceMac = getArguments().getString("deviceMac");
        if (!TextUtils.isEmpty(mDeviceMac)) {
            // 查询今日数据
            queryRecordsToday(mDeviceMac, false);
        }
        // 折线图X轴初始化
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            // Fill the X axis with 31 single-space placeholders; setDeviceData replaces the first
            // remaining " " before it starts shifting labels.
            mXAxisList.add(" ");
        }
        // Draw the selected item once with the current (possibly still empty) data so the ring and
        // chart are set up before any reading arrives.
        binding.tv6832RealtimeTitle.setText(mDeviceName);
        binding.tv6832RealtimeTempUnit.setText(getTempUnit());
        // 设置图表
        setItemData(mCurItem, false);
        // 初始化ViewModel
        initViewModel();
    }

    @Override
    public void initView() {
        // 传感器类型
        mType = getArguments().getString("deviceType");
        // Only the 6835 and 6832 types change the layout; any other type keeps the layout's
        // defaults and the "6" selection.
        if ("6835".equals(mType)) {
            // 6835设备 默认选中PM2.5
            getUiDelegate().visible(binding.rl6832RealtimePm25);
            getUiDelegate().gone(binding.iv6832Question);
            getUiDelegate().gone(binding.rl6832RealtimeCo2);
            mCurItem = "1";
        } else if ("6832".equals(mType)) {
            // 6832设备 默认选中CO2
            getUiDelegate().gone(binding.rl6832RealtimePm25);
            getUiDelegate().visible(binding.iv6832Question);
            getUiDelegate().visible(binding.rl6832RealtimeCo2);
            mCurItem = "6";
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {

        // 注册eventbus
        EventBus.getDefault().register(this);
        // 返回
        rxClickById(ViewIds.back)
                .subscribe(o -> activity.finish());

        // 重新连接设备
        rxClickById(ViewIds.reconnect, 1000)
                .subscribe(o -> EventBus.getDefault().post(new String[]{"Device6832Activity.RE_CONNECT_6832_DEVICE"}));

        // 时控列表
        rxClickById(binding.tv6831RealtimeTimingCount)
                .subscribe(o -> getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .add(ViewIds.fragmentContainer, Device6832ClockListFragment.newFragment(getArguments()))
                        .commit());

        // 温度项点击
        rxClickById(ViewIds.tempItem)
                .subscribe(o -> {
                    // Skipping a click on the already selected item avoids replaying the chart
                    // animation; each of the four handlers follows the same pattern.
                    if (!mCurItem.equals("2")) {
                        mCurItem = "2";
                        setItemData(mCurItem, true);
                    }
                });
        // 湿度项点击
        rxClickById(ViewIds.humidityItem)
                .subscribe(o -> {
                    if (!mCurItem.equals("3")) {
                        mCurItem = "3";
                        setItemData(mCurItem, true);
                    }
                });
        // CO2项点击
        rxClickById(ViewIds.co2Item)
                .subscribe(o -> {
                    if (!mCurItem.equals("6")) {
                        mCurItem = "6";
                        setItemData(mCurItem, true);
                    }
                });
        // PM2.5项点击
        rxClickById(ViewIds.pm25Item)
                .subscribe(o -> {
                    if (!mCurItem.equals("1")) {
                        mCurItem = "1";
                        setItemData(mCurItem, true);
                    }
                });

        // 密度参考
        rxClickById(ViewIds.densityRefButton)
                .subscribe(o -> showDensityRefDialog());
    }

    @Override
    public void onDestroy() {
        // Must stay paired with the register call in setListener, otherwise EventBus keeps a
        // reference to the destroyed fragment.
        super.onDestroy();
        // 解注册eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to the activity, so the fragment sees the same ViewModel instance the hosting
        // activity feeds.
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
        // 最新一条数据回调
        mActivity6832ViewModel.getLastRecords().observe(activity, records -> {
            // Only the four known codes update a value; a code not listed leaves all values
            // unchanged, and the last record of a type in the list wins.
            for (DeviceRecordsTable record : records) {
                switch (record.getDataType()) {
                    case "2": // 温度
                        mTempValue = record.getValue();
                        break;
                    case "3": // 湿度
                        mHumidityValue = record.getValue();
                        break;
                    case "6": // CO2
                        mCo2Value = record.getValue();
                        break;
                    case "1": // PM2.5
                        mPm25Value = record.getValue();
                        break;
                }
            }
            // Passing false redraws with the new values but appends nothing to the chart series or
            // X axis.
            setDeviceData(false);
        });

        mActivity6832ViewModel.getAlarmClockModel().observe(activity, list -> {
            // The label shows only how many timing entries the observed list holds.
            binding.tv6831RealtimeTimingCount.setText(getString(R.string.timingCountFormat, String.valueOf(list.size())));
        });
    }

    /**
     * 查询今日数据
     */
    @SuppressLint("CheckResult")
    private void queryRecordsToday(String mac, boolean isRealTime) {
        // Loads today's records for the four measurement codes on a background scheduler and drops
        // the subscription when the fragment is destroyed.
        AppDataBase.getInstance(activity).deviceRecordsDao().queryTodayRecords(mac, "2", "3", "6", "1")
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(records -> {
                    // An empty result keeps whatever series were loaded before instead of clearing
                    // them.
                    if (!isEmpty(records)) {
                        // 初始化数据
                        mTempDataList.clear();
                        mHumidityDataList.clear();
                        mCo2DataList.clear();
                        mPm25DataList.clear();
                        // 只保留最后124条记录
                        if (records.size() >= 124) {
                            // The start index is size - 124, so the last 124 records remain; for
                            // example 200 records give start 76 and indices 76 to 199.
                            int size = (records.size() - 1) - 123;
                            records = records.subList(size, records.size());
                        }
                        for (int i = 0; i < records.size(); i++) {
                            DeviceRecordsTable record = records.get(i);
                            switch (record.getDataType()) {
                                case "2": // 温度
                                    mTempDataList.add(Float.valueOf(record.getValue()));
                                    break;
                                case "3": // 湿度
                                    mHumidityDataList.add(Float.valueOf(record.getValue()));
                                    break;
                                case "6": // CO2
                                    mCo2DataList.add(Float.valueOf(record.getValue()));
                                    break;
                                case "1": // PM2.5
                                    mPm25DataList.add(Float.valueOf(record.getValue()));
                                    break;
                            }
                            // 每4条记录取一次时间作为X轴刻度
                            if (i % 4 == 0) {
                                // With at most 124 records, i runs 0 to 123 and position 0 to 30,
                                // which stays inside the 31 X-axis slots; each slot gets the time
                                // of every fourth record.
                                int position = i / 4;
                                // Characters 10 to 15 of the stored date-time string form the
                                // label; a shorter string throws here and ends in the error
                                // handler.
                                mXAxisList.set(position, record.getDateTime().substring(10, 16));
                            }
                        }
                        // The initial query from initData does not redraw here; the later
                        // setItemData call in initData uses whatever the lists hold at that time.
                        if (isRealTime) {
                            setDeviceData(false);
                        }
                    }
                }, throwable -> {
                    Logger.e(TAG, throwable.getMessage());
                });
    }

    /**
     * 设置数据
     */
    private void setDeviceData(boolean fromBroadcast) {
        // 广播实时刷新的数据才进行集合的增加、记录的筛选，非广播绘制可能是选中其他项时进行
        if (fromBroadcast) {
            // 折线数据
            addLineChartViewData(mTempValue, mTempDataList);
            addLineChartViewData(mHumidityValue, mHumidityDataList);
            if ("6835".equals(mType)) {
                // 6835 存储PM2.5数据
                addLineChartViewData(mPm25Value, mPm25DataList);
            } else if ("6832".equals(mType)) {
                // 6832 存储Co2数据
                addLineChartViewData(mCo2Value, mCo2DataList);
            }

            // 记录数据
            int pos = mXAxisList.indexOf(" ");
            // Once no " " placeholder is left, the new label is appended and the oldest dropped,
            // keeping 31 labels; before that, placeholders are filled left to right.
            if (pos == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(pos, mRecordDate);
            }
        }

        // Posted to the UI thread because setDeviceData is also reached from the ViewModel
        // observer and the event handler.
        activity.runOnUiThread(() -> {
            // 百分比项
            setItemData(mCurItem, false);
            // 温度
            binding.tv6832RealtimeTemp.setText(getItemTempData());
            binding.tv6832RealtimeTempUnit.setText(getTempUnit());
            // 湿度
            binding.tv6832RealtimeHumidity.setText(mHumidityValue);
            // 底部数据
            if ("6835".equals(mType)) {
                // 6835 PM2.5
                binding.tv6832RealtimePm25.setText(mPm25Value);
            } else if ("6832".equals(mType)) {
                // 6832 CO2
                binding.tv6832RealtimeCo2.setText(mCo2Value);
            }
        });
    }

    /**
     * 添加折线数据
     *
     * @param value    数据
     * @param dataList 数据集合
     */
    private void addLineChartViewData(String value, List<Float> dataList) {
        // Only one old entry is removed per call, so a series loaded with more than 31 points from
        // the database shrinks by at most one per real-time reading.
        if (dataList != null) {
            dataList.add(Float.valueOf(value));
            if (dataList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                dataList.remove(0);
            }
        }
    }

    /**
     * 根据数据所在范围设置圆环图的数值和折线图的数据
     *
     * @param itemType 数据类型
     * @param animate  是否动画
     */
    private void setItemData(String itemType, boolean animate) {

        // Each case sets the ring range, title, value, unit and quality text, then hands the
        // series, shared X labels and Y scale to the chart; an unknown code draws nothing.
        switch (itemType) {
            case "2": // 温度
                // The ring range -20 to 60 is converted with transformTemp so it matches the
                // displayed unit, and the description is computed from the raw stored value.
                setProgressDate(transformTemp(-20), transformTemp(60), getString(R.string.tempTitle),
                        getItemTempData(), getTempUnit(), TemperatureTexts.getTemperatureDescription(Float.parseFloat(mTempValue), activity));
                binding.lcv6832Realtime.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), animate);
                break;
            case "3": // 湿度
                // Humidity uses a fixed 0 to 99 ring and passes null as the quality text.
                setProgressDate(0f, 99f, getString(R.string.humidityTitle), mHumidityValue,
                        getString(R.string.humidityUnit), null);
                binding.lcv6832Realtime.setData(mHumidityDataList, mXAxisList, mYAxisMap.get(itemType), animate);
                break;
            case "6": // CO2
                setProgressDate(400f, 5000f, getString(R.string.co2Title), mCo2Value,
                        getString(R.string.unitCo2), null);
                binding.lcv6832Realtime.setData(mCo2DataList, mXAxisList, getCo2YAxis(mCo2DataList), animate);
                break;
            case "1": // PM2.5
                setProgressDate(0f, 1000f, getString(R.string.pm25Title), mPm25Value,
                        getString(R.string.pm25Unit), null);
                binding.lcv6832Realtime.setData(mPm25DataList, mXAxisList, getPm25YAxis(mPm25DataList), animate);
                break;
        }
    }

    /**
     * 设置百分比项数据
     *
     * @param startAngle 最小值
     * @param entAngle   最大值
     * @param title      标题
     * @param num        数值
     * @param unit       单位
     * @param des        描述
     */
    private void setProgressDate(Float startAngle, Float entAngle, String title, String num, String unit, String des) {
        // num must parse as a float; a non-numeric reading throws NumberFormatException here
        // before any text is set.
        binding.pb6832RealtimeItem.setProgressMinMax(startAngle, entAngle);
        binding.pb6832RealtimeItem.setProgressAnimator(Float.parseFloat(num));
        binding.tv6832RealtimeItem.setText(title);
        binding.tv6832RealtimeItemValue.setText(num);
        binding.tv6832RealtimeItemUnit.setText(unit);
        binding.tv6832RealtimeItemQuality.setText(des);
    }

    /**
     * 获取当前单位下的温度数值
     */
    private String getItemTempData() {
        float tempValue = Float.parseFloat(mTempValue);
        // The cast truncates toward zero: 23.7 shows as "23" and -3.7 as "-3".
        return String.valueOf((int) (mTempUnit != 0 ? transformTemp(tempValue) : tempValue));
    }

    /**
     * 获取当前单位下的温度单位，摄氏度或华氏度
     */
    private String getTempUnit() {
        return getString(mTempUnit == 0 ? R.string.unitCelsius : R.string.unitFahrenheit);
    }

    /**
     * 获取当前单位下的折线图温度数据
     */
    private List<Float> getLineShowTempData() {
        // The stored series stays in Celsius; conversion produces a list only for drawing.
        return mTempUnit == 0 ? mTempDataList : ChartScales.toFahrenheitList(mTempDataList);
    }

    /**
     * 获取当前单位下的折线图y轴刻度
     */
    private List<Float> getLineYAxisTempData() {
        return mTempUnit == 0 ? mYAxisMap.get("2") : ChartScales.toFahrenheitList(mYAxisMap.get("2"));
    }

    /**
     * 根据CO2数据最大值获取Y轴刻度
     */
    private List<Float> getCo2YAxis(List<Float> dataList) {
        // Empty data counts as 5000 and so picks the 400 to 5000 scale; a maximum of 1850 picks
        // the 400 to 2000 scale.
        float maxData = isEmpty(mCo2DataList) ? 5000 : Collections.max(dataList);
        return maxData <= 2000 ? mCo2YAxisMap.get(1) : mCo2YAxisMap.get(2);
    }

    /**
     * 根据PM2.5数据最大值获取Y轴刻度
     */
    private List<Float> getPm25YAxis(List<Float> dataList) {
        if (isEmpty(dataList)) {
            return ChartScales.buildRange(0, 1000, 200);
        } else {
            // The maximum is truncated, integer-divided by 10 and rounded up to the next multiple
            // of 10: max 37.5 gives 37, 3, 4, value 40 with step 8; max 40 gives 50 with step 10.
            int value = ((int) Collections.max(dataList).floatValue() / 10 + 1) * 10;
            return ChartScales.buildRange(0, value, value / 5);
        }
    }

    /**
     * 摄氏度转换华氏度
     */
    private float transformTemp(float value) {
        // Converts only when the unit is Fahrenheit, so Celsius values pass through unchanged.
        return mTempUnit == 0 ? value : ChartScales.toFahrenheit(value);
    }

    /**
     * 处理设备eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] deviceParams) {
        // Connection events update the state icon and show a toast; an unmatched first element is
        // ignored.
        switch (deviceParams[0]) {
            case "Device6832Activity.CONNECT_6832_DEVICE_SUCCESS":
                binding.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.state_connected));
                getUiDelegate().showToast(getString(R.string.connectSuccess), ToastDialog.Type.FINISH);
                break;
            case "Device6832Activity.CONNECT_6832_DEVICE_FAILURE":
                binding.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.state_disconnected));
                getUiDelegate().showToast(getString(R.string.connectFailure), ToastDialog.Type.WARN);
                break;
            case "Device6832Activity.DISCONNECT_6832_DEVICE":
                binding.iv6832ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.state_disconnected));
                getUiDelegate().showToast(getString(R.string.deviceDisconnected), ToastDialog.Type.WARN);
                break;
            // Reloads today's history and asks for an immediate redraw once loaded.
            case "Device6832Activity.QUERY_6832_TODAY_RECORDS":
                if (!TextUtils.isEmpty(mDeviceMac)) {
                    // 查询今日数据
                    queryRecordsToday(mDeviceMac, true);
                }
                break;
        }
    }

    /**
     * 处理设备eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object[] deviceParams) {
        // Expected layout: [0] battery level int, [1] temperature, [2] humidity, [3] CO2 or PM2.5
        // by device type, [4] unit int, [5] timestamp Long, [6] real-time flag; arrays of any
        // other length are ignored.
        if (deviceParams.length == 7) {
            int batteryLevel = (int) deviceParams[0];
            mTempValue = String.valueOf(deviceParams[1]);
            mHumidityValue = String.valueOf(deviceParams[2]);
            if ("6835".equals(mType)) {
                mPm25Value = String.valueOf(deviceParams[3]);
            } else if ("6832".equals(mType)) {
                mCo2Value = String.valueOf(deviceParams[3]);
            }
            // The casts throw ClassCastException if the sender puts a different type in these
            // slots.
            mTempUnit = (int) deviceParams[4];
            boolean isRealTime = (boolean) deviceParams[6];
            // Non-real-time readings keep the previous mRecordDate and are not appended to the
            // chart.
            if (isRealTime) {
                mRecordDate = DateUtils.formatTimestamp((Long) deviceParams[5], "HH:mm");
            }
            // The bounds check keeps batteryLevel a valid index into batteryLevelIcons. Other
            // values leave the battery icon as it was.
            if (batteryLevel > -1 && batteryLevel < AppLinks.batteryLevelIcons.length) {
                binding.iv6832RealtimeBattery.setVisibility(View.VISIBLE);
                binding.iv6832RealtimeBattery.setImageDrawable(ContextCompat.getDrawable(activity, AppLinks.batteryLevelIcons[batteryLevel]));
                // 低电量显示提示文本
                if (batteryLevel == 0) {
                    // Level 0 is the low-battery level that triggers the reminder.
                    handleLowPowerTipDialog();
                }
            }
            // 设置数据
            setDeviceData(isRealTime);
        }
    }


    /**
     * 低电量提醒
     */
    private void handleLowPowerTipDialog() {
        // The dialog is built once and reused; its dismiss listener stamps the time, so the
        // 30-minute quiet period counts from when the user closed it.
        if (mLowPowerTipDialog == null) {
            mLowPowerTipDialog = new ConfirmDialog(activity)
                    .setOnDismissListener(dialog -> mLowPowerShowTimestamp = System.currentTimeMillis())
                    .create();
        }
        // 间隔30分钟
        if (System.currentTimeMillis() - mLowPowerShowTimestamp > 1000L * 60 * 30) {
            // For example, dismissed at 10 minutes and a low reading at 25 minutes gives 15
            // minutes, so the dialog is dismissed instead; a reading at 45 minutes shows it again.
            mLowPowerTipDialog.show();
        } else {
            mLowPowerTipDialog.dismiss();
        }
    }

    /**
     * 密度参考Dialog
     */
    private void showDensityRefDialog() {
        // Built lazily and kept, so later clicks reuse the same non-cancelable dialog.
        if (mDensityRefDialog == null) {
            mDensityRefDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.density_ref_dialog)
                    .setCancelable(false)
                    .create();
        }
        if (mDensityRefDialog != null) {
            ((TextView) mDensityRefDialog.findViewById(ViewIds.dialogTitle)).setText(getString(R.string.densityRefTitle));
            ((TextView) mDensityRefDialog.findViewById(ViewIds.dialogMessage)).setText(getString(R.string.densityRefMessage));
            // Title, message and confirm listener are set on every show, and the dialog can only
            // be closed through the confirm button.
            mDensityRefDialog.findViewById(ViewIds.dialogConfirm)
                    .setOnClickListener(view -> mDensityRefDialog.dismiss());
            mDensityRefDialog.show();
        }
    }
}
