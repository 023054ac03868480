/*
 * Shows live and same-day particulate readings of one device: four latest values as text, the
 * selected item on a progress bar with a quality label, and that item's history on a line chart of
 * at most 31 points. Readings arrive by three paths: today's records from the local database in
 * queryRecordsToday, the activity-scoped view model's latest-records list, and six-element Object
 * arrays passed to onEventMainThread. Each path writes the shared value strings and history lists,
 * then setDeviceData refreshes the text and calls setItemData to redraw for mCurItem. In every
 * switch the codes "1", "9", "10" and "11" select the PM2.5, PM1, PM10 and particle fields.
 * String-array tags handled by the other onEventMainThread update the connection icon or trigger a
 * reload.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6810;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import j1.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import t4.c_2;
import t4.l_2;

import u1.ChartAxisUtils;
import u1.DateUtil;
import u1.IndoorQualityUtils;
import u1.MainThreadScheduler;

public class Device6810RealtimeFragment extends BaseFragment {

    private static final String TAG = Device6810RealtimeFragment.class.getSimpleName();
    /**
     * Number of x-axis slots; mXAxisList and the history lists are capped at this many entries,
     * though addLineChartViewData writes the literal 31.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;

    @BindView(R.id.iv_6810_connect_state)
    ImageView iv6810ConnectState;
    @BindView(R.id.tv_6810_realtime_title)
    TextView tv6810RealtimeTitle;
    @BindView(R.id.tv_6810_realtime_pm1)
    TextView tv6810RealtimePm1;
    @BindView(R.id.tv_6810_realtime_pm10)
    TextView tv6810RealtimePm10;
    @BindView(R.id.tv_6810_realtime_pm25)
    TextView tv6810RealtimePm25;
    @BindView(R.id.tv_6810_realtime_particles)
    TextView tv6810RealtimeParticles;
    @BindView(R.id.pb_6810_realtime_item)
    ProgressBarView pb6810RealtimeItem;
    @BindView(R.id.tv_6810_realtime_item)
    TextView tv6810RealtimeItem;
    @BindView(R.id.tv_6810_realtime_item_value)
    TextView tv6810RealtimeItemValue;
    @BindView(R.id.tv_6810_realtime_item_unit)
    TextView tv6810RealtimeItemUnit;
    @BindView(R.id.tv_6810_realtime_item_quality)
    TextView tv6810RealtimeItemQuality;
    @BindView(R.id.lcv_6810_realtime)
    LineChartView lcv6810Realtime;

    private String mDeviceMac;
    private String mDeviceName;
    private String mRecordDate;
    /**
     * Selected data type, "1" (the PM2.5 fields) by default; the value strings start at "0" so
     * Float.parseFloat in setItemData succeeds before any reading arrives.
     */
    private String mCurItem = "1";
    private String mPm1Value = "0";
    private String mPm10Value = "0";
    private String mPm25Value = "0";
    private String mParticlesValue = "0";

    private Activity6810ViewModel mActivity6810ViewModel;
    /**
     * Double-brace initialisation creates an anonymous HashMap subclass; the three PM codes take
     * getPmYAxisList and "11" takes getParticlesYAxisList.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("9", ChartAxisUtils.getPmYAxisList());
            put("10", ChartAxisUtils.getPmYAxisList());
            put("1", ChartAxisUtils.getPmYAxisList());
            put("11", ChartAxisUtils.getParticlesYAxisList());
        }
    };

    /**
     * Holds 31 labels once initData fills it with " " placeholders. setDeviceData treats the first
     * " " as the next free slot and queryRecordsToday writes by index, so its size must not drop
     * below 31.
     */
    List<String> mXAxisList = new ArrayList<>();
    List<Float> mPm1Datas = new ArrayList<>();
    List<Float> mPm10Datas = new ArrayList<>();
    List<Float> mPm25Datas = new ArrayList<>();
    List<Float> mParticlesDatas = new ArrayList<>();


    /**
     * The bundle must carry "deviceName" and "deviceMac"; initData reads them through
     * getArguments, which is null if the fragment is created without arguments.
     */
    public static Device6810RealtimeFragment newFragment(Bundle bundle) {
        Device6810RealtimeFragment deviceRealTimeFragment = new Device6810RealtimeFragment();
        deviceRealTimeFragment.setArguments(bundle);
        return deviceRealTimeFragment;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6810_real_time;
    }

    @Override
    public void initData(Bundle bundle) {
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");
        // Without a MAC no database query runs, and the chart starts from the blank placeholders
        // alone.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            // With true the chart is redrawn once the history lists are refilled; the query ends
            // after setItemData below has drawn the empty chart.
            queryRecordsToday(mDeviceMac, true);
        }
        // The placeholders must exist before any query result sets labels by index i / 4.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            mXAxisList.add(" ");
        }
        tv6810RealtimeTitle.setText(mDeviceName);
        setItemData(mCurItem, false);
        initViewModel();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the c_2.c().o(this) call made in setListener.
        c_2.c().q(this);
    }

    @l_2(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] tags) {
        // Only tags[0] selects the case. An empty array throws, a null first element makes the
        // string switch throw, and unknown tags are ignored.
        switch (tags[0]) {
            case "Device6810Activity.CONNECT_6810_DEVICE_SUCCESS":
                iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_status_connected));
                getUiDelegate().showToast(getString(R.string.connect_success), ToastDialog.Type.FINISH);
                break;
            case "Device6810Activity.CONNECT_6810_DEVICE_FAILURE":
                iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.device_charts_icon));
                getUiDelegate().showToast(getString(R.string.connect_failure), ToastDialog.Type.WARN);
                break;
            case "Device6810Activity.DISCONNECT_6810_DEVICE":
                iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.device_charts_icon));
                getUiDelegate().showToast(getString(R.string.disconnect), ToastDialog.Type.WARN);
                break;
            // Rebuilds the history lists from the database instead of appending to them, then
            // redraws.
            case "Device6810Activity.QUERY_6810_TODAY_RECORDS":
                if (!TextUtils.isEmpty(mDeviceMac)) {
                    queryRecordsToday(mDeviceMac,true);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The registration made here is undone in onDestroy.
        c_2.c().o(this);
        rxClickById(R.id.iv_6810_realtime_back)
                .F(unit -> activity.finish());
        rxClickById(R.id.iv_6810_connect_state, 1000L)
                .F(unit -> c_2.c().k(new String[]{"Device6810Activity.RE_CONNECT_6810_DEVICE"}));
        rxClickById(R.id.ll_6810_realtime_pm1)
                .F(unit -> {
                    // The check skips the redraw when the current item is tapped again. These item
                    // switches are the only callers that pass true as setItemData's second
                    // argument.
                    if (!mCurItem.equals("9")) {
                        mCurItem = "9";
                        setItemData(mCurItem, true);
                    }
                });
        rxClickById(R.id.ll_6810_realtime_pm10)
                .F(unit -> {
                    if (!mCurItem.equals("10")) {
                        mCurItem = "10";
                        setItemData(mCurItem, true);
                    }
                });
        rxClickById(R.id.ll_6810_realtime_pm25)
                .F(unit -> {
                    if (!mCurItem.equals("1")) {
                        mCurItem = "1";
                        setItemData(mCurItem, true);
                    }
                });
        rxClickById(R.id.ll_6810_realtime_particles)
                .F(unit -> {
                    if (!mCurItem.equals("11")) {
                        mCurItem = "11";
                        setItemData(mCurItem, true);
                    }
                });
    }

    // objects: pm2.5, pm1, pm10, particles, record time, whether to add the values to the chart
    @l_2(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object[] objects) {
        // Arrays of any other length are ignored. Element 5 must be a Boolean, and element 4 a
        // Long when element 5 is true, or the casts throw. Values are kept as strings and parsed
        // as floats later, so a non-numeric element fails in setItemData.
        if (objects.length == 6) {
            mPm1Value = String.valueOf(objects[1]);
            mPm10Value = String.valueOf(objects[2]);
            mPm25Value = String.valueOf(objects[0]);
            mParticlesValue = String.valueOf(objects[3]);
            boolean isShowChart = (boolean) objects[5];
            if (isShowChart) {
                // The time label is needed only when a point is appended, so it is formatted only
                // then.
                mRecordDate = DateUtil.formatDate((Long) objects[4], "HH:mm");
            }
            setDeviceData(isShowChart);
        }
    }

    /**
     * Appends one parsed reading and drops the oldest once the list exceeds 31, so a 32nd value
     * removes index 0. This keeps the list aligned with the shifting x-axis. A non-numeric string
     * makes Float.valueOf throw.
     */
    private void addLineChartViewData(String pm, List<Float> pmDatas) {
        if (pmDatas != null) {
            pmDatas.add(Float.valueOf(pm));
            if (pmDatas.size() > 31) {
                pmDatas.remove(0);
            }
        }
    }

    private void initViewModel() {
        // Scoped to the activity, so this fragment observes the same Activity6810ViewModel
        // instance that the host activity and its other fragments receive.
        mActivity6810ViewModel = new ViewModelProvider(activity).get(Activity6810ViewModel.class);
        // Only the value strings change; setDeviceData(false) refreshes text and chart without
        // appending a history point, and codes outside the four are skipped.
        mActivity6810ViewModel.getLastRecords().observe(this, list -> {
            for (DeviceRecordsTable record : list) {
                switch (record.getDataType()) {
                    case "9":
                        mPm1Value = record.getValue();
                        break;
                    case "10":
                        mPm10Value = record.getValue();
                        break;
                    case "1":
                        mPm25Value = record.getValue();
                        break;
                    case "11":
                        mParticlesValue = record.getValue();
                        break;
                    default:
                        break;
                }
            }
            setDeviceData(false);
        });
        mActivity6810ViewModel.getDeviceName().observe(this, name -> {
            mDeviceName = name;
            tv6810RealtimeTitle.setText(name);
        });
    }

    @SuppressLint("CheckResult")
    private void queryRecordsToday(String deviceMac,boolean isShowCharts) {
        // bindUntilEvent(FragmentEvent.DESTROY) ends the subscription when the fragment is
        // destroyed, so a late result does not reach released views. Errors are only logged, and
        // an empty result leaves the current history unchanged.
        AppDataBase.getInstance(activity).deviceRecordsDao()
                .queryTodayRecords(deviceMac)
                .b(MainThreadScheduler.transformer())
                .b(bindUntilEvent(FragmentEvent.DESTROY))
                .k(list -> {
                    if (!isEmpty(list)) {
                        mPm1Datas.clear();
                        mPm10Datas.clear();
                        mPm25Datas.clear();
                        mParticlesDatas.clear();
                        // four records per x-axis point: keep only those for the last LINE_CHART_VIEW_XAXIS_NUM points
                        if (list.size() >= LINE_CHART_VIEW_XAXIS_NUM * 4) {
                            // For example, with 200 records the last 124 are kept, indices 0 to
                            // 123, so i / 4 stays within 0 to 30 and every set hits an existing
                            // slot. A shorter list, say 40 records, relabels slots 0 to 9 and
                            // leaves the rest as they were.
                            list = list.subList(list.size() - LINE_CHART_VIEW_XAXIS_NUM * 4, list.size());
                        }
                        for (int i = 0; i < list.size(); i++) {
                            DeviceRecordsTable deviceRecordsDao = list.get(i);
                            switch (deviceRecordsDao.getDataType()) {
                                case "9":
                                    mPm1Datas.add(Float.valueOf(deviceRecordsDao.getValue()));
                                    break;
                                case "10":
                                    mPm10Datas.add(Float.valueOf(deviceRecordsDao.getValue()));
                                    break;
                                case "1":
                                    mPm25Datas.add(Float.valueOf(deviceRecordsDao.getValue()));
                                    break;
                                case "11":
                                    mParticlesDatas.add(Float.valueOf(deviceRecordsDao.getValue()));
                                    break;
                                default:
                                    break;
                            }
                            // The label comes from the first record of each group, characters 10
                            // to 15 of getDateTime, which throws if the string is shorter than 16
                            // characters.
                            if (i % 4 == 0) {
                                mXAxisList.set(i / 4, deviceRecordsDao.getDateTime().substring(10, 16));
                            }
                        }
                        // The lists are rebuilt either way; when false, they appear only at the
                        // next setItemData call.
                        if (isShowCharts){
                            setDeviceData(false);
                        }
                    }
                }, error -> LogUtils.logError(TAG, error.getMessage()));
    }

    private void setDeviceData(boolean isShowChart) {
        if (isShowChart) {
            addLineChartViewData(mPm1Value, mPm1Datas);
            addLineChartViewData(mPm10Value, mPm10Datas);
            addLineChartViewData(mPm25Value, mPm25Datas);
            addLineChartViewData(mParticlesValue, mParticlesDatas);
            // fill the first empty x-axis slot, or shift the axis once it is full
            int currentTimeXAxisIndex = mXAxisList.indexOf(" ");
            // While placeholders remain, for example after 12 labels, slot 12 receives
            // mRecordDate. Once none remain, add makes 32 entries and remove(0) restores 31,
            // shifting every label left by one as the data lists shift.
            if (currentTimeXAxisIndex == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(currentTimeXAxisIndex, mRecordDate);
            }
        }
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            tv6810RealtimePm1.setText(mPm1Value);
            tv6810RealtimePm10.setText(mPm10Value);
            tv6810RealtimePm25.setText(mPm25Value);
            tv6810RealtimeParticles.setText(mParticlesValue);
        });
    }

    /**
     * The bar's range is set before setProgressAnimator receives the value, and the value is
     * parsed with Float.parseFloat, so it must be numeric.
     */
    private void setProgressDate(Float minValue, Float maxValue, String title, String value, String unit, String quality) {
        pb6810RealtimeItem.setProgressMinMax(minValue, maxValue);
        pb6810RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        tv6810RealtimeItem.setText(title);
        tv6810RealtimeItemValue.setText(value);
        tv6810RealtimeItemUnit.setText(unit);
        tv6810RealtimeItemQuality.setText(quality);
    }

    /**
     * The three PM codes use a 0 to 500 range and "11" uses 0 to 10000, each passing its own
     * history list with the shared x-axis labels; an unknown code changes nothing. Quality text
     * comes from IndoorQualityUtils.getQuality for all four codes, particles included.
     */
    private void setItemData(String currentItem, boolean isShowChart) {
        switch (currentItem) {
            case "1":
                setProgressDate(0f, 500f, getString(R.string.forecast_24h_PM25),
                        mPm25Value, getString(R.string.atmosphere), IndoorQualityUtils.getQuality(Float.parseFloat(mPm25Value), activity));
                lcv6810Realtime.setData(mPm25Datas, mXAxisList, mYAxisMap.get(currentItem), isShowChart);
                break;
            case "9":
                setProgressDate(0f, 500f, getString(R.string.forecast_24h_PM1),
                        mPm1Value, getString(R.string.atmosphere), IndoorQualityUtils.getQuality(Float.parseFloat(mPm1Value), activity));
                lcv6810Realtime.setData(mPm1Datas, mXAxisList, mYAxisMap.get(currentItem), isShowChart);
                break;
            case "10":
                setProgressDate(0f, 500f, getString(R.string.forecast_24h_PM10),
                        mPm10Value, getString(R.string.atmosphere), IndoorQualityUtils.getQuality(Float.parseFloat(mPm10Value), activity));
                lcv6810Realtime.setData(mPm10Datas, mXAxisList, mYAxisMap.get(currentItem), isShowChart);
                break;
            case "11":
                setProgressDate(0f, 10000f, getString(R.string.forecast_24h_particles),
                        mParticlesValue, getString(R.string.atmosphere), IndoorQualityUtils.getQuality(Float.parseFloat(mParticlesValue), activity));
                lcv6810Realtime.setData(mParticlesDatas, mXAxisList, mYAxisMap.get(currentItem), isShowChart);
                break;
            default:
                break;
        }
    }

}
