/*
 * Shows and controls one device's live state: water temperature, an oxygen pump or plug, a light,
 * a heater, power use, days since the last water change and the change period. initData gets the
 * activity-scoped view model and observes its LiveData, and setViewData redraws every section from
 * each home-page bean it receives. Click handlers mostly check the connection with isOnLine and
 * then send changes through the view model. They then wait for a new bean rather than editing
 * views directly. setViewData and the temperature +/- buttons share the species range and current
 * set temperature fields.
 */
package com.pritarel.core.ui.home.fragment.wp8683;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8683HomeDataBean;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8683RealtimeBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.core.ui.home.activity.wp8683.Device8683RecordActivity;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.xw.repo.BubbleSeekBar;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import log.Logger;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * mViewModel is assigned only in initViewModel, so every listener and setViewData assumes initData
 * has already run.
 */
@SuppressLint("NonConstantResourceId")
public class Device8683RealtimeFragment extends BaseFragment<FragmentDevice8683RealtimeBinding> {

    //    区分高温和低温的临界点
    private static final int SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE = 30;

    /**
     * English symbols keep the decimal separator a dot in every locale; one decimal place, so
     * 25.46 becomes "25.5".
     */
    private static final DecimalFormat mDecimalFormat;
    /**
     * Three decimals for the power-consumption figure, so 1.5 becomes "1.500".
     */
    private static final DecimalFormat mDecimalFormatThree;

