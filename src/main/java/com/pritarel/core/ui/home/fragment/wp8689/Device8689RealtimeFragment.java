/*
 * Home screen for one Bluetooth aquarium controller: it shows live water temperature, feed
 * shortage, pump, light, optional oxygen pump and water-change status, and sends the user's taps
 * and slider changes back as commands. All device data and commands go through a view model scoped
 * to the host activity; setViewData redraws the whole card set each time the home-page data
 * changes. Taps that need the device first pass isOnLine, which opens the activity's offline
 * dialog when the device is disconnected. A manual feed starts a countdown, and while it runs
 * further feed taps only reopen the progress dialog instead of sending another feed.
 */
package com.pritarel.core.ui.home.fragment.wp8689;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8689HomeDataBean;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8689RealtimeBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8689.feed.Device8689FeederFragment;
import com.pritarel.core.ui.home.fragment.wp8689.pump.Device8689WaterPumpFragment;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.TextRoundProgress;
import com.xw.repo.BubbleSeekBar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import io.reactivex.Observer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.disposables.Disposable;

import app.resources.ViewIds;

import dialogs.ImageDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import app.util.Countdown;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.PrefsUtil;

/**
 * 主页
 */
@SuppressLint("NonConstantResourceId")
public class Device8689RealtimeFragment extends BaseFragment<FragmentDevice8689RealtimeBinding> {
    /**
     * Fixed English symbols keep a dot as the decimal separator in every locale, so 25.46 shows as
     * "25.5", never "25,5".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

    private static final DecimalFormat mDecimalFormatThree = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Colours are read once per fragment from the application context and used to tint every
     * on/off label, icon and slider below.
     */
    private final int mOffColor = ContextCompat.getColor(AppContext.getInstance(), R.color.colorOff);
    private final int mOnColor = ContextCompat.getColor(AppContext.getInstance(), R.color.colorOn);

    /**
     * Picker for the water-change period; its wheel is backed by mChangeWaterPeriodList, whose
     * positions map one-to-one to the period values 1 to 30.
     */
    private OptionsPickerView mOpvChangeWaterPeriod;
    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();
    private BaseDialog mFeedDialog;
    private ObjectAnimator mRotateAnimator;
    private Activity8689ViewModel mViewModel;
    private BaseDialog mShortageMaterialDialog;
    /**
     * Length passed to the countdown that blocks repeated manual feeds; the dialog progress is
     * computed against this same value.
     */
    private final int FEED_MIN_INTERVAL = 20;
    /**
     * Non-null only while a feed countdown runs; the feed button and the manual-feed observer both
     * read it to decide whether a new feed may be sent.
     */
    Disposable mFeedCountDisposable;
    /**
     * Set once the shortage popup has been shown; nothing in this class clears it, so the popup
     * appears at most once per fragment instance.
     */
    private boolean mShowShortageMaterialFlags = false;

    public static Device8689RealtimeFragment newFragment() {
        return new Device8689RealtimeFragment();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    /**
     * end() snaps the rotation to its final 360°, which looks the same as 0°, so the icon does not
     * freeze at an angle; nulling the field makes repeat calls do nothing.
     */
    private void cancelRotateAnimator() {
        if (mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    @Override
    public void initView() {
        initPickView();
    }

    /**
     * Reads back the period currently displayed; empty or non-numeric text yields 0, which is not
     * in the period list.
     */
    private int getTxViewPeriod() {
        String value = binding.tv8689RealtimeWaterCycle.getText().toString();
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void initPickView() {
        // Fills values 1 to 30, so list index i holds period i + 1.
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add(i);
        }
        // options1 is the wheel index, e.g. index 6 gives period 7; the label is updated at once,
        // before the device confirms, and the next home-page refresh overwrites it with the
        // device's period.
        mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            int period = mChangeWaterPeriodList.get(options1);
            binding.tv8689RealtimeWaterCycle.setText(String.valueOf(period));
            mViewModel.updateBlbyFeedEquipment(period);
        }).setCyclic(true, false, false)
                .build();
        mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);
    }

