/*
 * Shows live CO2 readings for a 6820 device as a ring progress value and a line chart capped at 31
 * points. Three ViewModel streams feed the same state: live BLE data sets the current value and
 * may add a chart point with its time label, recent records set the current value, and today's
 * records replace the series and relabel the x axis. Each stream ends in setDeviceData, which
 * redraws through setItemData. xAxisList and curRecordDate come from the base class.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6820;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6820.Activity6820ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

import util.ChartAxisUtils;
import util.DateUtil;

public class Device6820RealtimeFragment extends BaseDeviceRealtimeFragment<Activity6820ViewModel> {

    private static final String TAG = Device6820RealtimeFragment.class.getSimpleName();

    @BindView(R.id.pb_6820_realtime_item)
    ProgressBarView pb6820RealtimeItem;

    @BindView(R.id.tv_6820_realtime_item)
    TextView tv6820RealtimeItem;

    @BindView(R.id.tv_6820_realtime_item_value)
    TextView tv6820RealtimeItemValue;

    @BindView(R.id.tv_6820_realtime_item_unit)
    TextView tv6820RealtimeItemUnit;

    @BindView(R.id.lcv_6820_realtime)
    LineChartView lcv6820Realtime;

    /**
     * Kept as a string because it is both shown as text and parsed to a float for the ring. The
     * default "0" lets the first draw in initData parse without error.
     */
    private String mCo2Value = "0";

    private List<Float> mCo2DataList;

    public Device6820RealtimeFragment() {
        mCo2DataList = new ArrayList<>();
    }

    public static Device6820RealtimeFragment newFragment() {
        return new Device6820RealtimeFragment();
    }

    /**
     * 设置设备相关数据
     *
     * @param operateHistory 是否追加新的数据点
     */
    private void setDeviceData(boolean operateHistory) {
        if (operateHistory) {
            addLineChartViewData(mCo2Value, mCo2DataList);
            // A label holding a single space counts as an unused slot and is filled first. Once no
            // such slot remains, the label is appended and the list is capped at 31: with 31
            // labels, the append makes 32 and index 0 is removed.
            int curIndex = xAxisList.indexOf(" ");
            if (curIndex == -1) {
                xAxisList.add(curRecordDate);
                if (xAxisList.size() > 31) {
                    xAxisList.remove(0);
                }
            } else {
                xAxisList.set(curIndex, curRecordDate);
            }

        }
        // runOnUiThread runs setItemData at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(this::setItemData);
    }

    /**
     * 设置各数据项相关显示
     */
    private void setItemData() {
        // Fixed ring bounds of 400 and 5000 are applied on every redraw.
        setProgressDate(400.0F, 5000.0F, getString(R.string.cur_instantaneous),
                mCo2Value, getString(R.string.unit));
        lcv6820Realtime.setData(mCo2DataList, xAxisList, ChartAxisUtils.axisValues(mCo2DataList), true);
    }

    /**
     * 设置环形进度条相关数据
     *
     * @param minProgress 最小值
     * @param maxProgress 最大值
     * @param title       标题
     * @param value       数据值
     * @param unit        数据单位
     */
    private void setProgressDate(Float minProgress, Float maxProgress, String title,
                                 String value, String unit) {
        pb6820RealtimeItem.setProgressMinMax(minProgress, maxProgress);
        // value must parse as a float, otherwise Float.parseFloat throws NumberFormatException.
        pb6820RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        tv6820RealtimeItem.setText(title);
        tv6820RealtimeItemValue.setText(value);
        tv6820RealtimeItemUnit.setText(unit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6820_realtime;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initXAxisList();
        setItemData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(R.id.tv_tab_name)
                .F(o -> showDensityRefDialog(getString(R.string.co2_detection),
                        getString(R.string.co2_detection_summary)));
    }

    @Override
    protected void setViewModelObserver(Activity6820ViewModel viewModel) {
        viewModel.getBleCurDataLivaData().observe(this, data -> {
            // Only four-element arrays are used: index 0 is the value, index 2 a time cast to
            // long, and index 3 a Boolean that says whether to add a chart point. Index 1 is not
            // read.
            if (data.length == 4) {
                mCo2Value = String.valueOf(data[0]);
                Boolean operateHistory = (Boolean) data[3];
                if (operateHistory) {
                    // The HH:mm label is formatted only when a point will be added, so
                    // curRecordDate is refreshed just before setDeviceData uses it.
                    curRecordDate = DateUtil.format((long) data[2], "HH:mm");
                }
                setDeviceData(operateHistory);
            }
        });
        viewModel.getRecentRecordsLiveData().observe(this, list -> {
            for (DeviceRecordsTable records : list) {
                // Only records of type "6" are read, and when several match, the last one in the
                // list wins.
                if ("6".equals(records.getDataType())) {
                    mCo2Value = records.getValue();
                }
            }
            setDeviceData(false);
        });
        viewModel.getTodayRecordsLiveData().observe(this, list -> {
            if (!isEmpty(list)) {
                mCo2DataList.clear();
                // Keeps the last 31 records; for example, 40 records become indices 9 to 39.
                if (list.size() >= 31) {
                    list = list.subList(list.size() - 31, list.size());
                }
                for (int i = 0; i < list.size(); i++) {
                    DeviceRecordsTable record = list.get(i);
                    if ("6".equals(record.getDataType())) {
                        mCo2DataList.add(Float.valueOf(record.getValue()));
                    }
                    // A label is written for every record, including records of other types, from
                    // characters 10 to 15 of its date-time string. set requires xAxisList to
                    // already hold at least as many entries as the list.
                    xAxisList.set(i, record.getDateTime().substring(10, 16));
                }
                setDeviceData(false);
            }
        });
    }
}
