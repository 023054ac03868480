/*
 * Shows live readings from a 3501 device for three items, oxygen, air pressure and altitude, which
 * the code keys by the type codes "12", "13" and "14". The view model feeds four LiveData streams:
 * Bluetooth samples, the latest stored record per item, today's stored records and the alarm
 * settings. Each stream writes the shared value strings, history lists and time-axis labels, then
 * calls setDeviceData. setDeviceData refreshes the text views and, through setItemData, the
 * progress bar and chart for the item in mCurItem, which the radio buttons change. Bluetooth
 * samples also go to handleThresholdTip, which may open one of two reused alarm dialogs, each
 * alarm at most once per 30 minutes.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3501;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device3501SettingBean;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3501.Activity3501ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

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

import utils.ChartAxisUtils;
import utils.DateUtil;

/**
 * @description: 3501设备实时数据
 */
public class Device3501RealtimeFragment extends BaseDeviceRealtimeFragment<Activity3501ViewModel> {
    private static final String TAG = Device3501RealtimeFragment.class.getSimpleName();
    /** 预热中占位符 */
    private static final String WARM_UP_STR = "--";
    /** 曲线图横坐标-显示时间轴个数 */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /** XAxisList 时间集合 */
    private List<String> mXAxisList = new ArrayList<>();
    /** 当前显示的数据类型 */
    private String mCurItem = "12";
    /** 氧气浓度当前值 */
    private String mOxygentValue = WARM_UP_STR;
    /** 大气压强当前值 */
    private String mAirPressureValue = WARM_UP_STR;
    /** 海拔当前值 */
    private String mAltitudeValue = WARM_UP_STR;
    /** 氧气浓度记录 */
    private List<Float> mOxygentDataList = new ArrayList<>();
    /** 大气压强记录 */
    private List<Float> mAirPressureDataList = new ArrayList<>();
    /** 海拔记录 */
    private List<Float> mAltitudeDataList = new ArrayList<>();
    /** 3501 各个检测项(直线图表)的Y轴集合 */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // 氧气检测项
            put("12", ChartAxisUtils.createAxis(5f, 25f, 5f));
            // 大气压检测项
            put("13", ChartAxisUtils.createAxis(300f, 1200f, 300f));
            // 海拔检测项
            put("14", ChartAxisUtils.createAxis(-100f, 9900f, 2000f));
        }
    };
    /** 海拔Y轴集合 */
    private Map<Integer, List<Float>> mAltitudeYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            // Altitude axis tiers chosen by getAltitudeYAxis from the largest recorded altitude:
            // key 1 for maxima up to 900, key 2 up to 2400, key 3 above that. Each threshold
            // equals the second argument used to build its tier, and the key-3 axis is built with
            // the same arguments as the "14" entry of mYAxisMap.
            put(1, ChartAxisUtils.createAxis(-100f, 900f, 200f));
            put(2, ChartAxisUtils.createAxis(-100f, 2400f, 500f));
            put(3, ChartAxisUtils.createAxis(-100f, 9900f, 2000f));
        }
    };
    /** 提示弹框 */
    private BaseDialog mOxygentTipDialog;
    /**
     * Shared by the altitude and air-pressure alarms. Like mOxygentTipDialog, it is created on
     * first use and then reused. While either dialog is showing, handleThresholdTip raises no new
     * alarm.
     */
    private BaseDialog mAltitudeAirpressureTipDialog;
    /**
     * The view fields below are assigned and cleared by Device3501RealtimeFragment_ViewBinding, so
     * they are null before binding and after unbind.
     */
    @BindView(R.id.pb_3501_realtime_item)
    ProgressBarView pb3501RealtimeItem;
    @BindView(R.id.tv_3501_realtime_item)
    TextView tv3501RealtimeItem;
    @BindView(R.id.tv_3501_realtime_item_value)
    TextView tv3501RealtimeItemValue;
    @BindView(R.id.tv_3501_realtime_item_unit)
    TextView tv3501RealtimeItemUnit;
    @BindView(R.id.tv_3501_realtime_oxygent)
    TextView tv3501RealtimeOxygent;
    @BindView(R.id.tv_3501_realtime_altitude)
    TextView tv3501RealtimeAltitude;
    @BindView(R.id.tv_3501_realtime_air_pressure)
    TextView tv3501RealtimeAirPressure;
    @BindView(R.id.lcv_3501_realtime)
    LineChartView lcv3501Realtime;
    /** DecimalFormat 取小数点后一位 */
    DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /** 蓝牙数据记录的时间 */
    private String mRecordDate;

    /** 气压海拔设置数据 */
    private Device3501SettingBean mSettingBean;
    /** 低-海拔提示时间戳 */
    private long mAltitudeLowTipTime;
    /** 高-海拔提示时间戳 */
    private long mAltitudeHighTipTime;
    /** 低-气压提示时间戳 */
    private long mAirpressureLowTipTime;
    /** 高-气压提示时间戳 */
    private long mAirpressereHighTipTime;
    /** 高-氧气提示时间戳 */
    private long mOxygentHighTipTime;
    /** 低-氧气提示时间戳 */
    private long mOxygentLowTipTime;

    /**
     * Takes no arguments; all state is set up later by initData, setListener and the view model
     * observers.
     */
    public static Device3501RealtimeFragment newFragment() {
        Device3501RealtimeFragment fragment = new Device3501RealtimeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_3501_realtime;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 初始化LineChart XAxisList
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            // Fills the 31 time-axis slots with a single space. setDeviceData searches for the
            // first such slot to place the next sample time, so the placeholder must stay exactly
            // " ".
            mXAxisList.add(" ");
        }
        // 设置默认显示数据(氧气)
        setItemData(mCurItem, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // Each button reloads only when the item actually changes. It passes true as
        // changeLineChartData, whereas the refreshes from initData and setDeviceData pass false.
        rxClickById(R.id.rb_3501_realtime_oxygent).subscribe(o -> {
            if (!mCurItem.equals("12")) {
                mCurItem = "12";
                setItemData("12", true);
            }
        });
        rxClickById(R.id.rb_3501_realtime_air_pressure).subscribe(o -> {
            if (!mCurItem.equals("13")) {
                mCurItem = "13";
                setItemData("13", true);
            }
        });
        rxClickById(R.id.rb_3501_realtime_altitude).subscribe(o -> {
            if (!mCurItem.equals("14")) {
                mCurItem = "14";
                setItemData("14", true);
            }
        });
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel viewModel) {
        // 蓝牙返回的当前检测项的实时数据
        viewModel.getBleCurDataLivaData().observe(this, objs -> {
            // Expects six elements: [0] oxygen as an int in tenths, [1] air pressure, [2]
            // altitude, [4] a long timestamp and [5] a flag telling whether this sample is added
            // to the chart history. Arrays of any other length are dropped.
            if (objs.length != 6) return;
            // Example: a raw 209 becomes 20.9 after the float division and is stored as "20.9".
            mOxygentValue = mDecimalFormat.format((float) ((int) objs[0]) / 10);
            mAirPressureValue = mDecimalFormat.format(objs[1]);
            mAltitudeValue = mDecimalFormat.format(objs[2]);

            boolean isUpdate = (boolean) objs[5];
            // The time label is refreshed only for samples that enter the chart, so mRecordDate
            // always belongs to the latest charted sample.
            if (isUpdate) mRecordDate = DateUtil.formatDate((long) objs[4], "HH:mm");
            setDeviceData(isUpdate);
            // Alarms are checked after the UI refresh is queued. They use the raw array values,
            // not the formatted strings.
            handleThresholdTip(objs);
        });
        // 最近的一条设备记录数据
        viewModel.getRecentRecordsLiveData().observe(this, deviceRecordsBeans -> {
            // Each record overwrites the current value for its type code, and records with other
            // codes are ignored. Parsing through BigDecimal lets mDecimalFormat round the value to
            // one decimal.
            for (DeviceRecordsTable deviceRecordsBean : deviceRecordsBeans) {
                switch (deviceRecordsBean.getDataType()) {
                    case "12":
                        mOxygentValue = mDecimalFormat.format(new BigDecimal(deviceRecordsBean.getValue()));
                        break;
                    case "13":
                        mAirPressureValue = mDecimalFormat.format(new BigDecimal(deviceRecordsBean.getValue()));
                        break;
                    case "14":
                        mAltitudeValue = mDecimalFormat.format(new BigDecimal(deviceRecordsBean.getValue()));
                        break;
                    default:
                        break;
                }
            }
            setDeviceData(false);
        });
        // 当天的设备记录数据
        viewModel.getTodayRecordsLiveData().observe(this, tempList -> {
            // An empty list leaves the previous histories and axis labels untouched.
            if (BaseFragment.isEmpty(tempList)) return;
            // 一个检测项的今日数据
            mOxygentDataList.clear();
            mAirPressureDataList.clear();
            mAltitudeDataList.clear();
            // 取最近的93条数据
            if (tempList.size() >= 93) tempList = tempList.subList(tempList.size() - 93, tempList.size());
            for (int i = 0; i < tempList.size(); i++) {
                DeviceRecordsTable tempSQLDeviceRecordsBean = tempList.get(i);
                switch (tempSQLDeviceRecordsBean.getDataType()) {
                    case "12":
                        // Oxygen is rounded to one decimal through mDecimalFormat before
                        // conversion, while pressure and altitude are converted as stored.
                        mOxygentDataList.add(Float.valueOf(mDecimalFormat.format(new BigDecimal(tempSQLDeviceRecordsBean.getValue()))));
                        break;
                    case "13":
                        mAirPressureDataList.add(Float.valueOf(tempSQLDeviceRecordsBean.getValue()));
                        break;
                    case "14":
                        mAltitudeDataList.add(Float.valueOf(tempSQLDeviceRecordsBean.getValue()));
                        break;
                    default:
                        break;
                }
                // Every third record labels one axis slot: records 0, 3, … 90 map to slots 0 to
                // 30. Characters 10 to 15 of the date-time string become the label. Slots past the
                // last record keep their earlier label or the placeholder.
                if (i % 3 == 0) { // 每三条记录取一个时间点
                    String mGetTime = tempSQLDeviceRecordsBean.getDateTime().substring(10, 16);
                    mXAxisList.set(i / 3, mGetTime);
                }
            }
            // Passing false refreshes the display only, so setDeviceData does not append the
            // current values to the rebuilt histories a second time.
            setDeviceData(false);
        });
        // 该设备的气压海拔设置数据
        viewModel.getAirPressureAltitudeSettingLiveData().observe(this, aBean -> mSettingBean = aBean);
    }

    /**
     * 处理蓝牙上传的实时数据
     *
     * @param isUpdate true更新LinearChart, false只更新ItemUI
     */
    private void setDeviceData(boolean isUpdate) {
        // For a charted sample, each current value string is appended to its history through
        // addLineChartViewData before the shared time axis is extended. The view updates that
        // follow are posted through activity.runOnUiThread in either case.
        if (isUpdate) {
            // 添加当前数据到各检测项记录
            addLineChartViewData(mOxygentValue, mOxygentDataList);
            addLineChartViewData(mAirPressureValue, mAirPressureDataList);
            addLineChartViewData(mAltitudeValue, mAltitudeDataList);
            // 添加横轴时间数据，指定位置更改为当前时间
            int mGetTimeNull = mXAxisList.indexOf(" ");
            if (mGetTimeNull == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) mXAxisList.remove(0);
            } else {
                mXAxisList.set(mGetTimeNull, mRecordDate);
            }
        }
        // 更新UI和LineChartView
        activity.runOnUiThread(() -> {
            // 刷新当前检测项
            setItemData(mCurItem, false);
            // 更新各检测项数值
            tv3501RealtimeOxygent.setText(mOxygentValue);
            tv3501RealtimeAirPressure.setText(mAirPressureValue);
            tv3501RealtimeAltitude.setText(mAltitudeValue);
        });
    }

    /**
     * 设置itemData
     *
     * @param curItems 当前显示的数据类型
     */
    private void setItemData(String curItems, boolean changeLineChartData) {
        // Unknown codes change nothing. Oxygen and pressure use fixed progress ranges (5 to 21 and
        // 300 to 1200) and fixed chart axes from mYAxisMap. Altitude takes both its progress range
        // and its axis from the tier chosen for its current history.
        switch (curItems) {
            case "12": {
                setProgressDate(5f, 21f, getString(R.string.home_oxygent), mOxygentValue, getString(R.string.home_oxygentValueUnit));
                lcv3501Realtime.setLineChartName(getString(R.string.home_oxygent));
                lcv3501Realtime.setUnitText(getString(R.string.home_oxygentValueUnit));
                lcv3501Realtime.setData(mOxygentDataList, mXAxisList, mYAxisMap.get(curItems), changeLineChartData);
                break;
            }
            case "13": {
                setProgressDate(300f, 1200f, getString(R.string.home_airPressure), mAirPressureValue, getString(R.string.home_airPressureValueUnit));
                lcv3501Realtime.setLineChartName(getString(R.string.home_airPressure));
                lcv3501Realtime.setUnitText(getString(R.string.home_airPressureValueUnit));
                lcv3501Realtime.setData(mAirPressureDataList, mXAxisList, mYAxisMap.get(curItems), changeLineChartData);
                break;
            }
            case "14": {
                List<Float> yAxisList = getAltitudeYAxis(mAltitudeDataList);
                // Example: if the largest recorded altitude is 1500, tier 2 is chosen and the
                // progress bar spans that list's smallest to largest entry.
                setProgressDate(Collections.min(yAxisList), Collections.max(yAxisList), getString(R.string.home_altitude), mAltitudeValue, getString(R.string.home_altitudeValueUnit));
                lcv3501Realtime.setLineChartName(getString(R.string.home_altitude));
                lcv3501Realtime.setUnitText(getString(R.string.home_altitudeValueUnit));
                lcv3501Realtime.setData(mAltitudeDataList, mXAxisList, yAxisList, changeLineChartData);
                break;
            }
        }
    }

    /**
     * 获取Y值列表
     *
     * @param altitudeDataList Y值列表
     * @return 海拔Y轴列表
     */
    private List<Float> getAltitudeYAxis(List<Float> altitudeDataList) {
        // Example: a history maximum of 850 picks key 1, exactly 900 also picks key 1, and 3000
        // picks key 3. With no altitude history, the 9900 default forces the widest tier.
        float max = BaseFragment.isEmpty(mAltitudeDataList) ? 9900 : Collections.max(altitudeDataList);
        if (max <= 900) {
            return mAltitudeYAxisMap.get(1);
        } else if (max <= 2400) {
            return mAltitudeYAxisMap.get(2);
        } else {
            return mAltitudeYAxisMap.get(3);
        }
    }

    /**
     * 设置进度条和当前检测项显示
     *
     * @param minData         Y轴最小值
     * @param maxData         Y轴最大值
     * @param currentTypeText 当前类型
     * @param currentValue    当前显示数值
     * @param unit            单位
     */
    private void setProgressDate(Float minData, Float maxData, String currentTypeText,
                                 String currentValue, String unit) {
        pb3501RealtimeItem.setProgressMinMax(minData, maxData);
        // The "--" placeholder shown before any reading cannot be parsed, so the bar animates to 0
        // instead. Real values were formatted with English symbols, so their decimal point is one
        // that Float.parseFloat accepts.
        if (WARM_UP_STR.equals(currentValue)) {
            pb3501RealtimeItem.setProgressAnimator(0f);
        } else {
            pb3501RealtimeItem.setProgressAnimator(Float.parseFloat(currentValue));
        }
        tv3501RealtimeItem.setText(currentTypeText);
        tv3501RealtimeItemValue.setText(currentValue);
        tv3501RealtimeItemUnit.setText(unit);
    }

    /**
     * 处理阈值弹窗
     *
     * @param bleCurDataArr 蓝牙返回的当前检测项的实时数据, length=6
     */
    private void handleThresholdTip(Object[] bleCurDataArr) {
        // Nothing is checked before the alarm settings arrive, and no new alarm opens while either
        // dialog is on screen, so at most one alarm is visible at a time.
        if (mSettingBean == null || bleCurDataArr == null) return;
        if (mOxygentTipDialog != null && mOxygentTipDialog.isShowing()) return;
        if (mAltitudeAirpressureTipDialog != null && mAltitudeAirpressureTipDialog.isShowing())
            return;
        // The raw oxygen integer is in tenths, so the bounds 195 and 235 below match displayed
        // values of 19.5 and 23.5.
        float oxygentValue = (int) bleCurDataArr[0];
        // 显示氧气警告
        if (Math.abs(System.currentTimeMillis() - mOxygentLowTipTime) > 1000 * 60 * 30) {
            if (oxygentValue < 195) {
                mOxygentLowTipTime = System.currentTimeMillis();
                // The oxygen dialog is given the formatted strings, so it shows one decimal rather
                // than the raw tenths.
                showOxygentTipDialog(true, mAltitudeValue, mOxygentValue, getString(R.string.homeActivity_oxygentLowTitleTip));
                return;
            }
        }
        if (Math.abs(System.currentTimeMillis() - mOxygentHighTipTime) > 1000 * 60 * 30) {
            if (oxygentValue > 235) {
                mOxygentHighTipTime = System.currentTimeMillis();
                showOxygentTipDialog(true, mAltitudeValue, mOxygentValue, getString(R.string.homeActivity_oxygentHighTitleTip));
                return;
            }
        }
        // 显示海拔警告
        int altitudeValue = (int) bleCurDataArr[2];
        int altitudeLow = mSettingBean.getLowAltitudeValue();
        // Altitude and pressure alarms apply only when the matching switch in the settings equals
        // 1. Example: with the low switch on, a low limit of 0 and a reading of -20, the
        // low-altitude dialog opens and mAltitudeLowTipTime is set to now.
        if (mSettingBean.getLowAltitudeSwitch() == 1) {
            if (Math.abs(System.currentTimeMillis() - mAltitudeLowTipTime) > 1000 * 60 * 30) {
                if (altitudeValue < altitudeLow) {
                    mAltitudeLowTipTime = System.currentTimeMillis();
                    showAltitudeAirpressureTipDialog(
                            true,
                            MessageFormat.format("{0}{1}", getString(R.string.home_altitude), ":"),
                            MessageFormat.format("{0}{1}", altitudeValue, getString(R.string.home_altitudeValueUnit)),
                            getString(R.string.homeActivity_altitudeLowTitleTip));
                    return;
                }
            }
        }
        int altitudeHigh = mSettingBean.getHighAltitudeValue();
        if (mSettingBean.getHighAltitudeSwitch() == 1) {
            if (Math.abs(System.currentTimeMillis() - mAltitudeHighTipTime) > 1000 * 60 * 30) {
                if (altitudeValue > altitudeHigh) {
                    mAltitudeHighTipTime = System.currentTimeMillis();
                    showAltitudeAirpressureTipDialog(
                            true,
                            MessageFormat.format("{0}{1}", getString(R.string.home_altitude), ":"),
                            MessageFormat.format("{0}{1}", altitudeValue, getString(R.string.home_altitudeValueUnit)),
                            getString(R.string.homeActivity_altitudeHighTitleTip));
                    return;
                }
            }
        }
        // 显示大气压警告
        int airPressureValue = (int) bleCurDataArr[1];
        int airPressureValueLow = mSettingBean.getLowAriPressureValue();
        if (mSettingBean.getLowAriPressureSwitch() == 1) {
            if (Math.abs(System.currentTimeMillis() - mAirpressureLowTipTime) > 1000 * 60 * 30) {
                if (airPressureValue < airPressureValueLow) {
                    mAirpressureLowTipTime = System.currentTimeMillis();
                    showAltitudeAirpressureTipDialog(
                            true,
                            MessageFormat.format("{0}{1}", getString(R.string.home_airPressure), ":"),
                            MessageFormat.format("{0}{1}", airPressureValue, getString(R.string.home_airPressureValueUnit)),
                            getString(R.string.homeActivity_airPressureLowTitleTip));
                    return;
                }
            }
        }
        int airPressureValueHigh = mSettingBean.getHighAriPressureValue();
        if (mSettingBean.getHighAriPressureSwitch() == 1) {
            if (Math.abs(System.currentTimeMillis() - mAirpressereHighTipTime) > 1000 * 60 * 30) {
                if (airPressureValue > airPressureValueHigh) {
                    mAirpressereHighTipTime = System.currentTimeMillis();
                    showAltitudeAirpressureTipDialog(
                            true,
                            MessageFormat.format("{0}{1}", getString(R.string.home_airPressure), ":"),
                            MessageFormat.format("{0}{1}", airPressureValue, getString(R.string.home_airPressureValueUnit)),
                            getString(R.string.homeActivity_airPressureHighTitleTip));
                }
            }
        }
    }

    /**
     * 氧气报警提示弹框
     *
     * @param show             显示弹框
     * @param altitudeValue    海拔的实时数据值
     * @param bloodOxygenValue 氧气的实时数据值
     * @param tipTitle         弹框提示语
     */
    private void showOxygentTipDialog(boolean show, String altitudeValue, String bloodOxygenValue, String tipTitle) {
        // Built on the first oxygen alarm and reused afterwards. It is created with
        // setCancelable(false), and both the close and OK buttons dismiss it. The oxygen row of
        // the shared layout is made visible only in this dialog, and its label texts are set once
        // here.
        if (mOxygentTipDialog == null) {
            mOxygentTipDialog = new BaseDialog.Builder<>(getContext())
                    .setContentView(R.layout.dialog_device_realtime_tip)
                    .setCancelable(false)
                    .create();

            View btnClose = mOxygentTipDialog.findViewById(R.id.btn_dialog_close);
            if (btnClose != null) btnClose.setOnClickListener(v -> mOxygentTipDialog.dismiss());
            View mBtnOK = mOxygentTipDialog.findViewById(R.id.btn_dialog_ok);
            if (mBtnOK != null) {
                mBtnOK.setOnClickListener(v -> mOxygentTipDialog.dismiss());
            }
            View llOxygent = mOxygentTipDialog.findViewById(R.id.ll_dialog_tip_bloodoxygent);
            if (llOxygent != null) {
                llOxygent.setVisibility(View.VISIBLE);
            }
            TextView tvAltitude = mOxygentTipDialog.findViewById(R.id.tv_dialog_tip_altitude_name);
            if (tvAltitude != null)
                tvAltitude.setText(MessageFormat.format("{0}{1}", getString(R.string.home_altitude), ":"));
            TextView tvOxygent = mOxygentTipDialog.findViewById(R.id.tv_dialog_tip_bloodoxygent_name);
            if (tvOxygent != null)
                tvOxygent.setText(MessageFormat.format("{0}{1}", getString(R.string.home_oxygent), ":"));
            ImageView titleBg = mOxygentTipDialog.findViewById(R.id.iv_dialog_tip_bg);
            titleBg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_3501));
        }
        // Every display rewrites the altitude, oxygen and title texts, because the reused dialog
        // still holds the previous alarm's text. When show is false, the dialog is only dismissed.
        if (show) {
            String mAltitudeTemp = MessageFormat.format("{0}{1}", altitudeValue, getString(R.string.home_altitudeValueUnit));
            String mOxygentTemp = MessageFormat.format("{0}{1}", bloodOxygenValue, getString(R.string.home_oxygentValueUnit));
            ((TextView) mOxygentTipDialog.findViewById(R.id.tv_dialog_tip_altitude)).setText(mAltitudeTemp);
            ((TextView) mOxygentTipDialog.findViewById(R.id.tv_dialog_tip_bloodoxygent)).setText(mOxygentTemp);
            ((TextView) mOxygentTipDialog.findViewById(R.id.tv_dialog_tip_title)).setText(tipTitle);
            mOxygentTipDialog.show();
        } else {
            mOxygentTipDialog.dismiss();
        }
    }

    /**
     * 海拔/气压报警提示弹框
     *
     * @param show           显示弹框
     * @param title          检测项名称
     * @param tipText        检测项数值
     * @param oxygentMaxTime 弹框提示语
     */
    private void showAltitudeAirpressureTipDialog(boolean show, String title, String tipText, String oxygentMaxTime) {
        // Uses the same layout as the oxygen dialog but leaves its oxygen row as laid out. The
        // altitude name and value views carry whichever item, altitude or pressure, raised the
        // alarm, with all texts supplied by the caller.
        if (mAltitudeAirpressureTipDialog == null) {
            mAltitudeAirpressureTipDialog = new BaseDialog.Builder<>(getContext())
                    .setContentView(R.layout.dialog_device_realtime_tip)
                    .setCancelable(false)
                    .create();

            View btnClose = mAltitudeAirpressureTipDialog.findViewById(R.id.btn_dialog_close);
            btnClose.setOnClickListener(v -> mAltitudeAirpressureTipDialog.dismiss());
            View mBtnOK = mAltitudeAirpressureTipDialog.findViewById(R.id.btn_dialog_ok);
            mBtnOK.setOnClickListener(v -> mAltitudeAirpressureTipDialog.dismiss());
            ImageView titleBg = mAltitudeAirpressureTipDialog.findViewById(R.id.iv_dialog_tip_bg);
            titleBg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_3501));
        }
        if (show) {
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(R.id.tv_dialog_tip_altitude_name)).setText(title);
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(R.id.tv_dialog_tip_altitude)).setText(tipText);
            ((TextView) mAltitudeAirpressureTipDialog.findViewById(R.id.tv_dialog_tip_title)).setText(oxygentMaxTime);
            mAltitudeAirpressureTipDialog.show();
        } else {
            mAltitudeAirpressureTipDialog.dismiss();
        }
    }
}
