/*
 * Shows and edits device alarm thresholds as high/low pairs, each made of a switch and a seek bar:
 * temperature, humidity, and either CO2 or PM2.5 depending on the "deviceType" argument. Stored
 * settings come from the activity-scoped view model's alarm-settings LiveData and are pushed into
 * the widgets. User edits go back out as five-element string arrays posted on the default
 * EventBus. Within each pair, dragging one bar past the other pulls the other bar along, so high
 * never ends below low. Both the back click and the back press remove the fragment with a custom
 * animation.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832AlarmSettingsBinding;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

import app.util.ChartScales;

import org.greenrobot.eventbus.EventBus;

public class Device6832AlarmSettingsFragment extends BaseFragment<FragmentDevice6832AlarmSettingsBinding> {

    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance the host activity
     * and sibling fragments get; it also provides the Celsius/Fahrenheit choice used when
     * temperatures are shown.
     */
    private Activity6832ViewModel mActivity6832ViewModel;
    /**
     * Offset between a CO2 seek bar's progress and the real value: progress 0 means 400, so a
     * stored 800 is shown at progress 400.
     */
    private final int SEEK_MIN_VALUE_CO2 = 400;
    /**
     * Same kind of offset for the humidity bars: a stored 55 sits at progress 45, and posting adds
     * the 10 back.
     */
    private final int SEEK_MIN_VALUE_HUMI = 10;
    /**
     * Kept so a later resume can remove the earlier callback before adding a new one, and so
     * onDestroy can unregister it.
     */
    private OnBackPressedCallback mOnBackPressedCallback;
    /**
     * Set from the arguments in initView and read again by the settings observer to decide whether
     * slots 5 and 6 are shown as PM2.5 ("6835") or CO2 ("6832").
     */
    private String mType;

    public static Device6832AlarmSettingsFragment newFragment(Bundle args) {
        Device6832AlarmSettingsFragment fragment = new Device6832AlarmSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes only this fragment through the parent manager, with the enter/exit animations set
     * before the remove so they apply to it.
     */
    private void back() {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                .remove(this)
                .commit();
    }

    private void initViewModel() {
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
        // The observer is bound to the fragment itself. Settings map to slots as follows: slot 1
        // is temperature high, slot 2 temperature low, slots 3/4 humidity high/low, and slots 5/6
        // CO2 or PM2.5 high/low. Each slot's Hour getter holds the enabled flag (1 means on) and
        // its Minute getter holds the threshold.
        mActivity6832ViewModel.getAlarmSettings().observe(this, alarmSettings -> {
            // 上限温度 swb
            if (binding.swb6832TempHigh != null
                    && binding.skb6832TempHigh != null
                    && binding.tv6832TempTipsHigh != null
                    // 下限温度 swb
                    && binding.swb6832TempLow != null
                    && binding.skb6832TempLow != null
                    && binding.tv6832TempTipsLow != null) {
                // Temperature values go into the seek bar unchanged, with no offset. The label
                // goes through setTempShowValue, so it follows the view model's unit setting.
                int upTempValue = alarmSettings.getAlarmSlot1Minute();
                int lowTempValue = alarmSettings.getAlarmSlot2Minute();

                // 上限温度 更新Swb状态 和 高温的值
                binding.swb6832TempHigh.setChecked(alarmSettings.getAlarmSlot1Hour() == 1, false);
                // A programmatic setProgress reaches onProgressChanged with fromUser false. That
                // updates the label but clears isChanges and skips the partner-bar coupling, so
                // loading settings posts nothing from the seek bars.
                binding.skb6832TempHigh.setProgress(upTempValue);
                setTempShowValue(binding.tv6832TempTipsHigh, upTempValue);
                // 下限温度 更新Swb状态  和 低温的值
                binding.swb6832TempLow.setChecked(alarmSettings.getAlarmSlot2Hour() == 1, false);
                binding.skb6832TempLow.setProgress(lowTempValue);
                setTempShowValue(binding.tv6832TempTipsLow, lowTempValue);
            }
            if ("6835".equals(mType)) {
                // 上限PM25
                if (binding.skb6832Pm25High != null
                        && binding.swb6832Pm25High != null
                        && binding.tv6832Pm25TipsHigh != null
                        // 下限PM25
                        && binding.skb6832Pm25Low != null
                        && binding.swb6832Pm25Low != null
                        && binding.tv6832Pm25TipsLow != null) {
                    // slot5: 高 slot6: 低
                    int pm25HighValue = alarmSettings.getAlarmSlot5Minute();
                    // PM2.5 uses the raw slot value as progress, with no offset and no substitute
                    // for zero.
                    int pm25LowValue = alarmSettings.getAlarmSlot6Minute();
                    // 上 PM25
                    // 高值
                    binding.skb6832Pm25High.setProgress(pm25HighValue);
                    binding.swb6832Pm25High.setChecked(alarmSettings.getAlarmSlot5Hour() == 1, false);
                    binding.tv6832Pm25TipsHigh.setText(String.valueOf(pm25HighValue).concat(getString(R.string.unitPm25)));
                    // 下 PM25
                    binding.skb6832Pm25Low.setProgress(pm25LowValue);
                    binding.swb6832Pm25Low.setChecked(alarmSettings.getAlarmSlot6Hour() == 1, false);
                    binding.tv6832Pm25TipsLow.setText(String.valueOf(pm25LowValue).concat(getString(R.string.unitPm25)));
                }
            } else if ("6832".equals(mType)) {
                // 上限CO2
                if (binding.skb6832Co2High != null
                        && binding.swb6832Co2High != null
                        && binding.tv6832Co2TipsHigh != null
                        // 下限CO2
                        && binding.skb6832Co2Low != null
                        && binding.swb6832Co2Low != null
                        && binding.tv6832Co2TipsLow != null) {
                    // slot5: 高 slot6: 低
                    int co2HighValue = alarmSettings.getAlarmSlot5Minute();
                    // A stored 0 is replaced by the 400 minimum before the offset is subtracted.
                    // Without this, progress would be 0 - 400 = -400, and the label would read 0
                    // instead of the bar's lowest real value.
                    int co2LowValue = alarmSettings.getAlarmSlot6Minute();

                    if (co2HighValue == 0) co2HighValue = SEEK_MIN_VALUE_CO2;
                    if (co2LowValue == 0) co2LowValue = SEEK_MIN_VALUE_CO2;
                    // 上 CO2
                    // 高值
                    binding.skb6832Co2High.setProgress(co2HighValue - SEEK_MIN_VALUE_CO2);
                    binding.swb6832Co2High.setChecked(alarmSettings.getAlarmSlot5Hour() == 1, false);
                    binding.tv6832Co2TipsHigh.setText(String.valueOf(co2HighValue).concat(getString(R.string.unitCo2)));
                    // 下 CO2
                    binding.skb6832Co2Low.setProgress(co2LowValue - SEEK_MIN_VALUE_CO2);
                    binding.swb6832Co2Low.setChecked(alarmSettings.getAlarmSlot6Hour() == 1, false);
                    binding.tv6832Co2TipsLow.setText(String.valueOf(co2LowValue).concat(getString(R.string.unitCo2)));
                }
            }

            // 上限湿度
            if (binding.skb6832HumiHigh != null
                    && binding.swb6832HumiHigh != null
                    && binding.tv6832HumiTipsHigh != null
                    // 下限湿度
                    && binding.skb6832HumiLow != null
                    && binding.swb6832HumiLow != null
                    && binding.tv6832HumiTipsLow != null) {
                // slot3: 高 slot4 低
                int humiHighValue = alarmSettings.getAlarmSlot3Minute();
                // Humidity follows the CO2 pattern: a 0 becomes 10, so progress is 0 and the label
                // shows 10.
                int humiLowValue = alarmSettings.getAlarmSlot4Minute();

                if (humiHighValue == 0) humiHighValue = SEEK_MIN_VALUE_HUMI;
                if (humiLowValue == 0) humiLowValue = SEEK_MIN_VALUE_HUMI;
                // 上 湿度
                // 高值
                binding.skb6832HumiHigh.setProgress(humiHighValue - SEEK_MIN_VALUE_HUMI);
                binding.swb6832HumiHigh.setChecked(alarmSettings.getAlarmSlot3Hour() == 1, false);
                binding.tv6832HumiTipsHigh.setText(String.valueOf(humiHighValue).concat(getString(R.string.unitHumidity)));
                // 下 湿度
                binding.skb6832HumiLow.setProgress(humiLowValue - SEEK_MIN_VALUE_HUMI);
                binding.swb6832HumiLow.setChecked(alarmSettings.getAlarmSlot4Hour() == 1, false);
                binding.tv6832HumiTipsLow.setText(String.valueOf(humiLowValue).concat(getString(R.string.unitHumidity)));
            }
        });
    }

    /**
     * Removes any earlier callback first, because onResume runs on every return to the foreground
     * and each call would otherwise stack another enabled callback on the dispatcher.
     */
    private void registerBackEventListener() {
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
        }
        // Created enabled, so while it is registered it takes the back press and removes this
        // fragment instead of letting the activity handle it.
        mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(mOnBackPressedCallback);
    }

    @Override
    public void initView() {
        // "6835" shows the PM2.5 cards and hides the CO2 cards, and "6832" does the reverse. Any
        // other value, or no value, leaves all four cards as the layout defines them.
        mType = getArguments().getString("deviceType");

        // PM25-CO2切换 --关闭显示
        if ("6835".equals(mType)) {
            getUiDelegate().visible(binding.cv6832Pm25High);
            getUiDelegate().visible(binding.cv6832Pm25Low);
            getUiDelegate().gone(binding.cv6832Co2High);
            getUiDelegate().gone(binding.cv6832Co2Low);
        } else if ("6832".equals(mType)) {
            getUiDelegate().visible(binding.cv6832Co2High);
            getUiDelegate().visible(binding.cv6832Co2Low);
            getUiDelegate().gone(binding.cv6832Pm25High);
            getUiDelegate().gone(binding.cv6832Pm25Low);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the observer is set up here; widget values arrive whenever the LiveData delivers
        // settings.
        initViewModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The back view's clicks come through an Rx stream; the subscription result is not kept,
        // which the CheckResult suppression allows.
        rxClickById(ViewIds.back).subscribe(o -> back());

        // Any switch toggle posts the whole temperature pair at once, not just the toggled side.
        binding.swb6832TempHigh.setOnCheckedChangeListener((buttonView, isChecked) -> modifyTempSettings());
        binding.skb6832TempHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Tracks whether the most recent progress change came from the user. It is reset by
            // every programmatic change, so onStopTrackingTouch posts only after a real drag.
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                setTempShowValue(binding.tv6832TempTipsHigh, progress);

                // Keeps high at or above low. For example, dragging high to 15 while low is at 20
                // sets low to 15. That change is programmatic, so low's own listener does not
                // post, but the high bar's stop handler posts both bars.
                if (fromUser && progress < binding.skb6832TempLow.getProgress()) {
                    binding.skb6832TempLow.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyTempSettings();
                }
            }
        });
        binding.swb6832TempLow.setOnCheckedChangeListener((buttonView, isChecked) -> modifyTempSettings());
        binding.skb6832TempLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                setTempShowValue(binding.tv6832TempTipsLow, progress);

                // Mirror rule: raising low above high lifts high to match, so the pair posted from
                // this bar's stop handler stays ordered.
                if (fromUser && progress > binding.skb6832TempHigh.getProgress()) {
                    binding.skb6832TempHigh.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyTempSettings();
                }
            }
        });

        binding.swb6832Co2High.setOnCheckedChangeListener((buttonView, isChecked) -> modifyCo2Settings());
        binding.skb6832Co2High.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                // The label adds the 400 offset back, so progress 0 shows 400 in CO2 units.
                binding.tv6832Co2TipsHigh.setText(String.valueOf(progress + SEEK_MIN_VALUE_CO2).concat(getString(R.string.unitCo2)));

                // Compares raw progress values. Both CO2 bars share the same offset, so the
                // ordering matches the real values.
                if (fromUser && progress < binding.skb6832Co2Low.getProgress()) {
                    binding.skb6832Co2Low.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyCo2Settings();
                }
            }
        });
        binding.swb6832Co2Low.setOnCheckedChangeListener((buttonView, isChecked) -> modifyCo2Settings());
        binding.skb6832Co2Low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                binding.tv6832Co2TipsLow.setText(String.valueOf(progress + SEEK_MIN_VALUE_CO2).concat(getString(R.string.unitCo2)));

                if (fromUser && progress > binding.skb6832Co2High.getProgress()) {
                    binding.skb6832Co2High.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyCo2Settings();
                }
            }
        });

        binding.swb6832HumiHigh.setOnCheckedChangeListener((buttonView, isChecked) -> modifyHumiSettings());
        binding.skb6832HumiHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                // The label adds the 10 offset back: progress 45 shows 55.
                binding.tv6832HumiTipsHigh.setText(String.valueOf(progress + SEEK_MIN_VALUE_HUMI).concat(getString(R.string.unitHumidity)));

                if (fromUser && progress < binding.skb6832HumiLow.getProgress()) {
                    binding.skb6832HumiLow.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyHumiSettings();
                }
            }
        });
        binding.swb6832HumiLow.setOnCheckedChangeListener((buttonView, isChecked) -> modifyHumiSettings());
        binding.skb6832HumiLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                binding.tv6832HumiTipsLow.setText(String.valueOf(progress + SEEK_MIN_VALUE_HUMI).concat(getString(R.string.unitHumidity)));

                if (fromUser && progress > binding.skb6832HumiHigh.getProgress()) {
                    binding.skb6832HumiHigh.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyHumiSettings();
                }
            }
        });

        // PM25
        binding.swb6832Pm25High.setOnCheckedChangeListener((buttonView, isChecked) -> modifyPm25Settings());
        binding.skb6832Pm25High.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                // PM2.5 bars carry no offset, so progress is shown as the value itself.
                binding.tv6832Pm25TipsHigh.setText(String.valueOf(progress).concat(getString(R.string.unitPm25)));
                // Same coupling rule as the other pairs: a high value dragged below low pulls low
                // down with it.
                if (fromUser && progress < binding.skb6832Pm25Low.getProgress()) {
                    binding.skb6832Pm25Low.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyPm25Settings();
                }
            }
        });
        binding.swb6832Pm25Low.setOnCheckedChangeListener((buttonView, isChecked) -> modifyPm25Settings());
        binding.skb6832Pm25Low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isChanges = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isChanges = fromUser;
                binding.tv6832Pm25TipsLow.setText(String.valueOf(progress).concat(getString(R.string.unitPm25)));
                if (fromUser && progress > binding.skb6832Pm25High.getProgress()) {
                    binding.skb6832Pm25High.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isChanges) {
                    modifyPm25Settings();
                }
            }
        });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the back callback from the activity's dispatcher so it cannot remove this
        // fragment after destruction.
        mOnBackPressedCallback.remove();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on each resume rather than once, relying on
        // registerBackEventListener to drop the previous callback.
        registerBackEventListener();
    }

    /**
     * Array layout: [tag, high enabled "1"/"0", high value, low enabled "1"/"0", low value].
     * Temperatures are sent as raw progress, whichever unit the labels show.
     */
    private void modifyTempSettings() {
        String[] notifyMsg = new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_TEMP",
                binding.swb6832TempHigh.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832TempHigh.getProgress()),
                binding.swb6832TempLow.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832TempLow.getProgress())
        };
        EventBus.getDefault().post(notifyMsg);
    }

    /**
     * Adds the 400 offset back before posting, so progress 400 is sent as "800".
     */
    private void modifyCo2Settings() {
        String[] notifyMsg = new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2",
                binding.swb6832Co2High.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832Co2High.getProgress() + SEEK_MIN_VALUE_CO2),
                binding.swb6832Co2Low.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832Co2Low.getProgress() + SEEK_MIN_VALUE_CO2)
        };
        EventBus.getDefault().post(notifyMsg);
    }

    /**
     * Adds the 10 offset back, so progress 45 is sent as "55".
     */
    private void modifyHumiSettings() {
        String[] notifyMsg = new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_HUMI",
                binding.swb6832HumiHigh.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832HumiHigh.getProgress() + SEEK_MIN_VALUE_HUMI),
                binding.swb6832HumiLow.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832HumiLow.getProgress() + SEEK_MIN_VALUE_HUMI)
        };
        EventBus.getDefault().post(notifyMsg);
    }

    /**
     * Same five-element layout, built from the PM2.5 widgets with raw progress values and posted
     * under the tag string shown here.
     */
    private void modifyPm25Settings() {
        String[] notifyMsg = new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2",
                binding.swb6832Pm25High.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832Pm25High.getProgress()),
                binding.swb6832Pm25Low.isChecked() ? "1" : "0",
                String.valueOf(binding.skb6832Pm25Low.getProgress())
        };
        EventBus.getDefault().post(notifyMsg);
    }

    /**
     * In Fahrenheit mode the converted value is cast to int, which drops the fractional part
     * rather than rounding. The bar itself always holds the unconverted value.
     */
    private void setTempShowValue(TextView textView, int value) {
        if (mActivity6832ViewModel.isCelsius()) {
            textView.setText(String.valueOf(value).concat(getString(R.string.unitCelsius)));
        } else {
            textView.setText(String.valueOf((int) ChartScales.toFahrenheit(value)).concat(getString(R.string.unitFahrenheit)));
        }
    }

    @Override
    public FragmentDevice6832AlarmSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, so the fragment framework adds the returned root view to the
        // container itself.
        return FragmentDevice6832AlarmSettingsBinding.inflate(inflater, container, false);
    }
}