    static {
        mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        mDecimalFormatThree = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));
    }

    private Activity8683ViewModel mViewModel;
    /**
     * Both colours are resolved once per instance from the application context, so they do not
     * depend on the fragment being attached.
     */
    private final int mOffColor = ContextCompat.getColor(AppContext.getInstance(), R.color.colorOff);
    private final int mOnColor = ContextCompat.getColor(AppContext.getInstance(), R.color.colorOn);

    /**
     * Holds at most one running spin animation; setRotateAnimator and cancelRotateAnimator are the
     * only writers.
     */
    private ObjectAnimator mRotateAnimator;

    //换水周期选择器
    private OptionsPickerView mOpvChangeWaterPeriod;
    /**
     * Filled with 1 to 30 by initPickView, so picker index i means a period of i + 1 days.
     */
    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();

    //加热棒
    //加热棒 物种温度
    private float mMinSpeciesTemp = 20.0F;
    /**
     * Defaults of 20 and 30 apply until a bean carries a sectionTemp range; they bound the +/-
     * steps and the clamping in setViewData.
     */
    private float mMaxSpeciesTemp = 30.0F;
    /**
     * Last set temperature after clamping in setViewData; the +/- buttons step from this value.
     */
    private float mCurSetTemp = 0.0F;

    /**
     * Set to true only when the high-temperature dialog is shown and never cleared here, so the
     * warning appears at most once per fragment instance.
     */
    private boolean mHasShowHighTempTipDialog = false;

    //高温提示框
    private BaseDialog mHighTempTipDialog;

    public static Device8683RealtimeFragment newFragment() {
        return new Device8683RealtimeFragment();
    }

    /**
     * end() jumps the rotation to its final 360 degrees, which looks the same as 0, before cancel;
     * clearing the field lets the next spin start fresh.
     */
    private void cancelRotateAnimator() {
        if (mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    /**
     * The finally block clears the field even if dismiss throws, so the next showHighTempTipDialog
     * call builds a new dialog.
     */
    private void dismissHighTempTipDialog() {
        try {
            if (mHighTempTipDialog != null && mHighTempTipDialog.isShowing()) {
                mHighTempTipDialog.dismiss();
            }
        } catch (final Exception e) {
            Logger.log("mHighTempTipDialog:" + e);
        } finally {
            mHighTempTipDialog = null;
        }
    }

    /**
     * Parses the period currently shown on screen; any non-numeric text gives 0, which is not in
     * the picker list.
     */
    private int getTxViewPeriod() {
        final String str = binding.tv8683RealtimeWaterCycle.getText().toString();
        int period = 0;
        try {
            period = Integer.parseInt(str);
        } catch (final Exception ignored) {
        }
        return period;
    }

    /**
     * Fills the options list and builds the single-column period picker; the selection callback
     * shows the chosen period and saves it.
     */
    private void initPickView() {
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add(i);
        }

        mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v13) -> {
            // options1 is the selected index, so index 4 gives a period of 5 days.
            final int period = mChangeWaterPeriodList.get(options1);
            binding.tv8683RealtimeWaterCycle.setText(String.valueOf(period));
            //换水周期 保存
            mViewModel.updateBlbyFeedEquipment(period);

        }).setOutSideCancelable(true).build();
        mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);
    }

    private void initViewModel() {
        // Scoped to the host activity, so this fragment shares state with the activity and its
        // other fragments.
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        mViewModel.getDeviceNameLiveData().observe(this, deviceName -> {
            binding.tv8683RealtimeTitle.setText(deviceName);
        });

        // Only SUCCESS and ERROR change the toast and icon; every other state is ignored.
        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, state -> {
            switch (state) {

                case SUCCESS:
                    getUiDelegate().showToast(getString(R.string.bleConnectSuccess));
                    binding.iv8683RealtimeConnectState.setImageResource(R.drawable.icon_connected);
                    break;
                case ERROR:
                    getUiDelegate().showToast(getString(R.string.bleConnectFailed));
                    binding.iv8683RealtimeConnectState.setImageResource(R.drawable.icon_disconnected);
                    break;
                default:
                    break;
            }
        });


        // Each new home-page bean redraws the whole screen through setViewData.
        mViewModel.getHomePageLiveData().observe(this, bean -> {
            setViewData(bean);
        });

        // LOADING starts the sync icon spinning; any other state stops it one second later through
        // the message handler, so the spin stays visible briefly even after a fast reply.
        mViewModel.getResetChangeWaterTime().getStateLiveData().observe(this, state -> {
            if (state == LiveDataWithState.State.LOADING) {
                setRotateAnimator(binding.iv8683RealtimeWaterSync);
            } else {
                getMessageHandler().postDelayed(this::cancelRotateAnimator, 1000);
            }
        });

    }

    /**
     * Casts the host to Device8683Activity to show the offline dialog, so it relies on being
     * hosted there; returns whether a command may be sent.
     */
    private boolean isOnLine() {
        if (!mViewModel.isConnected()) {
            ((Device8683Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
        return true;
    }

    /**
     * Asks for confirmation first; the reset is sent only on confirm, and cancel does nothing.
     */
    private void resetWaterChangeCycle() {
        new TwoFieldDialog(activity).setTitle(getString(R.string.resetWaterTitle)).setMessage(getString(R.string.resetWaterContent)).setConfirmText(getString(R.string.dialogConfirm)).setCancelText(getString(R.string.dialogCancel)).setListener(new TwoFieldListener() {
            @Override
            public void onCancel(Dialog dialog) {
            }

            @Override
            public void onConfirm(Dialog dialog) {
                mViewModel.resetChangeWaterTime();
            }
        }).show();
    }

    private void setBubbleSeekBarColor(BubbleSeekBar bubbleSeekBar, int color) {
        bubbleSeekBar.setSecondTrackColor(color);
        bubbleSeekBar.setBubbleColor(color);
        bubbleSeekBar.setThumbColor(color);
    }

    /**
     * Cancels any previous spin first, so repeated LOADING states do not stack animators; one turn
     * takes 2 s with a linear speed and repeats until cancelled.
     */
    private void setRotateAnimator(View view) {
        cancelRotateAnimator();
        mRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(2000);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.start();
    }

    /**
     * A null bean leaves every view unchanged.
     */
    private void setViewData(Device8683HomeDataBean bean) {

        if (bean != null) {
            //温度
            final float curTemp = bean.getTemperature();
            // A reading of exactly 99.0 is shown as the invalid-temperature text instead of a
            // number.
            if (Float.compare(curTemp, 99.0F) == 0) {
                binding.tv8683RealtimeWaterTemp.setText(getString(R.string.temperatureInvalid));
            } else {

                // Unit 0 shows the value as received in Celsius; otherwise it is converted, so
                // 25.0 becomes 25 * 9 / 5 + 32 = "77.0℉".
                if (bean.getTempUnit() == 0) {
                    binding.tv8683RealtimeWaterTemp.setText(String.format("%s℃", mDecimalFormat.format(curTemp)));
                } else {
                    binding.tv8683RealtimeWaterTemp.setText(String.format("%s℉", mDecimalFormat.format(curTemp * 9.0F / 5.0F + 32.0F)));
                }

            }

            //氧气泵开关
            final boolean isPumpON = bean.getIsPumpC() == 1 && mViewModel.isDevicePumpCPlug();
            // The pump counts as on only if the bean flag is 1 and the view model reports the plug
            // is set up.
            binding.tv8683RealtimeOxyPump.setTextColor(isPumpON ? mOnColor : mOffColor);
            binding.iv8683RealtimeOxyPumpSwitch.setImageResource(isPumpON ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);

            //氧气泵百分比
            final int pumpPercent = bean.getOtherDeviceKw();
            // The percentage drives both the label, for example 60 as "60%", and the seek bar
            // position.
            binding.tv8683RealtimeOxyPumpPower.setText(String.format("%s%%", pumpPercent));
            binding.bsb8683RealtimeOxyPump.setProgress(pumpPercent);

            // The switch and seek bar accept input only while the plug is set up.
            if (mViewModel.isDevicePumpCPlug()) {
                binding.iv8683RealtimeOxyPumpSwitch.setEnabled(true);
                binding.bsb8683RealtimeOxyPump.setEnabled(true);
            } else {
                binding.iv8683RealtimeOxyPumpSwitch.setEnabled(false);
                binding.bsb8683RealtimeOxyPump.setEnabled(false);
            }

            //氧气泵类型
            switch (bean.getOtherDeviceType()) {
                // Type 0 shows the plug name and icons, while types 1 and 2 share the pump icons
                // under different names; other values leave the name and icon unchanged.
                case 0:
                    binding.tv8683RealtimeOxyPump.setText(getString(R.string.plugDeviceName));
                    binding.iv8683RealtimeOxyPump.setImageResource(isPumpON ? R.drawable.icon_plug_on : R.drawable.icon_plug_off);
                    break;
                case 1:
                    binding.tv8683RealtimeOxyPump.setText(getString(R.string.pumpDeviceName));
                    binding.iv8683RealtimeOxyPump.setImageResource(isPumpON ? R.drawable.icon_pump_on : R.drawable.icon_pump_off);
                    break;
                case 2:
                    binding.tv8683RealtimeOxyPump.setText(getString(R.string.secondPumpDeviceName));
                    binding.iv8683RealtimeOxyPump.setImageResource(isPumpON ? R.drawable.icon_pump_on : R.drawable.icon_pump_off);
                    break;
                default:
                    break;
            }


            // Recolours the name, power title, value and seek bar together so the whole pump row
            // matches the on or off state.
            if (isPumpON) {
                binding.tv8683RealtimeOxyPump.setTextColor(mOnColor);
                binding.tv8683RealtimeOxyPumpPowerTitle.setTextColor(mOnColor);
                binding.tv8683RealtimeOxyPumpPower.setTextColor(mOnColor);
                setBubbleSeekBarColor(binding.bsb8683RealtimeOxyPump, mOnColor);
            } else {
                binding.tv8683RealtimeOxyPump.setTextColor(mOffColor);
                binding.tv8683RealtimeOxyPumpPowerTitle.setTextColor(mOffColor);
                binding.tv8683RealtimeOxyPumpPower.setTextColor(mOffColor);
                setBubbleSeekBarColor(binding.bsb8683RealtimeOxyPump, mOffColor);
            }

            //灯光开关
            if (bean.getIsLampRgb() == 1) {
                // The light counts as on only when the flag is exactly 1.
                binding.tv8683RealtimeLightTitle.setTextColor(mOnColor);
                binding.iv8683RealtimeLightIcon.setImageResource(R.drawable.icon_light_on);
                binding.iv8683RealtimeLightSwitch.setImageResource(R.drawable.icon_switch_on);
            } else {
                binding.tv8683RealtimeLightTitle.setTextColor(mOffColor);
                binding.iv8683RealtimeLightIcon.setImageResource(R.drawable.icon_light_off);
                binding.iv8683RealtimeLightSwitch.setImageResource(R.drawable.icon_switch_off);
            }

            //加热棒
            //加热棒 物种对应的温度区间值
            if (!TextUtils.isEmpty(bean.getSectionTemp())) {
                // Expects "min,max" integers, such as "22,28" giving 22.0 and 28.0; a missing
                // second value or non-integer text throws out of this method.
                final String[] temp = bean.getSectionTemp().split(",");
                mMinSpeciesTemp = Integer.parseInt(temp[0]);
                mMaxSpeciesTemp = Integer.parseInt(temp[1]);
            }

            //加热棒 设置温度值 避免0度出现
            mCurSetTemp = bean.getSetTemp();
            // A zero setting is shown as 25 without being sent. An out-of-range value is clamped,
            // sent to the device and the method returns early. For example, with range 22 to 28
            // and a setting of 30, it sends 28, and the heater, power and water views keep their
            // old values for this bean.
            if (mCurSetTemp == 0) {
                mCurSetTemp = 25;
            } else {
                if (mCurSetTemp < mMinSpeciesTemp) {
                    mCurSetTemp = mMinSpeciesTemp;
                    mViewModel.updatBlbyTemp(mCurSetTemp);
                    return;
                } else if (mCurSetTemp > mMaxSpeciesTemp) {
                    mCurSetTemp = mMaxSpeciesTemp;
                    mViewModel.updatBlbyTemp(mCurSetTemp);
                    return;
                }
            }

            // The heater switch exists only when the view model reports isCustom02; otherwise it
            // is removed from the layout.
            if (mViewModel.isCustom02()) {
                binding.iv8683RealtimeHeatSwitch.setVisibility(View.VISIBLE);
                if (bean.getIsHeat() == 1) {
                    binding.tv8683RealtimeHeatAdjust.setTextColor(mOnColor);
                    binding.iv8683RealtimeHeatIcon.setImageResource(R.drawable.icon_heat_on);
                    binding.iv8683RealtimeHeatSwitch.setImageResource(R.drawable.icon_switch_on);
                } else {
                    binding.tv8683RealtimeHeatAdjust.setTextColor(mOffColor);
                    binding.iv8683RealtimeHeatIcon.setImageResource(R.drawable.icon_heat_off);
                    binding.iv8683RealtimeHeatSwitch.setImageResource(R.drawable.icon_switch_off);
                }
            } else {
                binding.iv8683RealtimeHeatSwitch.setVisibility(View.GONE);
            }

            // Uses the bean's raw set temperature, not mCurSetTemp, so a zero setting reads as 0
            // here; the range prints as floats such as "22.0".
            binding.tv8683RealtimeHeatAdjust.setText(getString(R.string.heatSetTemp).concat(":").concat(String.valueOf(bean.getSetTemp())).concat(getString(R.string.temperatureUnit)).concat("\n").concat(getString(R.string.speciesTempRange, String.valueOf(mMinSpeciesTemp), String.valueOf(mMaxSpeciesTemp))));

            //功率消耗
            binding.tv8683RealtimePowerConsumption.setText(mDecimalFormatThree.format(bean.getElectric()));

            //水换时间
            final String changeWaterTime = bean.getChangeWaterTime();
            // Days are the second difference from DateUtils divided by 86400 and rounded, so
            // 129600 s becomes 1.5 and then 2 days. Negative results show 0, and an invalid date
            // leaves the previous text.
            if (DateUtils.isValidDate(changeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
                final String currentDate = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                final long seconds = DateUtils.getSecondsBetween(currentDate, changeWaterTime, "yyyy-MM-dd HH:mm:ss");
                float days = seconds * 1f / 60 / 60 / 24;
                int day = Math.round(days);
                if (day < 0) {
                    day = 0;
                }
                binding.tv8683RealtimeWaterChanged.setText(String.valueOf(day));
            }
            //换水周期
            binding.tv8683RealtimeWaterCycle.setText(String.valueOf(bean.getPeriod()));

        }
    }

    /**
     * Posted messages need no handling here; the delayed stop in initViewModel posts a Runnable
     * instead.
     */
    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        initPickView();
        // Shows "--" until the first bean arrives, with the default 20.0 to 30.0 species range.
        binding.tv8683RealtimeHeatAdjust.setText(getString(R.string.heatSetTemp).concat(":").concat("--").concat(getString(R.string.temperatureUnit)).concat("\n").concat(getString(R.string.speciesTempRange, String.valueOf(mMinSpeciesTemp), String.valueOf(mMaxSpeciesTemp))));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        rxClickById(ViewIds.backButton).subscribe(view -> activity.finish());

        // BubbleSeekBar needs correctOffsetWhenContainerOnScrolling while its container scrolls,
        // or the bubble is drawn at a stale position.
        binding.nsv8683RealtimeWave.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> binding.bsb8683RealtimeOxyPump.correctOffsetWhenContainerOnScrolling());

        // Reconnects only when offline; isOnLine also shows the offline dialog in that case.
        rxClickById(binding.iv8683RealtimeConnectState).subscribe(view -> {
            if (mViewModel != null && !isOnLine()) {
                mViewModel.deviceBleConnection();
            }
        });

        // Opening the pump screen needs a connection and a set-up plug; without the plug, a hint
        // dialog is shown instead.
        rxClickById(ViewIds.oxyPumpButton).subscribe(view -> {
            if (isOnLine()) {
                if (!mViewModel.isDevicePumpCPlug()) {
                    showIsRotateDialog();
                    return;
                }
                if (mViewModel != null) {
                    if (isOnLine()) {
                        goToFragment(Device8683OxyPumpFragment.newFragment());
                    }
                }
            }
        });

        // Sends the power only when the finger lifts, so dragging does not send a command for
        // every step.
        binding.bsb8683RealtimeOxyPump.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (mViewModel.isDevicePumpCPlug()) {
                    mViewModel.updateBlbsPumpKw(progress);
                }
            }
        });

        //氧气泵开关
        rxClickById(binding.iv8683RealtimeOxyPumpSwitch).subscribe(view -> {
            // This switch checks the plug but not the connection before sending.
            if (!mViewModel.isDevicePumpCPlug()) {
                showIsRotateDialog();
                return;
            }
            final boolean isOpen = !mViewModel.isNullHomePageLiveData() && mViewModel.getHomePageLiveData().getValue().getIsPumpC() != 0;
            // With no home data isOpen is false, so the first tap sends 1 (on). The second
            // argument chooses the target: 2 here for the pump, 0 for the light and 1 for the
            // heater.
            final int witchWhat = isOpen ? 0 : 1;
            //氧气泵开关 保存
            mViewModel.updateBlbyHomepageIsOpen(witchWhat, 2);
        });

        //颜色
        rxClickById(ViewIds.colorButton).subscribe(view -> {
            if (isOnLine()) {
                // Puts the view model on the application object so the colour activity can reach
                // the same instance.
                AppContext.getInstance().setActivity8683ViewModel(mViewModel);

                final Bundle bundle = new Bundle();
                bundle.putParcelable("ARG_8681_SET_COLOR_DEVICE_INFO", mViewModel.getDeviceInfo());

                // The colour mode is passed only once the settings LiveData has a value.
                if (mViewModel.getSettingsLiveData().getValue() != null) {
                    bundle.putInt("ARG_8683_SET_COLOR_DEVICE_MODE", mViewModel.getSettingsLiveData().getValue().getTypeRgb());
                }

                startActivity(Device8683SetColorActivity.class, bundle);
            }
        });

        //灯光 开关
        rxClickById(binding.iv8683RealtimeLightSwitch).subscribe(view -> {
            if (isOnLine()) {
                // Toggles from the last received lamp state; a missing bean counts as off.
                final boolean isOpen = !mViewModel.isNullHomePageLiveData() && mViewModel.getHomePageLiveData().getValue().getIsLampRgb() != 0;
                final int witchWhat = isOpen ? 0 : 1;
                //灯光开关 保存
                mViewModel.updateBlbyHomepageIsOpen(witchWhat, 0);
            }
        });

        //调温度 -
        rxClickById(ViewIds.tempDownButton).subscribe(view -> {
            if (isOnLine()) {
                // Steps down 0.5 but not below the species minimum, so 20.3 with a minimum of 20
                // sends 20.0.
                final float temp = Math.max(mMinSpeciesTemp, mCurSetTemp - 0.5f);
                //加热棒 温度 保存
                mViewModel.updatBlbyTemp(temp);
            }
        });

        //调温度 +
        rxClickById(ViewIds.tempUpButton).subscribe(view -> {
            if (isOnLine()) {
                // With a maximum of 32, stepping from 30 gives 30.5, which is over 30 and opens
                // the warning the first time; sending then waits for confirm. With the default
                // maximum of 30 the step caps at 30, so no warning appears.
                final float temp = Math.min(mMaxSpeciesTemp, mCurSetTemp + 0.5f);
                if (temp > SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE && !mHasShowHighTempTipDialog) {
                    showHighTempTipDialog(temp);
                } else {
                    //加热棒 温度 保存
                    mViewModel.updatBlbyTemp(temp);
                }
            }
        });

        //加热棒 开关
        rxClickById(binding.iv8683RealtimeHeatSwitch).subscribe(view -> {
            if (isOnLine()) {
                // Toggles from the last received heater state; a missing bean counts as off.
                final boolean isOpen = !mViewModel.isNullHomePageLiveData() && mViewModel.getHomePageLiveData().getValue().getIsHeat() != 0;
                final int witchWhat = isOpen ? 0 : 1;
                //加热棒 开关 保存
                mViewModel.updateBlbyHomepageIsOpen(witchWhat, 1);
            }
        });

        //记录
        rxClickById(ViewIds.recordButton).subscribe(view -> {
            // Opening records needs no connection; the outer device type is added only when home
            // data exists.
            final Bundle bundle = new Bundle();
            bundle.putString("btAddress", mViewModel.getDeviceMac());
            bundle.putLong("mDeviceId", mViewModel.getDeviceId());
            bundle.putBoolean("showFishRecord", true);//显示记录鱼
            if (!mViewModel.isNullHomePageLiveData()) {
                bundle.putInt("mOutDeviceType", mViewModel.getHomePageLiveData().getValue().getOtherDeviceType());
            }
            startActivity(Device8683RecordActivity.class, bundle);
        });

        // Clicks on this button are consumed and do nothing.
        rxClickById(ViewIds.unusedButton).subscribe(view -> {
        });

        //切换水周期 按钮
        rxClickById(ViewIds.changeWaterButton).subscribe(view -> {
            // Shows the picker, then preselects the displayed period; a period of 0 or above 30
            // gives index -1.
            if (mOpvChangeWaterPeriod != null) {
                mOpvChangeWaterPeriod.show();
                mOpvChangeWaterPeriod.setSelectOptions(mChangeWaterPeriodList.indexOf(getTxViewPeriod()));
            }
        });

        //重置换水时间
        rxClickById(binding.iv8683RealtimeWaterSync).subscribe(view -> resetWaterChangeCycle());
    }

    /**
     * Builds the dialog only when the field is null, and any dismiss clears it, so each new dialog
     * captures the latest requested temperature f.
     */
    public void showHighTempTipDialog(final float f) {
        if (mHighTempTipDialog == null) {
            mHighTempTipDialog = new BaseDialog.DialogBuilder(activity).setContentView(R.layout.layout_temp_tip).setCancelable(false).create();
            final ImageView img_close = mHighTempTipDialog.findViewById(ViewIds.closeImage);
            final Button btn_cancel = mHighTempTipDialog.findViewById(ViewIds.cancelButton);
            final Button btn_ok = mHighTempTipDialog.findViewById(ViewIds.confirmButton);
            final TextView tvTip = mHighTempTipDialog.findViewById(ViewIds.tipText);
            // The tip quotes the 30-degree threshold that triggers this dialog.
            tvTip.setText(getString(R.string.highTempTip, String.valueOf(SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE)));
            img_close.setOnClickListener(v -> dismissHighTempTipDialog());

            btn_cancel.setOnClickListener(v -> dismissHighTempTipDialog());

            btn_ok.setOnClickListener(v -> {
                dismissHighTempTipDialog();
                //加热棒 温度 保存
                mViewModel.updatBlbyTemp(f);

            });
        }

        // The once-only flag is set only when the dialog is actually shown.
        if (!mHighTempTipDialog.isShowing()) {
            mHighTempTipDialog.show();
            mHasShowHighTempTipDialog = true;
        }
    }

    /**
     * 是否需要配置插线泵
     */
    public void showIsRotateDialog() {
        // Informational only: the cancel text is empty, and confirm just closes the dialog.
        new TwoFieldDialog(activity).setMessage(getString(R.string.plugPumpTip)).setConfirmText(getString(R.string.dialogGotIt)).setCancelText("").setListener(new TwoFieldListener() {
            @Override
            public void onCancel(Dialog dialog) {
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public FragmentDevice8683RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching, so the container only supplies layout parameters.
        return FragmentDevice8683RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        // Returns 0 as this screen's title bar id.
        return 0;
    }
}
