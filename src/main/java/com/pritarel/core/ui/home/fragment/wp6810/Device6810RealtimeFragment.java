/*
 * Shows live readings of a 6810 device for four measures, keyed "9" pm1, "10" pm10, "1" pm25 and
 * "11" particles, as four number labels plus a ring and a line chart for whichever measure is
 * selected. Values come from three sources: today's stored Room records rebuild the chart history,
 * the activity-scoped view model's last records refresh the current values, and six-element
 * EventBus arrays push new readings that may also add a chart point. All three write the same
 * current-value strings and history lists, then call setDeviceData, which redraws through
 * setItemData. initData fills the shared x-axis labels with 31 blank placeholders that later
 * readings take over one by one.
 */
package com.pritarel.core.ui.home.fragment.wp6810;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6810RealtimeBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resources.ViewIds;
import org.greenrobot.eventbus.ThreadMode;

import app.util.TemperatureTexts;
import app.util.DateUtils;
import app.util.ChartScales;
import app.util.ObjectFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Device6810RealtimeFragment extends BaseFragment<FragmentDevice6810RealtimeBinding> {

    private final static String TAG = Device6810RealtimeFragment.class.getSimpleName();
    private String mDeviceMac, mRecordDate;
    // 折线图X坐标最多可容纳31个数
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /**
     * Y-axis scale for each measure key, handed to the chart with the selected series; particles
     * ("11") uses a different scale from the other three, matching its 0 to 10000 ring range in
     * setItemData.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("9", ChartScales.getScaleZeroTo500());
        put("10", ChartScales.getScaleZeroTo500());
        put("1", ChartScales.getScaleZeroTo500());
        put("11", ChartScales.getScale0To10000());
    }};
    /**
     * X-axis labels shared by all four series; setDeviceData never lets it grow past 31 entries,
     * and a " " entry marks a slot not yet used.
     */
    List<String> mXAxisList = new ArrayList<>(); // 历史记录时间
    /**
     * Appending through addLineChartViewData caps each list at 31 points, but a reload in
     * queryRecordsToday is not capped per list: it keeps every record of that type among the last
     * 124.
     */
    List<Float> mPm1Datas = new ArrayList<>(); // 历史记录pm1
    List<Float> mPm10Datas = new ArrayList<>(); // 历史记录pm10
    List<Float> mPm25Datas = new ArrayList<>(); // 历史记录pm25
    List<Float> mParticlesDatas = new ArrayList<>(); // 历史记录particle
    private Activity6810ViewModel mActivity6810ViewModel;
    private String mDeviceName;
    // 当前选中项,默认pm25
    private String mCurItem = "1";
    // pm1当前值
    private String mPm1Value = "0";
    // pm10当前值
    private String mPm10Value = "0";
    // pm25当前值
    private String mPm25Value = "0";
    // particle当前值
    private String mParticlesValue = "0";

    /**
     * 添加折线图数据
     *
     * @param tmpValue 当前值
     * @param list     折线图数据数组
     */
    private void addLineChartViewData(String tmpValue, List<Float> list) {
        if (list != null) {
            // Float.valueOf throws NumberFormatException on text that is not a number, so the
            // current-value strings must hold numbers.
            list.add(Float.valueOf(tmpValue));
            // Sliding window: with 31 points, adding a 32nd removes index 0, so the oldest point
            // drops out and the size stays 31.
            if (list.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                list.remove(0);
            }
        }
    }

    private void initViewModel() {
        // Scoped to the activity, so the settings fragment asking the same provider gets this
        // instance, and its rename reaches the name observer below.
        mActivity6810ViewModel = new ViewModelProvider(activity).get(Activity6810ViewModel.class);
        // Each record overwrites the current value of its type, so if two records share a type the
        // later one wins; unknown types are ignored.
        mActivity6810ViewModel.getLastRecords().observe(this, recordsTables -> {
            for (DeviceRecordsTable recordsTable : recordsTables) {
                switch (recordsTable.getDataType()) {
                    case "9":
                        mPm1Value = recordsTable.getValue();
                        break;
                    case "10":
                        mPm10Value = recordsTable.getValue();
                        break;
                    case "1":
                        mPm25Value = recordsTable.getValue();
                        break;
                    case "11":
                        mParticlesValue = recordsTable.getValue();
                        break;
                    default:
                        break;
                }
            }
            // false refreshes the numbers, ring and chart without appending a point.
            setDeviceData(false);
        });
        mActivity6810ViewModel.getDeviceName().observe(this, name -> {
            mDeviceName = name;
            binding.tv6810RealtimeTitle.setText(name);
        });
    }

    @SuppressLint("CheckResult")
    private void queryRecordsToday(String deviceMac, boolean isConnected) {
        // bindUntilEvent(DESTROY) disposes the query subscription when the fragment is destroyed;
        // errors are only logged.
        AppDataBase.getInstance(activity).deviceRecordsDao().queryTodayRecords(deviceMac)
                .compose(ObjectFactory.createStore()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(recordsTables -> {
                    // An empty result leaves the history lists and labels as they were; a
                    // non-empty one rebuilds the four series from scratch.
                    if (!BaseFragment.isEmpty(recordsTables)) {
                        mPm1Datas.clear();
                        mPm10Datas.clear();
                        mPm25Datas.clear();
                        mParticlesDatas.clear();
                        // 只保留最近124条记录
                        if (recordsTables.size() >= 124) {
                            // Example: 130 records give deviation 6, keeping entries 6 to 129, the
                            // last 124 in list order; exactly 124 gives deviation 0 and keeps all.
                            int deviation = (recordsTables.size() - 124);
                            recordsTables = recordsTables.subList(deviation, recordsTables.size());
                        }
                        for (int i = 0; i < recordsTables.size(); i++) {
                            DeviceRecordsTable recordsTable = recordsTables.get(i);
                            switch (recordsTable.getDataType()) {
                                case "9":
                                    mPm1Datas.add(Float.valueOf(recordsTable.getValue()));
                                    break;
                                case "10":
                                    mPm10Datas.add(Float.valueOf(recordsTable.getValue()));
                                    break;
                                case "1":
                                    mPm25Datas.add(Float.valueOf(recordsTable.getValue()));
                                    break;
                                case "11":
                                    mParticlesDatas.add(Float.valueOf(recordsTable.getValue()));
                                    break;
                                default:
                                    break;
                            }
                            // 每4条记录取一个X轴时间标签
                            if (i % 4 == 0) {
                                // With at most 124 records, i/4 runs from 0 to 30 (i = 120 gives
                                // 30), so labels land within the 31 slots; characters 10 to 15 of
                                // the date-time string become the label. set needs slot i/4 to
                                // exist already, and slots not reached keep their earlier text.
                                mXAxisList.set(i / 4, recordsTable.getDateTime().substring(10, 16));
                            }
                        }
                        // The first query, from initData, and a query requested by
                        // QUERY_6810_TODAY_RECORDS both pass true and redraw with the loaded
                        // history.
                        if (isConnected) {
                            setDeviceData(false);
                        }
                    }
                }, throwable -> Logger.error(TAG, throwable.getMessage()));
    }

    /**
     * @param addRecord 是否添加记录
     */
    private void setDeviceData(boolean addRecord) {
        // Only a device report whose last element is true passes true here; it appends the current
        // value to all four series and then one shared label.
        if (addRecord) {
            addLineChartViewData(mPm1Value, mPm1Datas);
            addLineChartViewData(mPm10Value, mPm10Datas);
            addLineChartViewData(mPm25Value, mPm25Datas);
            addLineChartViewData(mParticlesValue, mParticlesDatas);
            // 四项数据同时上报，只需做一次X轴判断
            int num = mXAxisList.indexOf(" ");
            if (num == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(num, mRecordDate);
            }
        }
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so this
        // method can be called from any thread.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            binding.tv6810RealtimePm1.setText(mPm1Value);
            binding.tv6810RealtimePm10.setText(mPm10Value);
            binding.tv6810RealtimePm25.setText(mPm25Value);
            binding.tv6810RealtimeParticles.setText(mParticlesValue);
        });
    }

    /**
     * @param key     当前选中项
     * @param animate 折线图是否执行重新绘制动画，一般在切换选中项时开启
     */
    private void setItemData(String key, boolean animate) {
        // min and max set the ring's range; Float.parseFloat throws if the current value is not
        // numeric, and an unknown key changes nothing.
        float min, max;
        switch (key) {
            case "9":
                min = 0.0f;
                max = 500.0f;
                setProgressDate(min, max, getString(R.string.pm1Name), mPm1Value, getString(R.string.unit), TemperatureTexts.getUnknownFeelsLikeText(Float.parseFloat(mPm1Value), activity));
                binding.lcv6810Realtime.setData(mPm1Datas, mXAxisList, mYAxisMap.get(key), animate);
                break;
            case "10":
                min = 0.0f;
                max = 500.0f;
                setProgressDate(min, max, getString(R.string.pm10Name), mPm10Value, getString(R.string.unit), TemperatureTexts.getUnknownFeelsLikeText(Float.parseFloat(mPm10Value), activity));
                binding.lcv6810Realtime.setData(mPm10Datas, mXAxisList, mYAxisMap.get(key), animate);
                break;
            case "1":
                min = 0.0f;
                max = 500.0f;
                setProgressDate(min, max, getString(R.string.pm25Name), mPm25Value, getString(R.string.unit), TemperatureTexts.getUnknownFeelsLikeText(Float.parseFloat(mPm25Value), activity));
                binding.lcv6810Realtime.setData(mPm25Datas, mXAxisList, mYAxisMap.get(key), animate);
                break;
            case "11":
                min = 0.0f;
                max = 10000.0f;
                setProgressDate(min, max, getString(R.string.particlesName), mParticlesValue, getString(R.string.unit), TemperatureTexts.getUnknownFeelsLikeText(Float.parseFloat(mParticlesValue), activity));
                binding.lcv6810Realtime.setData(mParticlesDatas, mXAxisList, mYAxisMap.get(key), animate);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中项进度条圆环和其他数据
     *
     * @param min      最小值
     * @param max      最大值
     * @param tab1     名称
     * @param value    当前值
     * @param tab2     单位
     * @param quality  空气质量
     */
    private void setProgressDate(Float min, Float max, String tab1, String value, String tab2, String quality) {
        binding.pb6810RealtimeItem.setProgressMinMax(min, max);
        binding.pb6810RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        binding.tv6810RealtimeItem.setText(tab1);
        binding.tv6810RealtimeItemValue.setText(value);
        binding.tv6810RealtimeItemUnit.setText(tab2);
        binding.tv6810RealtimeItemQuality.setText(quality);
    }

    /**
     * The bundle should carry "deviceName" and "deviceMac", read in initData; without a MAC the
     * history query is skipped.
     */
    public static Device6810RealtimeFragment newFragment(Bundle bundle) {
        Device6810RealtimeFragment fragment = new Device6810RealtimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null when no bundle was set, so the fragment has to be built with
        // arguments, as newFragment does.
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");
        if (!TextUtils.isEmpty(mDeviceMac)) {
            queryRecordsToday(mDeviceMac, true);
        }
        // Gives the chart 31 labels from the start; setDeviceData fills these placeholders in
        // order before it begins appending.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            mXAxisList.add(" ");
        }
        binding.tv6810RealtimeTitle.setText(mDeviceName);
        // Draws the default pm25 item with the initial "0" values so the ring and chart show
        // before any data arrives.
        setItemData(mCurItem, false);
        initViewModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Registered here and unregistered in onDestroy; both onEventMainThread overloads receive
        // events only while registered.
        EventBus.getDefault().register(this);
        rxClickById(ViewIds.backButton).subscribe(o -> activity.finish());
        // The reconnect request goes out as a String[] action on EventBus rather than a direct
        // call.
        rxClickById(ViewIds.reconnectButton, 1000L).subscribe(o -> EventBus.getDefault().post(new String[]{"Device6810Activity.RE_CONNECT_6810_DEVICE"}));
        rxClickById(ViewIds.pm1Item).subscribe(o -> { // pm1菜单项
            // Tapping the item already selected does nothing; a change redraws with animation, as
            // do the three handlers below.
            if (!mCurItem.equals("9")) {
                mCurItem = "9";
                setItemData(mCurItem, true);
            }
        });
        rxClickById(ViewIds.pm10Item).subscribe(o -> { // pm10菜单项
            if (!mCurItem.equals("10")) {
                mCurItem = "10";
                setItemData(mCurItem, true);
            }
        });
        rxClickById(ViewIds.pm25Item).subscribe(o -> { // pm25菜单项
            if (!mCurItem.equals("1")) {
                mCurItem = "1";
                setItemData(mCurItem, true);
            }
        });
        rxClickById(ViewIds.particlesItem).subscribe(o -> { // particle菜单项
            if (!mCurItem.equals("11")) {
                mCurItem = "11";
                setItemData(mCurItem, true);
            }
        });
    }

    @Override
    public FragmentDevice6810RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice6810RealtimeBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] args) {
        // Only args[0] is read; actions not listed fall through to default.
        String action = args[0];
        switch (action) {
            case "Device6810Activity.CONNECT_6810_DEVICE_SUCCESS":
                binding.iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connected_icon));
                getUiDelegate().showToast(getString(R.string.connectSuccess), ToastDialog.Type.FINISH);
                break;
            case "Device6810Activity.CONNECT_6810_DEVICE_FAILURE":
                binding.iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnected_icon));
                getUiDelegate().showToast(getString(R.string.connectFailure), ToastDialog.Type.WARN);
                break;
            case "Device6810Activity.DISCONNECT_6810_DEVICE":
                binding.iv6810ConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnected_icon));
                getUiDelegate().showToast(getString(R.string.disconnected), ToastDialog.Type.WARN);
                break;
            case "Device6810Activity.QUERY_6810_TODAY_RECORDS":
                if (!TextUtils.isEmpty(mDeviceMac)) {
                    // Reloads today's history on request; true makes it redraw once the records
                    // are loaded.
                    queryRecordsToday(mDeviceMac, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 6810上报数据
     *
     * @param object 格式 <pm25值，pm1值，pm10值，particle值，时间戳，是否添加记录>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object[] object) {
        // Arrays of any other length are ignored.
        if (object.length == 6) {
            mPm1Value = String.valueOf(object[1]);
            mPm10Value = String.valueOf(object[2]);
            mPm25Value = String.valueOf(object[0]);
            mParticlesValue = String.valueOf(object[3]);
            // The casts throw ClassCastException if element 5 is not a Boolean or element 4 not a
            // Long, and unboxing a null element 5 throws NullPointerException.
            boolean isAdd = (Boolean) object[5];
            if (isAdd) {
                // The label is refreshed only when a point will be added, so mRecordDate matches
                // the newest appended point; with isAdd false only the numbers and ring change.
                mRecordDate = DateUtils.formatTimestamp((Long) object[4], "HH:mm");
            }
            setDeviceData(isAdd);
        }
    }
}