    private void initViewModel() {
        // Taking the view model from the activity shares one instance with the other fragments
        // this screen opens, so device state and pending commands survive navigation between them.
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
        mViewModel.getDeviceNameLiveData().observe(this, s -> binding.tv8689RealtimeTitle.setText(s));
        mViewModel.getBleConnectStatus()
                .getStateLiveData()
                .observe(this, state -> {
                    // Only SUCCESS and ERROR change the toast and icon; any other connection state
                    // leaves the last icon in place.
                    switch (state) {
                        case SUCCESS:
                            getUiDelegate().showToast(getString(R.string.bleConnected));
                            binding.iv8689RealtimeConnectState.setImageResource(R.drawable.drawable_connect_success);
                            break;
                        case ERROR:
                            getUiDelegate().showToast(getString(R.string.bleDisconnected));
                            binding.iv8689RealtimeConnectState.setImageResource(R.drawable.drawable_connect_error);
                            break;
                    }
                });
        mViewModel
                .getHomePageLiveData()
                .observe(this, this::setViewData);
        mViewModel.getResetChangeWaterTime()
                .getStateLiveData()
                .observe(this, state -> {
                    // LOADING spins the sync icon; any other state stops it after one second, so
                    // even a fast reply shows a visible spin.
                    if (state == LiveDataWithState.State.LOADING) {
                        setRotateAnimator(binding.iv8689RealtimeWaterSync);
                    } else {
                        getMessageHandler().postDelayed(this::cancelRotateAnimator, 1000);
                    }
                });
        mViewModel
                .getManualFeedLiveData()
                .getStateLiveData()
                .observe(this, state -> {
                    // A feed confirmed by the device starts the lockout countdown only if none is
                    // already running, then opens the progress dialog.
                    if (LiveDataWithState.State.SUCCESS == state) {
                        if (mFeedCountDisposable == null) {
                            startFeedCountTime(FEED_MIN_INTERVAL);
                        }
                        showFeedDialog(true, -1);
                    }
                });
        // The temperature unit is stored per device, keyed by its MAC plus a suffix; when nothing
        // is stored, a Chinese locale defaults to 0 (shown as ℃ in setViewData) and others to 1
        // (℉).
        Object tempUnit = PrefsUtil.getObject(activity, mViewModel.getDeviceType(), mViewModel.getDeviceMac().concat("KEY_TEMPERATURE_UNIT"));
        if (tempUnit != null) {
            mViewModel.setTempUnit((int) tempUnit);
        } else {
            mViewModel.setTempUnit(AppUtils.isChineseLocale() ? 0 : 1);
        }
        // Only 8689B units restore the saved card-display bit mask, which setViewData later reads
        // to show or hide the oxygen pump card.
        if (mViewModel.is8689B()) {
            Object accDisplay = PrefsUtil.getObject(activity, mViewModel.getDeviceType(), mViewModel.getDeviceMac().concat("KEY_ACCDISPLAY"));
            if (accDisplay != null) {
                mViewModel.updateBlbjHomepageAccDisplay((int) accDisplay);
            }
        }
    }

