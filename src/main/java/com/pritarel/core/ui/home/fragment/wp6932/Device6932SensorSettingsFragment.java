/*
 * Lets the user view and adjust five signed sensor offsets of a device: formaldehyde calibration
 * and bias, temperature bias, and PM2.5 bias and calibration. Each offset has a seek bar and a
 * text label. Settings arrive through the LiveData of a view model scoped to the host activity,
 * and setViewByData turns each raw byte into a bar position and a label. While the user drags a
 * bar, its listener rewrites the label from the progress. On release, the listener parses that
 * label back into a device value and passes it to the matching view model setter, so the label
 * text carries the value from drag to release.
 */
package com.pritarel.core.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6932SensorSettingsBinding;
import com.pritarel.core.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.resources.ViewIds;

public class Device6932SensorSettingsFragment extends BaseFragment<FragmentDevice6932SensorSettingsBinding> {
    private Activity6932ViewModel  mViewModel;
    /**
     * The "0.00" pattern with English symbols always uses '.' as the decimal separator, so
     * Float.parseFloat can read the formaldehyde bias label back whatever the device locale is.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public FragmentDevice6932SensorSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6932SensorSettingsBinding.inflate(inflater,container,false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    private void initViewModel() {
        // Scoped to the host activity, so this fragment shares one view model instance, and the
        // settings it holds, with that activity and any other fragment that asks for it there.
        mViewModel = new ViewModelProvider(activity).get(Activity6932ViewModel.class);
        // Registered before the request on the next line, so the reply reaches setViewByData.
        mViewModel.getSettingPageDataLiveData().observe(this, this::setViewByData);
        mViewModel.requestDeviceSettings(); // 请求一下数据
    }

    public static Device6932SensorSettingsFragment newInstance() {
        return new Device6932SensorSettingsFragment();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(it -> onBack());
        binding.sb6932SensorSettingsHchoCalibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True only while the latest progress change came from a drag. setProgress calls from
            // setViewByData report false, so they never trigger a write on release. It is cleared
            // on release so one drag sends one value.
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                // Maps progress to whole percent: progress 325 gives 25/10 = 2 and "2%". Integer
                // division truncates toward zero, so progress 295 gives 0.
                if (fromUser) {setTvHchoCalibration(progress);}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    this.fromUser = false;
                    // Reads the label that onProgressChanged just wrote, not the progress, so "2%"
                    // sends 2.
                    int value = Integer.parseInt(binding.tv6932SensorSettingsHchoCalibration.getText()
                            .toString().replace("%", ""));
                    mViewModel.setHchoCalibration(value);
                }
            }
        });
        binding.sb6932SensorSettingsHchoBias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                // Progress 250 gives 50/1000 = 0.05, shown as "0.05" plus the unit.
                if (fromUser) {setTvHchoBias(progress);}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    this.fromUser = false;
                    String s = getString(R.string.hchoBiasUnit);
                    // Scales the label by 100 into a device value: "0.05" sends 5, and
                    // setViewByData maps 5 back to 5*10+200 = 250.
                    int value=(int)(Float.parseFloat(binding.tv6932SensorSettingsHchoBias.getText().toString()
                            .replace(s, ""))*100);
                    mViewModel.setHchoBias(value);
                }
            }
        });
        binding.sb6932SensorSettingsTempBias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                if (fromUser) {
                    // Snaps the bar to a half step within ±5 before it is shown.
                    float showValue=getTempShowValue(progress);
                    binding.tv6932SensorSettingsTempBias.setText(
                            String.valueOf(showValue).concat(getString(R.string.tempBiasUnit)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    this.fromUser = false;
                    String s = getString(R.string.tempBiasUnit);
                    // Doubling undoes the halving in setViewByData: label "1.5" sends 3, and a raw
                    // 3 is shown as 1.5.
                    int value=(int)(Float.parseFloat(binding.tv6932SensorSettingsTempBias.getText().toString()
                            .replace(s, ""))*2);
                    mViewModel.setTempBias(value);
                }
            }
        });
        binding.sb6932SensorSettingsPm25Bias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                if (fromUser) {
                    // One unit per step, centred on progress 50: progress 47 shows -3 with the
                    // unit, and -3 is sent on release.
                    binding.tv6932SensorSettingsPm25Bias.setText(String.valueOf(progress - 50)
                            .concat(getString(R.string.pm25BiasUnit)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    this.fromUser = false;
                    String s = getString(R.string.pm25BiasUnit);
                    int value=Integer.parseInt(binding.tv6932SensorSettingsPm25Bias.getText().toString()
                            .replace(s, ""));
                    mViewModel.setPm25Bias(value);
                }
            }
        });
        binding.sb6932SensorSettingsPm25Calibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser=false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser=fromUser;
                if(fromUser){
                    // Same mapping as the formaldehyde calibration: progress 280 shows "-2%".
                    binding.tv6932SensorSettingsPm25Calibration.setText(String.valueOf((progress - 300) / 10)
                            .concat("%"));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    this.fromUser = false;
                    int value = Integer.parseInt(binding.tv6932SensorSettingsPm25Calibration.getText()
                            .toString().replace("%", ""));
                    mViewModel.setPm25Calibration(value);
                }
            }
        });
    }

    /**
     * Used by both the drag listener and setViewByData, so both write the label in the same "0.00"
     * form that the release handler parses.
     */
    private void setTvHchoBias(int progress){
        binding.tv6932SensorSettingsHchoBias.setText(mDecimalFormat.format(
                (progress-200)/1000.0f).concat(getString(R.string.hchoBiasUnit)));
    }

