/*
 * Lets the user change the disinfection duration through a picker and manage a list of scheduled
 * timings. initData fills the picker's values and builds the picker, and initView attaches the
 * list adapter. setListener wires clicks that show the picker and open
 * Device3928TimeSettingsFragment to add or edit a timing. It also sends a timing's switch state to
 * the device. View-model observers push the current duration and the timing list into the views.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.ui.home.adapter.Device3928TimingAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3928.Activity3928ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import util.WeekUtil;

public class Device3928SettingsFragment extends BaseDeviceSettingsFragment<Activity3928ViewModel> {

    /** 单次消毒时间 */
    @BindView(R.id.tv_3928_settings_single_times)
    TextView tv3928SettingsSingleTimes;
    /** 单次消毒时间选择器 */
    private OptionsPickerView<Integer> mOpvSingleStartUp;

    /** 预定时间列表 */
    @BindView(R.id.rv_3928_settings_timing)
    RecyclerView rv3928SettingsTiming;
    /** 新增预定时间 */
    @BindView(R.id.tv_3928_settings_add_timing)
    TextView tv3928SettingsAddTiming;

    /** 消毒时间 默认2分钟 */
    private int mSingleStartUp = 2;
    /** 单次消毒时间选择器数据源 */
    private List<Integer> mSingleStartUpList = new ArrayList<>();
    /** 预定时间列表Adapter */
    private Device3928TimingAdapter mAdapter;
    /** 预定时间列表数据源 */
    private List<AlarmClockBean> mDataList = new ArrayList<>();


    public static Device3928SettingsFragment newFragment(){
        return new Device3928SettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492967;
    }

    @Override
    public void initData(final Bundle bundle) {
        super.initData(bundle);
        //单次消毒时间选择器数据源
        if(null != mSingleStartUpList){
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(WeekUtil.getRange(2, 60));
        }
        //初始化时间选择器弹窗
        initSingleStartUpDialog();
    }

    @Override
    public void initView() {
        //预定时间列表
        rv3928SettingsTiming.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter is created here, so setListener, which registers its item listener, must run
        // after initView.
        mAdapter = new Device3928TimingAdapter();
        rv3928SettingsTiming.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        //弹出时长选择弹窗
        rxClickById(2131296503).F((v) -> mOpvSingleStartUp.show());
        //新增预定时间
        rxClickById(R.id.tv_3928_settings_add_timing).F((v) -> {
            // REMINDER_IS_EDIT false marks the add path; the item-click path sets it to true and
            // also passes the item under REMINDER_DATA.
            final Bundle bundle = new Bundle();
            //新增预定时间
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device3928TimeSettingsFragment.newFragment(bundle));
        });

        mAdapter.setOnItemClickListener(new Device3928TimingAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int pos, AlarmClockBean item) {
                //点击预定时间item进入时间编辑
                final Bundle bundle = new Bundle();
                //编辑预定时间
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                //时间实体
                bundle.putParcelable("REMINDER_DATA", item);
                goToFragment(Device3928TimeSettingsFragment.newFragment(bundle));
            }

            // When connected, the timing's fields are sent with the new switch value as 1 or 0 and
            // a leading 0. Otherwise the warning dialog's callback sets the switch back to
            // !isCheck, which requires view to be a SwitchButton. With no viewModel nothing is
            // sent and the switch keeps its new position.
            @Override
            public void onSwitchChanged(final View view, final int pos, final AlarmClockBean item, final boolean isCheck) {
                //开关状态改变
                if(null != viewModel){
                    //如果设备已连接，发送数据
                    if(viewModel.isBleConnected()){
                        viewModel.setAppointmentTiming(0, item.getNumber(), (isCheck ? 1 : 0), item.getWeek(), item.getDuration(),
                                item.getHour(), item.getMinute());
                    }else{
                        getUiDelegate().showToastDialog(getString(2131821079), ToastDialog.Type.WARN,
                                dialog -> ((SwitchButton)view).setChecked(!isCheck));
                    }
                }
            }
        });
    }

    /**
     * 初始化消毒时长弹窗
     * */
    private void initSingleStartUpDialog(){
        // options1 is a position in mSingleStartUpList, the same list given to setPicker, so it
        // maps straight to a minute value. The text here is left unchanged and only updates
        // through the observer. setSelectOptions reads mSingleStartUp once, at build time; a value
        // not in the list gives indexOf -1.
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            final int singleTime = mSingleStartUpList.get(options1);
            //提交修改单次消毒时间
            if(null != viewModel)
                showIsDeviceNotConnected(viewModel.setSingleDisinfectionTime(singleTime));
        })
                .setCyclic(true)//循环滚动
                .setExpandAnimation(false)//展开动画
                .setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp))
                .build();
        // Passing the same list the callback indexes into keeps the picker positions and values
        // aligned.
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    @Override
    protected void setViewModelObserver(final Activity3928ViewModel viewModel) {
        //监听单次消毒时间
        viewModel.getSingleStartUpTimeLiveData()
                .observe(this, singleStartUpTime -> {
                    // mSingleStartUp is read only when the picker is built, so this does not move
                    // the selection of a picker already built.
                    mSingleStartUp = singleStartUpTime;
                    tv3928SettingsSingleTimes.setText(String.valueOf(singleStartUpTime));

                });
        //监听预定时间
        viewModel.getTimingListLiveData()
                .observe(this, timings -> {
                    // The same mDataList instance passed to setData in initView is cleared and
                    // refilled, then notifyDataSetChanged redraws every row.
                    mDataList.clear();
                    mDataList.addAll(timings);
                    mAdapter.notifyDataSetChanged();
                });
    }
}