    /**
     * Has a side effect: when disconnected it opens the host activity's offline dialog, so callers
     * only need to check the result. The host must be a Device8689Activity.
     */
    private boolean isOnLine() {
        if (mViewModel.isConnected()) {
            return true;
        } else {
            ((Device8689Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(unused -> activity.finish());

        // The bubble seek bars place their bubble from screen coordinates, so both must recompute
        // their offset whenever the scroll view moves.
        binding.nsv8689RealtimeWave.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            binding.bsb8689RealtimePump.correctOffsetWhenContainerOnScrolling();
            binding.bsb8689RealtimeOxyPump.correctOffsetWhenContainerOnScrolling();
        });

        // 重新连接设备
        rxClickById(binding.iv8689RealtimeConnectState)
                .subscribe(u -> {
                    // Reconnects only when offline; isOnLine also opens the offline dialog here,
                    // so the user sees it while the reconnect runs.
                    if (mViewModel != null && !isOnLine()) {
                        mViewModel.deviceBleConnection();
                    }
                });

        // 进入喂食机设置页
        rxClickById(ViewIds.feederButton)
                .subscribe(o -> {
                    // Settings are requested before navigating so the feeder page receives fresh
                    // values through the shared view model.
                    mViewModel.requestFeedSettings();
                    goToFragment(Device8689FeederFragment.newFragment());
                });

        // 手动投食
        rxClickById(binding.iv8689RealtimeFeederFeed)
                .subscribe(u -> {
                    if (isOnLine()) {
                        // During the countdown a tap only reopens the progress dialog; otherwise a
                        // feed command is sent and the dialog opens once the device reports
                        // SUCCESS.
                        if (mFeedCountDisposable != null) {
                            showFeedDialog(true, -1);
                        } else {
                            mViewModel.manualFeed();
                        }
                    }
                });

        // 灯光设置
        rxClickById(ViewIds.setColorButton)
                .subscribe(o -> {
                    if (isOnLine()) {
                        // The colour screen is a separate activity and cannot reach this
                        // activity-scoped view model, so the instance is handed over through the
                        // application singleton.
                        AppContext.getInstance().setActivity8689ViewModel(mViewModel);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ARG_8689_SET_COLOR_DEVICE_INFO", mViewModel.getDeviceInfo());
                        // The current RGB mode is passed only when settings have already been
                        // loaded; otherwise the colour screen gets just the device info.
                        if (mViewModel.getSettingsLiveData().getValue() != null) {
                            bundle.putInt("ARG_8689_SET_COLOR_DEVICE_MODE", mViewModel.getSettingsLiveData().getValue().getTypeRgb());
                        }
                        startActivity(Device8689SetColorActivity.class, bundle);
                    }
                });

        rxClickById(binding.iv8689RealtimeLightSwitch)
                .subscribe(o -> {
                    if (isOnLine()) {
                        int value;
                        // Toggles the light: with no home data yet it always sends "on" (1),
                        // otherwise the opposite of the last reported state. The second argument
                        // picks the output; this class passes 0 for light, 2 for pump and 4 for
                        // oxygen pump.
                        if (mViewModel.isNullHomePageLiveData()) {
                            value = 1;
                        } else {
                            value = mViewModel.getHomePageLiveData().getValue().getIsLampRgb() == 0 ? 1 : 0;
                        }
                        mViewModel.updateBlbyHomepageIsOpen(value, 0);
                    }
                });

        // 水泵界面
        rxClickById(ViewIds.pumpButton).subscribe(o -> {
            // Does nothing unless a pump is plugged in; settings are re-read so the pump page
            // opens in mode 0 with current values.
            if (mViewModel.isDevicePumpPlug()) {
                mViewModel.readSettings();
                goToFragment(Device8689WaterPumpFragment.newFragment(0));
            }
        });

        // 水泵功率
        binding.bsb8689RealtimePump.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (mViewModel.isDevicePumpPlug()) {
                    mViewModel.updateBlbsPumpKw(progress);
                }
            }
        });

        // 水泵开关
        rxClickById(binding.iv8689RealtimePumpSwitch)
                .subscribe(o -> {
                    // Checks the connection directly, so when offline the tap is ignored without
                    // opening the offline dialog.
                    if (mViewModel.isConnected()) {
                        int value;
                        // Same toggle rule as the light: with no data yet it sends 1, otherwise
                        // the inverse of the reported pump state.
                        if (mViewModel.isNullHomePageLiveData()) {
                            value = 1;
                        } else {
                            value = mViewModel.getHomePageLiveData().getValue().getIsPump() == 0 ? 1 : 0;
                        }
                        mViewModel.updateBlbyHomepageIsOpen(value, 2);
                    }
                });

        // 水泵设置
        rxClickById(ViewIds.pumpSettingsButton).subscribe(o -> {
            // Opens the pump page in mode 1; as with the pump switch, a disconnected device
            // ignores the tap silently.
            if (mViewModel.isConnected()) {
                goToFragment(Device8689WaterPumpFragment.newFragment(1));
            }
        });

        // 氧泵功率
        binding.bsb8689RealtimeOxyPump.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Oxygen pump power is sent on release and only while connected; unlike the water
                // pump slider, it does not check for a pump plug.
                if (mViewModel.isConnected()) {
                    mViewModel.updateBlbsPumpCKw(progress);
                }
            }
        });

        // 氧泵开关
        rxClickById(binding.iv8689RealtimeOxyPumpSwitch)
                .subscribe(o -> {
                    if (isOnLine()) {
                        int value;
                        // Same toggle rule, sent on output 4; this one does go through isOnLine
                        // and can open the offline dialog.
                        if (mViewModel.isNullHomePageLiveData()) {
                            value = 1;
                        } else {
                            value = mViewModel.getHomePageLiveData().getValue().getIsCPump() == 0 ? 1 : 0;
                        }
                        mViewModel.updateBlbyHomepageIsOpen(value, 4);
                    }
                });

        // 换水周期设置
        rxClickById(ViewIds.waterCycleButton).subscribe(o -> {
            // Preselects the wheel at the index of the displayed period, e.g. text "7" gives index
            // 6.
            if (mOpvChangeWaterPeriod != null) {
                mOpvChangeWaterPeriod.show();
                mOpvChangeWaterPeriod.setSelectOptions(mChangeWaterPeriodList.indexOf(getTxViewPeriod()));
            }
        });

        // 重置换水时间
        rxClickById(binding.iv8689RealtimeWaterSync)
                .subscribe(o -> resetWaterChangeCycle());
    }

    private void resetWaterChangeCycle() {
        // Asks for confirmation first; cancel does nothing, and confirm starts the reset whose
        // state drives the sync icon spin.
        new TwoFieldDialog(activity)
                .setTitle(getString(R.string.resetWaterTitle))
                .setMessage(getString(R.string.resetWaterMessage))
                .setConfirmText(getString(R.string.resetWaterConfirm))
                .setCancelText(getString(R.string.resetWaterCancel))
                .setListener(new TwoFieldListener() {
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
        // Tints the filled part of the track, the bubble and the thumb so the whole slider follows
        // the on/off colour.
        bubbleSeekBar.setSecondTrackColor(color);
        bubbleSeekBar.setBubbleColor(color);
        bubbleSeekBar.setThumbColor(color);
    }

    private void setViewData(Device8689HomeDataBean data) {
        // A null update is ignored and the previous screen state stays.
        if (data != null) {
            // 设置温度
            float currentTemp = data.getTemperature();
            // 99 is treated as "no reading" and shows the invalid-temperature text instead of a
            // number.
            if (Float.compare(currentTemp, 99F) == 0) {
                binding.tv8689RealtimeWaterTemp.setText(getString(R.string.temperatureInvalid));
            } else {
                if (data.getTempUnit() == 0) {
                    binding.tv8689RealtimeWaterTemp.setText(String.format("%s℃", mDecimalFormat.format(currentTemp)));
                } else {
                    // Converts Celsius to Fahrenheit, e.g. 25.0 gives 9 × 25 / 5 + 32 = 77.0,
                    // shown as "77.0℉".
                    binding.tv8689RealtimeWaterTemp.setText(String.format("%s℉", mDecimalFormat.format((9 * currentTemp) / 5 + 32)));
                }
            }
            // 设置喂食机缺料
            binding.tv8689RealtimeFeederLackOfFeed.setText(getString(data.getIsMaterial() == 1 ? R.string.feedShortage : R.string.feedNormal));
            // Asks for the popup only when material is short and reminders are on; any other
            // combination dismisses it.
            shortageMaterialDialog(data.getIsMaterial() == 1 && data.getIsMaterialRemind() == 1);
            // 设置水泵状态
            boolean isOpenPump = data.getIsPump() == 1;
            int pumpKw = data.getPumpKw();
            // "%%" prints a literal percent sign, e.g. 60 shows "60%".
            binding.tv8689RealtimePumpPower.setText(String.format("%s%%", pumpKw));
            binding.bsb8689RealtimePump.setProgress(pumpKw);
            // Pump controls are enabled only when a pump is plugged in.
            if (mViewModel.isDevicePumpPlug()) {
                binding.iv8689RealtimePump.setEnabled(true);
                binding.bsb8689RealtimePump.setEnabled(true);
            } else {
                binding.iv8689RealtimePump.setEnabled(false);
                binding.bsb8689RealtimePump.setEnabled(false);
            }
            // The pump looks "on" only when it reports running and a pump is plugged in; a running
            // pump without a plug is drawn as off.
            if (isOpenPump && mViewModel.isDevicePumpPlug()) {
                binding.iv8689RealtimePump.setImageResource(R.drawable.drawable_pump_on);
                binding.iv8689RealtimePumpSwitch.setImageResource(R.drawable.drawable_switch_on);
                binding.tv8689RealtimePump.setTextColor(mOnColor);
                binding.tv8689RealtimePumpPowerTitle.setTextColor(mOnColor);
                binding.tv8689RealtimePumpPower.setTextColor(mOnColor);
                setBubbleSeekBarColor(binding.bsb8689RealtimePump, mOnColor);
            } else {
                binding.iv8689RealtimePump.setImageResource(R.drawable.drawable_pump_off);
                binding.iv8689RealtimePumpSwitch.setImageResource(R.drawable.drawable_switch_off);
                binding.tv8689RealtimePump.setTextColor(mOffColor);
                binding.tv8689RealtimePumpPowerTitle.setTextColor(mOffColor);
                binding.tv8689RealtimePumpPower.setTextColor(mOffColor);
                setBubbleSeekBarColor(binding.bsb8689RealtimePump, mOffColor);
            }
            // 设置灯光状态
            if (data.getIsLampRgb() == 1) {
                binding.tv8689RealtimeLightTitle.setTextColor(mOnColor);
                binding.iv8689RealtimeLightIcon.setImageResource(R.drawable.drawable_light_on);
                binding.iv8689RealtimeLightSwitch.setImageResource(R.drawable.drawable_switch_on);
            } else {
                binding.tv8689RealtimeLightTitle.setTextColor(mOffColor);
                binding.iv8689RealtimeLightIcon.setImageResource(R.drawable.drawable_light_off);
                binding.iv8689RealtimeLightSwitch.setImageResource(R.drawable.drawable_switch_off);
            }

            // 8689B：氧泵卡片显示
            if (mViewModel.is8689B()) {
                // The display value is split into a bit array; element 5 decides whether the
                // oxygen pump card is shown. The card's contents below are refreshed even while it
                // is hidden.
                int[] arr = AppUtils.intToWeekBits(data.getAccDisplay());
                if (arr[5] == 1) {
                    binding.cv8689RealtimeOxyPump.setVisibility(View.VISIBLE);
                } else {
                    binding.cv8689RealtimeOxyPump.setVisibility(View.GONE);
                }
                // 设置氧泵状态
                boolean isOpenCPump = data.getIsCPump() == 1;
                int pumpCKw = data.getPumpCKw();
                binding.tv8689RealtimeOxyPumpPower.setText(String.format("%s%%", pumpCKw));
                binding.bsb8689RealtimeOxyPump.setProgress(pumpCKw);
                if (isOpenCPump) {
                    binding.iv8689RealtimeOxyPump.setImageResource(R.drawable.drawable_oxy_pump_on);
                    binding.iv8689RealtimeOxyPumpSwitch.setImageResource(R.drawable.drawable_switch_on);
                    binding.tv8689RealtimeOxyPumpName.setTextColor(mOnColor);
                    binding.tv8689RealtimeOxyPumpPowerTitle.setTextColor(mOnColor);
                    binding.tv8689RealtimeOxyPumpPower.setTextColor(mOnColor);
                    setBubbleSeekBarColor(binding.bsb8689RealtimeOxyPump, mOnColor);
                } else {
                    binding.iv8689RealtimeOxyPump.setImageResource(R.drawable.drawable_oxy_pump_off);
                    binding.iv8689RealtimeOxyPumpSwitch.setImageResource(R.drawable.drawable_switch_off);
                    binding.tv8689RealtimeOxyPumpName.setTextColor(mOffColor);
                    binding.tv8689RealtimeOxyPumpPowerTitle.setTextColor(mOffColor);
                    binding.tv8689RealtimeOxyPumpPower.setTextColor(mOffColor);
                    setBubbleSeekBarColor(binding.bsb8689RealtimeOxyPump, mOffColor);
                }
            }

            // 换水天数
            String lastChangeWaterTime = data.getChangeWaterTime();
            if (DateUtils.isValidDate(lastChangeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
                // Seconds between now and the last change are turned into days, e.g. 129600 s / 60
                // / 60 / 24 = 1.5, which Math.round makes 2.
                float days = DateUtils.getSecondsBetween(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"), lastChangeWaterTime, "yyyy-MM-dd HH:mm:ss") * 1.0f / 60 / 60 / 24;
                int d = Math.round(days);
                // A negative result, such as a timestamp later than the phone's clock, is shown as
                // 0; an invalid date leaves the previous count untouched.
                binding.tv8689RealtimeWaterChanged.setText(String.valueOf(d >= 0 ? d : 0));
            }
            // The device's period always overwrites the label, including any value just picked in
            // the picker.
            binding.tv8689RealtimeWaterCycle.setText(String.valueOf(data.getPeriod()));
        }
    }

    private void shortageMaterialDialog(boolean show) {
        // Built lazily once and not cancelable, so the user must use its button to close it.
        if (mShortageMaterialDialog == null) {
            mShortageMaterialDialog = new ImageDialog(activity)
                    .setIconResource(R.drawable.drawable_shortage)
                    .setTitle(getString(R.string.feedShortageTip))
                    .setButtonText(getString(R.string.shortageDialogButton))
                    .setCancelable(false)
                    .create();
        }
        // Shows only the first time; after that every call dismisses it, even when show is true.
        if (show && !mShowShortageMaterialFlags) {
            mShortageMaterialDialog.show();
            mShowShortageMaterialFlags = true;
        } else {
            mShortageMaterialDialog.dismiss();
        }
    }

    private void showFeedDialog(boolean isShow, int feedRemainder) {
        // The dialog is built lazily once and reused; its close button only hides it, and any
        // running countdown keeps going.
        if (mFeedDialog == null) {
            mFeedDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.feed_dialog)
                    .setCancelable(false)
                    .create();
            TextView textView = mFeedDialog.findViewById(ViewIds.feedDialogTitle);
            View close = mFeedDialog.findViewById(ViewIds.feedDialogClose);
            if (textView != null) {
                textView.setText(getString(R.string.feedDialogMessage));
            }
            if (close != null) {
                close.setOnClickListener(v -> {
                    if (mFeedDialog != null) {
                        mFeedDialog.dismiss();
                    }
                });
            }
        }
        // 投食进度
        if (feedRemainder > 0) {
            TextRoundProgress textRoundProgress = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
            if (textRoundProgress != null) {
                textRoundProgress.setProgress(feedRemainder);
            }
        }
        if (isShow) {
            mFeedDialog.show();
        } else {
            mFeedDialog.dismiss();
        }
    }

    private void setRotateAnimator(View view) {
        // Any running spin is cleared first so two animators never fight over the same view.
        cancelRotateAnimator();
        mRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setDuration(2000);
        // A repeat count of -1 spins forever, one linear turn per two seconds, until
        // cancelRotateAnimator stops it.
        mRotateAnimator.setRepeatCount(-1);
        mRotateAnimator.start();
    }

    @Override
    public FragmentDevice8689RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached here; the fragment manager adds it to the container itself.
        return FragmentDevice8689RealtimeBinding.inflate(inflater, container, false);
    }

    private void startFeedCountTime(int maxTime) {
        // Any earlier countdown is disposed first so only one timer updates the dialog at a time.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
        // A negative length starts nothing and leaves mFeedCountDisposable null, so feeding stays
        // allowed.
        if (maxTime < 0) return;
        Countdown
                .createCountdown(maxTime)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored when the subscription starts, so the feed button sees the lockout
                        // from the first tick.
                        mFeedCountDisposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        updateProgress((int) value);
                    }

                    void updateProgress(int value) {
                        if (mFeedDialog != null) {
                            // Progress grows as the countdown value falls toward zero, e.g. an
                            // emitted value of 5 with maxTime 20 gives 1 − 5/20 = 0.75, drawn as
                            // 75.
                            float p = 1.0f - 1.0f * value / maxTime;
                            TextRoundProgress textRoundProgress = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
                            textRoundProgress.setProgress((int) (p * 100));
                        }
                    }

                    void dismissFeedDialog() {
                        showFeedDialog(false, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Without a handler the dialog closes at once; otherwise it closes after
                        // 200 ms so the final progress can be seen.
                        if (getMessageHandler() == null) {
                            showFeedDialog(false, 0);
                        } else {
                            getMessageHandler().postDelayed(() -> {
                                dismissFeedDialog();
                            }, 200);
                        }
                        // Clearing the disposable ends the lockout, so the next feed tap sends a
                        // new feed command.
                        stopFeedCountTime();
                    }
                });
    }

    /**
     * Disposes and clears the countdown; it is safe to call when no countdown is running.
     */
    private void stopFeedCountTime() {
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }
}
