/*
 * Settings screen for the device: a single-run switch and duration, plus a scheduled-work switch
 * and count, all backed by the shared view model. The click handlers send each switch's current
 * state to the view model. The callback they pass to showIsDeviceNotConnected sets the switch to
 * the opposite of the sent value. The settings observer refreshes both switches, the single
 * duration and the timing count. The duration picker is built in initView from two nested label
 * lists; its callback parses the chosen labels into seconds and sends them to the device.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8613SettingBean;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import f.a_2;

import j.b_2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  8613设备设置页面
 * */
public class Device8613SettingsFragment extends BaseDeviceSettingsFragment<Activity8613ViewModel> {

    @BindView(R.id.swb_8613_settings_single_time)
    SwitchButton swb8613SettingsSingleTime;
    @BindView(R.id.tv_8613_settings_single_time)
    TextView tv8613SettingsSingleTime;

    @BindView(R.id.swb_8613_settings_timing_switch)
    SwitchButton swb8613SettingsTimingSwitch;
    @BindView(R.id.tv_8613_settings_timing_work_num)
    TextView tv8613SettingsTimingWorkNum;

    /**
     * English symbols keep the decimal separator as a dot in every locale.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * 25 hour labels, 0 to 24; mItemOptions2 holds, for each hour index, the list of minute labels
     * that can go with it.
     */
    private List<String> mItemOptions1 = new ArrayList<>();
    private List<List<String>> mItemOptions2 = new ArrayList<>();
    private b_2 mSingleTimePickerView;

    public static Device8613SettingsFragment newFragment(){
        Device8613SettingsFragment fragment = new Device8613SettingsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_fragment_setting_8613_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(R.id.swb_8613_settings_single_time).F(o -> {
            if(viewModel != null){
                final int singleTimeSwitch = swb8613SettingsSingleTime.isSwitchOn() ? 1 : 0;
                showIsDeviceNotConnected(viewModel.controlSingleTimeSwitch(singleTimeSwitch), dialog -> {
                    // Sets the switch to checked only when the sent value was 0, which is the
                    // opposite of what was sent.
                    swb8613SettingsSingleTime.setChecked(! (singleTimeSwitch != 0));
                });
            }
        });
        rxClickById(2131296830).F(o -> {
            mSingleTimePickerView.w();
        });
        rxClickById(R.id.swb_8613_settings_timing_switch).F(o -> {
            if(viewModel != null){
                final int totalTimingSwitch = swb8613SettingsTimingSwitch.isSwitchOn() ? 1 : 0;
                showIsDeviceNotConnected(viewModel.setTotalTimingSwitch(totalTimingSwitch), dialog -> {
                    swb8613SettingsTimingSwitch.setChecked(! (totalTimingSwitch != 0));
                });
            }
        });
        // Opens the timing list only when connected and when showTimingLimitDialog, given the
        // scheduled-work switch state, returns false.
        rxClickById(R.id.rl_8613_settings_timing_work).F(o -> {
            if(!viewModel.isBleConnected()){
                showIsDeviceNotConnected(false);
                return;
            }
            if(showTimingLimitDialog(swb8613SettingsTimingSwitch.isSwitchOn())){
                return;
            }
            goToFragment(Device8613TimingListFragment.newFragment());
        });
    }

    @Override
    protected void setViewModelObserver(final Activity8613ViewModel viewModel) {
        viewModel.getSettingDataLiveData().observe(this, device8613Bean -> {
            swb8613SettingsSingleTime.setChecked(device8613Bean.getSingleTimeSwitch() == 1);
            final int singleTime = device8613Bean.getSingleTime();
            //如果时间是整数就显示整数就好，否则留两位小数
            if(singleTime % 60 == 0){
                // Whole multiples of 60 are shown as integers: 5400 gives "90", while 90 gives 1.5
                // and is shown as "1.50" by the next branch.
                tv8613SettingsSingleTime.setText(String.valueOf(singleTime / 60));
            }else {
                tv8613SettingsSingleTime.setText(mDecimalFormat.format(singleTime / 60f));
            }

            swb8613SettingsTimingSwitch.setChecked(device8613Bean.getTimingSwitch() == 1);
            final int timingCount = device8613Bean.getTimingCount();
            tv8613SettingsTimingWorkNum.setText(getString(R.string.device_setting_timing_hint, String.valueOf(timingCount)));
        });
    }

    @Override
    public void initView() {
        initSingleTimePickerView();
    }

    private void initSingleTimePickerView(){
         // The chosen labels are parsed rather than the indices used, because hour 0's minute list
         // starts at 1; for example 2 hours and 30 minutes gives 2·3600 + 30·60 = 9000.
         mSingleTimePickerView = new a_2(getActivity(), (options1, option2, options3, v) -> {
            String hourStr = mItemOptions1.get(options1);
            String minuteStr = mItemOptions2.get(options1).get(option2);
            //计算并设置设备的工作时间
            String hourSuffixStr = getString(R.string.hour);
            String minuteSuffixStr = getString(R.string.minute);
            int hour = Integer.parseInt(hourStr.split(hourSuffixStr)[0]);
            int minute = Integer.parseInt(minuteStr.split(minuteSuffixStr)[0]);
            int singleTime = hour * 60 * 60 + minute * 60;
            showIsDeviceNotConnected(viewModel.setDeviceSingleTime(singleTime));
        })
                .c(true)
                .b();
        for(int i=0; i <= 24; i++){
            mItemOptions1.add(i + getString(R.string.hour));
        }
        for(int i=0; i < 24; i++){
            List<String> itemMinuteOption2 = new ArrayList<>();
            // Hour 0 starts at 1 minute, so a zero duration cannot be picked.
            int j = i == 0 ? 1 : 0;
            for(; j <= 59; j++){
                itemMinuteOption2.add(j + getString(R.string.minute));
            }
            mItemOptions2.add(itemMinuteOption2);
        }
        //第25项只能选0分钟
        List<String> itemMinuteOption2 = new ArrayList<>();
        // Hour 24 allows only 0 minutes, capping the duration at 86,400.
        itemMinuteOption2.add(0 + getString(R.string.minute));
        mItemOptions2.add(itemMinuteOption2);

        // Both lists are complete before they are handed to the picker, and their outer lists have
        // the same length of 25.
        mSingleTimePickerView.D(mItemOptions1, mItemOptions2);
    }
}