    private void setTvHchoCalibration(int progress){
        binding.tv6932SensorSettingsHchoCalibration.setText(String.valueOf(
                (progress - 300) / 10).concat("%"));
    }
    private void setViewByData(Activity6932ViewModel.DeviceSettings deviceSettings) {
        if (deviceSettings == null) {return;}
        Activity6932ViewModel.DeviceSettings.SensorSettings s = deviceSettings.getSensorSettings();
        // The byte cast keeps the low eight bits as a signed value, so a raw 254 becomes -2. That
        // shows at progress -2*10+300 = 280 with label "-2%".
        float hchoCalibration = (byte)s.getFormaldehydeFineTuning();// 甲醛校准， int8_t，真实值=机器值，输出区间（-128~127）
        float hchoBias = (byte)s.getFormaldehydeSensorBias();// 甲醛偏置， int8_t
        float tempBias = (byte)s.getTempSensorBias()/2.0f;// 温度偏置， int8_t，真实值=机器值/2，输出区间（-64~63.5）
        float pm25Bias = (byte)s.getPm25Bias();// pm2.5偏置， int8_t，真实值=机器值，输出区间（-128~127）
        float pm25Calibration= (byte)s.getPm25FineTuning();// pm2.5校准 int8_t，真实值=机器值，输出区间（-128~127）

        binding.sb6932SensorSettingsHchoCalibration.setProgress((int)(hchoCalibration * 10 + 300));
        setTvHchoCalibration((int)(hchoCalibration * 10 + 300));
        binding.sb6932SensorSettingsHchoBias.setProgress((int)(hchoBias * 10 + 200));
        setTvHchoBias((int)(hchoBias * 10 + 200));
        // A raw 3 becomes 1.5 and lands at progress 1.5*10+50 = 65.
        binding.sb6932SensorSettingsTempBias.setProgress((int)(tempBias * 10 + 50));
        binding.tv6932SensorSettingsTempBias.setText(
                String.valueOf(tempBias).concat(getString(R.string.tempBiasUnit)));
        // A raw -3 lands at progress 47. The label comes from a float here, so it reads "-3.0"
        // with the unit until a drag rewrites it as a whole number.
        binding.sb6932SensorSettingsPm25Bias.setProgress((int)(pm25Bias + 50));
        binding.tv6932SensorSettingsPm25Bias.setText(
                String.valueOf(pm25Bias).concat(getString(R.string.pm25BiasUnit)));
        // A raw 2 lands at progress 320 with label "2.0%".
        binding.sb6932SensorSettingsPm25Calibration.setProgress((int)(pm25Calibration * 10 + 300));
        binding.tv6932SensorSettingsPm25Calibration.setText(
                String.valueOf(pm25Calibration).concat("%"));
    }

    // Maps seek bar progress to a temperature offset in 0.5 steps, clamped to [-5, 5]
    private float getTempShowValue(int progress){
        // Rounds away from zero to the next 0.5 step. Progress 53 gives 0.3 and returns 0.5;
        // progress 57 gives 0.7 and returns 1.0; progress 0 gives -5.0, which is already a step and
        // is returned as is.
        int i=progress-50;
        float temp=i/10.0f;
        // Subtracting the sign before dividing puts whole values one bucket lower, so they round
        // up onto themselves. For example, i = 10 gives t = 0, then 1.0 exceeds 0.5 and t becomes
        // 1, so the method returns 1.0 rather than 1.5. Negatives mirror this through truncation
        // toward zero: i = -10 gives t = 0 and returns -1.0.
        int t=(i-Integer.signum(i))/10;
        if(temp>0){
            float tempH=t+0.5f;
            // A value exactly on the half step is kept: i = 5 gives 0.5, the difference is 0, and
            // 0.5 is returned.
            if(temp-tempH>0){
                t=t+1;
                tempH=t;
            }
            // Clamps large drags: progress 120 gives 7.0, which rounds to 7 and returns 5.0.
            if(tempH>5.0f){
                return 5.0f;
            }else{
                return tempH;
            }
        }else if(temp<0){
            float tempL=t-0.5f;
            // Mirrors the positive branch: i = -3 gives -0.3, which is above -0.5, so -0.5 is
            // returned.
            if (temp-tempL<0){
                t=t-1;
                tempL=t;
            }

            if(tempL < -5.0f){
                return -5.0f;
            }else{
                return tempL;
            }
        }else{
            // Only i = 0, that is progress 50, reaches here and returns 0.0.
            return temp;
        }
    }
}
