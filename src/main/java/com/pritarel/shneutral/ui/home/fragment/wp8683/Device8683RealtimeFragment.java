/*
 * Shows the live state of a device and sends the user's changes back to it: water temperature,
 * pump, light, heater set point, power use, days since the last water change and the change cycle.
 * initViewModel takes the ViewModel shared with the host activity and observes its LiveData. Each
 * home-page update goes through setViewData, which redraws the views and caches the allowed
 * temperature range and the current set point. The click handlers read that cached state, check
 * the connection through isOnLine, and call ViewModel update methods. The device's reply then
 * comes back through the same observer. initPickView fills mChangeWaterPeriodList, which the
 * period click handler and the picker callback both index into.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683HomeDataBean;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683RecordActivity;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.WaveView;
import com.xw.repo.BubbleSeekBar;

import j.b_2;

import j1.LogUtils;

import u1.DateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import x1.ConfirmDialogBuilder;
import x1.ConfirmDialogListener;

@SuppressLint("NonConstantResourceId")
public class Device8683RealtimeFragment extends BaseFragment {

    @BindView(R.id.nsv_wave)
    NestedScrollView nsvWave;
    @BindView(R.id.iv_connect_state)
    ImageView ivConnectState;
    @BindView(R.id.cv_oxy_pump)
    CardView cvOxyPump;
    @BindView(R.id.iv_oxy_pump)
    ImageView ivOxyPump;
    @BindView(R.id.tv_oxy_pump_power)
    TextView tvOxyPumpPower;
    @BindView(R.id.tv_oxy_pump_power_title)
    TextView tvOxyPumpPowerTitle;
    @BindView(R.id.bsb_oxy_pump)
    BubbleSeekBar bsbOxyPump;
    @BindView(R.id.tv_oxy_pump_title)
    TextView tvOxyPumpTitle;
    @BindView(R.id.iv_oxy_pump_switch)
    ImageView ivOxyPumpSwitch;
    @BindView(R.id.tv_light_title)
    TextView tvLightTitle;
    @BindView(R.id.iv_light_icon)
    ImageView ivLightIcon;
    @BindView(R.id.iv_light_switch)
    ImageView ivLightSwitch;
    @BindView(R.id.cv_heat)
    CardView cvHeat;
    @BindView(R.id.iv_heat_icon)
    ImageView ivHeatIcon;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.wpb_wave)
    WaveView wpbWave;
    @BindView(R.id.tv_water_changed)
    TextView tvWaterChanged;
    @BindView(R.id.iv_water_sync)
    ImageView ivWaterSync;
    @BindView(R.id.tv_water_temp)
    TextView tvWaterTemp;
    @BindView(R.id.tv_water_cycle)
    TextView tvWaterCycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_show_test_info)
    TextView tvShowTestInfo;
    @BindView(R.id.tv_power_consumption)
    TextView tvPowerConsumption;

    private Activity8683ViewModel mViewModel;

    /**
     * Both colours are resolved once, when the fragment is constructed, from the application
     * context. They tint every on/off title, label and seek bar.
     */
    private final int mOffColor = ContextCompat.getColor(AppContext.getInstance(), 2131099781);
    private final int mOnColor = ContextCompat.getColor(AppContext.getInstance(), 2131099757);

    private b_2 mOpvChangeWaterPeriod;
    private ObjectAnimator mRotateAnimator;
    private BaseDialog mHighTempTipDialog;
    private static final int SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE = 30;

    /**
     * Holds the periods 1 to 30 in order, so a picker position maps to a period by get(position)
     * and back by indexOf(period).
     */
    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();

    /**
     * Uses English symbols so the decimal separator is always a dot on any device locale, e.g.
     * 25.0f shows as "25.0".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Gives three decimals for power use, e.g. 1.5 becomes "1.500".
     */
    private static final DecimalFormat mDecimalFormatThree = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * The range defaults to 20–30 until a home-data update carries a "min,max" section string.
     * mCurSetTemp stays 0 until the first update arrives.
     */
    private float mMinSpeciesTemp = 20.0f;
    private float mMaxSpeciesTemp = 30.0f;
    private float mCurSetTemp = 0.0f;

    /**
     * Set to true the first time the high-temperature tip is shown and never reset here. The tip
     * therefore appears at most once for each fragment instance.
     */
    private boolean mHasShowHighTempTipDialog = false;

    public static Device8683RealtimeFragment newFragment() {
        return new Device8683RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131493011;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        initPickView();
        // Before any data arrives, the heater line shows "--" as the set point, followed by the
        // default 20–30 range.
        tvHeat.setText(getString(2131820904).concat(":").concat("--").concat(getString(2131821356)).concat("\n")
                .concat(getString(2131820769, String.valueOf(mMinSpeciesTemp), String.valueOf(mMaxSpeciesTemp))));
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(R.id.iv_back).F(o -> activity.finish());

        nsvWave.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> bsbOxyPump.E());

        // The icon only does something while disconnected. In that case isOnLine first shows the
        // offline dialog, and then a BLE reconnection is started.
        rxClickById(ivConnectState).F(o -> {
            if (mViewModel == null) {
                return;
            }

            if (!isOnLine()) {
                mViewModel.deviceBleConnection();
            }
        });

        // Requires a connection. With the pump plugged in, the card opens the pump detail
        // fragment; otherwise it shows the informational dialog.
        rxClickById(R.id.cv_oxy_pump).F(o -> {
            if (!isOnLine()) {
                return;
            }
            if (mViewModel.isDevicePumpCPlug()){
                if (mViewModel == null || !isOnLine()) {
                    return;
                }
                goToFragment(Device8683OxyPumpFragment.newFragment());
            }else {
                showIsRotateDialog();
            }
        });

        // The power level is sent only when the finger is lifted, not on every drag step, and only
        // if the pump is plugged in.
        bsbOxyPump.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if(mViewModel.isDevicePumpCPlug()){
                    mViewModel.updateBlbsPumpKw(progress);
                }
            }
        });

        // Unlike the other toggles, this one does not check the connection first. isPumpC 0 is
        // sent as 1, and any other value as 0. The second argument 2 selects the pump, while the
        // light handler passes 0.
        rxClickById(ivOxyPumpSwitch).F(o -> {
            if(!mViewModel.isDevicePumpCPlug()){
                showIsRotateDialog();
                return;
            }
            int IsOpen = mViewModel.getHomePageLiveData().getValue().getIsPumpC();
            int isOpen = IsOpen == 0 ? 1 : 0;
            mViewModel.updateBlbyHomepageIsOpen(isOpen, 2);
        });

        rxClickById(R.id.cv_set_color).F(o -> {
            if (!isOnLine()) {
                return;
            }
            // Stores the ViewModel on the application object so the colour activity can reach the
            // same instance. The colour mode is added only once settings have loaded.
            AppContext.getInstance().setViewModel(mViewModel);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_8681_SET_COLOR_DEVICE_INFO", mViewModel.getDeviceInfo());
            if (mViewModel.getSettingsLiveData().getValue() != null) {
                bundle.putInt("ARG_8683_SET_COLOR_DEVICE_MODE",
                        mViewModel.getSettingsLiveData().getValue().getTypeRgb());
            }
            startActivity(Device8683SetColorActivity.class, bundle);
        });

        // Missing home data counts as "light off", so the first tap before any update sends 1
        // (on).
        rxClickById(ivLightSwitch).F(o -> {
            if (!isOnLine()) {
                return;
            }
            Device8683HomeDataBean homeData = mViewModel.getHomePageLiveData().getValue();
            int isOpen = homeData == null || homeData.getIsLampRgb() == 0 ? 1 : 0;
            mViewModel.updateBlbyHomepageIsOpen(isOpen, 0);
        });

        // Steps down by 0.5 and never goes below the range minimum. For example, 25.0 with min 20
        // sends 24.5, and 20.0 sends 20.0 again. Before any update mCurSetTemp is 0, so max(20,
        // -0.5) sends 20.
        rxClickById(R.id.iv_reduce).F(o -> {
            if (!isOnLine()) {
                return;
            }

            float reduceTemp = Math.max(mMinSpeciesTemp, mCurSetTemp - 0.5f);
            mViewModel.updatBlbyTemp(reduceTemp);
        });

        // Steps up by 0.5, capped at the maximum. With max 30, a set point of 30.0 stays at 30.0,
        // which is not above 30, so it is sent at once. With max 32, 30.0 becomes 30.5 and the
        // first time opens the tip dialog. The value is then sent only if the user presses its
        // btn_cancel_title button.
        rxClickById(R.id.iv_add).F(o -> {
            if (!isOnLine()) {
                return;
            }

            float plusTemp = Math.min(mMaxSpeciesTemp, mCurSetTemp + 0.5f);

            if (plusTemp > SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE && !mHasShowHighTempTipDialog) {
                showHighTempTipDialog(plusTemp);
            } else {
                mViewModel.updatBlbyTemp(plusTemp);
            }
        });

        // The outer device type is added only when home data exists; the record screen otherwise
        // gets just the address, id and flag.
        rxClickById(R.id.cv_water_record).F(o -> {
            Bundle it = new Bundle();
            it.putString("btAddress", mViewModel.getDeviceMac());
            it.putLong("mDeviceId", mViewModel.getDeviceId());
            it.putBoolean("showFishRecord", true);
            if (mViewModel.getHomePageLiveData() != null &&mViewModel.getHomePageLiveData().getValue() != null) {
                it.putInt("mOutDeviceType", mViewModel.getHomePageLiveData().getValue().getOtherDeviceType());
            }
            startActivity(Device8683RecordActivity.class, it);
        });

        rxClickById(R.id.cv_test).F(o -> {
        });

        // Preselects the picker at the index of the shown period. Text that cannot be parsed
        // becomes 0, and indexOf returns -1 for 0 or any value outside 1–30.
        rxClickById(R.id.cv_change_water_period).F(o -> {
            if (mOpvChangeWaterPeriod != null) {
                mOpvChangeWaterPeriod.w();
                mOpvChangeWaterPeriod.F(mChangeWaterPeriodList.indexOf(getTxViewPeriod()));
            }
        });

        // Asks for confirmation before resetting. The icon's spin is then driven by the reset
        // state observer.
        rxClickById(ivWaterSync).F(o -> resetWaterChangeCycle());
    }


    /**
     * Casts the host to Device8683Activity to show its offline dialog, so this fragment assumes
     * that activity as its host.
     */
    private boolean isOnLine() {
        if (!mViewModel.isConnected()) {
            ((Device8683Activity) getActivity()).showOfflineDialog(true);
            return false;
        }

        return true;
    }

    /**
     * The dialog is built lazily, and its send button captures setTemp when it is built. Because
     * dismissing clears the field, each later call rebuilds the dialog with the current value.
     */
    public void showHighTempTipDialog(float setTemp) {
        if (mHighTempTipDialog == null) {
            mHighTempTipDialog = new BaseDialog.Builder<>(activity)
                    .setContentView(2131492935)
                    .setCancelable(false)
                    .create();

            final ImageView ivClose = mHighTempTipDialog.findViewById(R.id.iv_close);
            final Button btnFirst = mHighTempTipDialog.findViewById(R.id.btn_firm_title);
            final Button btnSecond = mHighTempTipDialog.findViewById(R.id.btn_cancel_title);
            TextView tvTipContent = mHighTempTipDialog.findViewById(R.id.tv_tip_content);
            tvTipContent.setText(getString(2131820767, String.valueOf(SHOW_HIGH_TEMP_TIP_CRITICAL_VALUE)));

            // The close button and btn_firm_title only dismiss; only btn_cancel_title sends the
            // temperature.
            ivClose.setOnClickListener(v -> dismissHighTempTipDialog());
            btnFirst.setOnClickListener(v -> dismissHighTempTipDialog());
            btnSecond.setOnClickListener(v -> {
                dismissHighTempTipDialog();
                mViewModel.updatBlbyTemp(setTemp);
            });
        }

        // The shown flag is set only when the dialog actually appears, so a call while it is
        // already visible changes nothing.
        if (!mHighTempTipDialog.isShowing()) {
            mHighTempTipDialog.show();
            mHasShowHighTempTipDialog = true;
        }
    }

    /**
     * Failures while dismissing are logged rather than thrown. The finally block always clears the
     * field, so the next showHighTempTipDialog starts from a fresh dialog.
     */
    private void dismissHighTempTipDialog() {
        try {
            if (mHighTempTipDialog != null && mHighTempTipDialog.isShowing()) {
                mHighTempTipDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("mHighTempTipDialog:" + e);
        } finally {
            mHighTempTipDialog = null;
        }
    }

    private void resetWaterChangeCycle() {
        new ConfirmDialogBuilder(activity)
                .setTitle(getString(2131820836))
                .setMessage(getString(2131820724))
                .setConfirm(getString(2131820831))
                .setCancel(getString(2131820830))
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Starts the reset; its LOADING and completion states reach the observer
                        // in initViewModel, which spins ivWaterSync.
                        mViewModel.resetChangeWaterTime();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }

    private void initViewModel() {
        // Scoping to the activity returns the same ViewModel instance the host activity and its
        // other fragments use, so connection and device state are shared.
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        mViewModel.getDeviceNameLiveData().observe(this, name -> tvTitle.setText(name));

        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, state -> {
            // Only SUCCESS and ERROR update the toast and icon; every other state leaves the icon
            // as it is.
            switch (state) {
                case SUCCESS:
                    getUiDelegate().toast(getString(2131820672));
                    ivConnectState.setImageResource(2131689515);
                    break;
                case ERROR:
                    getUiDelegate().toast(getString(2131820671));
                    ivConnectState.setImageResource(2131689516);
                    break;
                default:
                    break;
            }
        });

        mViewModel.getHomePageLiveData().observe(this, homeDataBean -> setViewData(homeDataBean));

        mViewModel.getResetChangeWaterTime().getStateLiveData().observe(this, state -> {
            // LOADING starts the spin. Any other state stops it one second later through the
            // message handler, so a very fast reset still shows a visible turn.
            if (state == LiveDataWithState.State.LOADING) {
                setRotateAnimator(ivWaterSync);
            } else {
                getMessageHandler().postDelayed(Device8683RealtimeFragment.this::cancelRotateAnimator, 1000);
            }
        });
    }

    /**
     * Clears the field after stopping so setRotateAnimator can create a new animator, and so a
     * second delayed call does nothing.
     */
    private void cancelRotateAnimator() {
        if (mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    /**
     * Cancels any running spin first, so two animators never drive the same view. One turn takes
     * 2000 ms at constant speed and repeats until cancelled.
     */
    private void setRotateAnimator(View target) {
        cancelRotateAnimator();
        mRotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(2000);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnimator.start();
    }

    /**
     * A null update is ignored and leaves every view showing its previous values.
     */
    private void setViewData(Device8683HomeDataBean homeDataBean) {
        if (homeDataBean != null) {
            final float temperature = homeDataBean.getTemperature();
            // A reading of exactly 99.0 shows a fixed string instead of a number. Otherwise unit 0
            // gets a Celsius sign and any other unit a Fahrenheit sign, e.g. "25.0℃".
            if (Float.compare(temperature, 99.0f) == 0) {
                tvWaterTemp.setText(getString(2131821082));
            } else {
                if (homeDataBean.getTempUnit() == 0) {
                    tvWaterTemp.setText(String.format("%s\u2103", mDecimalFormat.format(temperature)));
                } else {
                    tvWaterTemp.setText(String.format("%s\u2109", mDecimalFormat.format(temperature)));
                }
            }

            boolean osOn = false;
            // The pump counts as on only when the device reports it open and the pump is plugged
            // in. An open flag with no plug still renders as off.
            if (homeDataBean.getIsPumpC() == 1 && mViewModel.isDevicePumpCPlug()) {
                osOn = true;
            }

            tvOxyPumpTitle.setTextColor(osOn ? mOnColor : mOffColor);
            ivOxyPumpSwitch.setImageResource(osOn ? 2131689566 : 2131689565);
            int kw = homeDataBean.getOtherDeviceKw();

            // The literal "%%" adds a percent sign, so kw 40 shows as "40%".
            tvOxyPumpPower.setText(String.format("%s%%", kw));
            bsbOxyPump.setProgress(kw);

            // Without a plug, the switch and slider are disabled, so only the card and the
            // switch's click handler can react, by showing the dialog.
            if (mViewModel.isDevicePumpCPlug()){
                ivOxyPumpSwitch.setEnabled(true);
                bsbOxyPump.setEnabled(true);
            }else {
                ivOxyPumpSwitch.setEnabled(false);
                bsbOxyPump.setEnabled(false);
            }




            // Types 0, 1 and 2 pick the title and icon; any other type keeps whatever title and
            // icon were set before.
            switch (homeDataBean.getOtherDeviceType()) {
                case 0:
                    tvOxyPumpTitle.setText(getString(2131821096));
                    ivOxyPump.setImageResource(osOn ? 2131689489 : 2131689488);
                    break;
                case 1:
                    tvOxyPumpTitle.setText(getString(2131821370));
                    ivOxyPump.setImageResource(osOn ? 2131689487 : 2131689486);
                    break;
                case 2:
                    tvOxyPumpTitle.setText(getString(2131820880));
                    ivOxyPump.setImageResource(osOn ? 2131689487 : 2131689486);
                    break;
                default:
                    break;
            }

            if (osOn) {
                tvOxyPumpTitle.setTextColor(mOnColor);
                tvOxyPumpPowerTitle.setTextColor(mOnColor);
                tvOxyPumpPower.setTextColor(mOnColor);
                setBubbleSeekBarColor(bsbOxyPump, mOnColor);
            } else {
                tvOxyPumpTitle.setTextColor(mOffColor);
                tvOxyPumpPowerTitle.setTextColor(mOffColor);
                tvOxyPumpPower.setTextColor(mOffColor);
                setBubbleSeekBarColor(bsbOxyPump, mOffColor);
            }

            boolean lightOn = homeDataBean.getIsLampRgb() == 1;

            if (lightOn) {
                tvLightTitle.setTextColor(mOnColor);
                ivLightIcon.setImageResource(2131689491);
                ivLightSwitch.setImageResource(2131689566);
            } else {
                tvLightTitle.setTextColor(mOffColor);
                ivLightIcon.setImageResource(2131689490);
                ivLightSwitch.setImageResource(2131689565);
            }

            // The section string is "min,max" in whole degrees. For example, "22,28" sets the
            // range to 22.0–28.0 for the buttons and the range text.
            if (!TextUtils.isEmpty(homeDataBean.getSectionTemp())) {
                final String sectionTemp = homeDataBean.getSectionTemp();
                final String[] sectionTempArray = sectionTemp.split(",");
                mMinSpeciesTemp = Integer.parseInt(sectionTempArray[0]);
                mMaxSpeciesTemp = Integer.parseInt(sectionTempArray[1]);
            }

            mCurSetTemp = homeDataBean.getSetTemp();

            // A set point of 0 is treated as unset and replaced by 25.0 for the step buttons.
            if (mCurSetTemp == 0) {
                mCurSetTemp = 25.0f;
            } else {
                // An out-of-range set point is clamped and sent back to the device. The method
                // then returns early, so the heater text, power, day count and cycle are not
                // redrawn. For example, 18 with range 20–30 sends 20.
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

            tvHeat.setText(getString(2131820904).concat(":").concat(String.valueOf(homeDataBean.getSetTemp())).concat(getString(2131821356)).concat("\n")
                    .concat(getString(2131820769, String.valueOf(mMinSpeciesTemp), String.valueOf(mMaxSpeciesTemp))));
            // Power use always shows three decimals, e.g. 0.25 becomes "0.250".
            tvPowerConsumption.setText(mDecimalFormatThree.format(homeDataBean.getElectric()));

            final String changeWaterTime = homeDataBean.getChangeWaterTime();
            // The day count is updated only when the timestamp matches this exact pattern;
            // otherwise the previous value stays on screen.
            if (DateUtil.isFormatDate(changeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
                // Seconds since the last water change, converted to whole days
                int dayCount = Math.round(DateUtil.getSecondsBetween(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), changeWaterTime, "yyyy-MM-dd HH:mm:ss") * 1.0f / 60 / 60 / 24);
                // Rounding works out as, for example, 129600 seconds being 1.5 days, which shows
                // as 2. A negative result is shown as 0.
                tvWaterChanged.setText(String.valueOf(dayCount >= 0 ? dayCount : 0));
            }

            tvWaterCycle.setText(String.valueOf(homeDataBean.getPeriod()));
        }
    }

    /**
     * Applies one colour to the progress track, the bubble and the thumb, so the slider matches
     * the on/off state.
     */
    private void setBubbleSeekBarColor(BubbleSeekBar bubbleSeekBar, int color) {
        bubbleSeekBar.setSecondTrackColor(color);
        bubbleSeekBar.setBubbleColor(color);
        bubbleSeekBar.setThumbColor(color);
    }

    private void initPickView() {
        // The bound i < 31 gives exactly the periods 1 through 30.
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add(i);
        }

        mOpvChangeWaterPeriod = new f.a_2(getActivity(), (v, opt2, opt_1, opt3) -> {
            // The first callback argument is the selected position in the list, so position 0
            // means a 1-day period. The text is updated right away, before the device confirms.
            int period = mChangeWaterPeriodList.get(v);
            tvWaterCycle.setText(String.valueOf(period));
            mViewModel.updateBlbyFeedEquipment(period);
        }).c(true).b();

        mOpvChangeWaterPeriod.C(mChangeWaterPeriodList);
    }

    /**
     * Reads the period from the displayed text rather than from home data. Empty or non-numeric
     * text gives 0.
     */
    private int getTxViewPeriod() {
        int period;
        String waterCycle = tvWaterCycle.getText().toString();

        try {
            period = Integer.parseInt(waterCycle);
        } catch (Exception e) {
            period = 0;
        }

        return period;
    }

    /**
     * Shown when the pump is not plugged in. The cancel label is empty, and confirming only closes
     * the dialog.
     */
    public void showIsRotateDialog() {
        new ConfirmDialogBuilder(activity)
                .setMessage(getString(2131821078))
                .setConfirm(getString(2131820918))
                .setCancel("")
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }

}
