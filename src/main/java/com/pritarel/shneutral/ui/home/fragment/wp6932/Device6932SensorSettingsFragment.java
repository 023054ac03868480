/*
 * Shows and edits five sensor adjustment settings of a device: HCHO calibration and bias,
 * temperature bias, and pm25 bias and calibration. initData links the fragment to a view model
 * shared with the host activity and asks it for the device settings. setViewByData then turns each
 * signed raw value into a slider position and a label. While the user drags a slider, its listener
 * rewrites the paired label. On release, that label text is parsed back into a raw value and
 * passed to the matching view model setter, so the label format and the parse must stay in step.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 传感器调校
 */
public class Device6932SensorSettingsFragment extends BaseFragment {

    /**
     * Scoped to the host activity, so it is shared with anything else in that activity that asks
     * for the same class. It is null until initData runs initViewModel, and every slider release
     * calls into it.
     */
    private Activity6932ViewModel mViewModel;


    /**
     * Each setting has a label and a slider, bound by the view binding class. The label is more
     * than display text: on release its text is parsed to get the value that is sent.
     */
    @BindView(R.id.tv_6932_sensor_settings_hcho_calibration)
    TextView tv6932SensorSettingsHchoCalibration;
    @BindView(R.id.sb_6932_sensor_settings_hcho_calibration)
    SeekBar sb6932SensorSettingsHchoCalibration;
    @BindView(R.id.tv_6932_sensor_settings_hcho_bias)
    TextView tv6932SensorSettingsHchoBias;
    @BindView(R.id.sb_6932_sensor_settings_hcho_bias)
    SeekBar sb6932SensorSettingsHchoBias;

    @BindView(R.id.tv_6932_sensor_settings_temp_bias)
    TextView tv6932SensorSettingsTempBias;
    @BindView(R.id.sb_6932_sensor_settings_temp_bias)
    SeekBar sb6932SensorSettingsTempBias;

    @BindView(R.id.tv_6932_sensor_settings_pm25_bias)
    TextView tv6932SensorSettingsPm25Bias;
    @BindView(R.id.sb_6932_sensor_settings_pm25_bias)
    SeekBar sb6932SensorSettingsPm25Bias;

    @BindView(R.id.tv_6932_sensor_settings_pm25_calibration)
    TextView tv6932SensorSettingsPm25Calibration;
    @BindView(R.id.sb_6932_sensor_settings_pm25_calibration)
    SeekBar sb6932SensorSettingsPm25Calibration;

    public static Device6932SensorSettingsFragment newInstance() {
        return new Device6932SensorSettingsFragment();
    }

    /**
     * The English symbols fix the decimal separator to a dot, so the HCHO bias label can be read
     * back with Float.parseFloat whatever the device locale. The pattern rounds to two decimals.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    // Snaps the slider position to a 0.5 step temperature offset, limited to -5..5
    private float getTempShowValue(int progress) {
        // Progress 50 is the zero point and each step is 0.1, so progress 57 gives 0.7 before
        // snapping.
        float temp = (progress - 50) / 10f;
        // Integer division truncates toward zero. Stepping one toward zero first keeps a whole
        // value on itself: progress 60 gives 0 and snaps to 1.0; progress 47 gives 0, not -1.
        int hasTemp = (progress - 50 - Integer.signum(progress - 50)) / 10;
        // Positive offsets round up to the next half: 0.3 and 0.5 become 0.5, and 0.7 becomes 1.0
        // (hasTemp is 0; 0.7 minus 0.5 is above zero, so hasTemp goes to 1). A temp of exactly 0
        // skips both branches and is returned as 0.
        if (temp > 0) {
            if (temp - (hasTemp + 0.5f) > 0) {
                hasTemp++;
                temp = hasTemp;
            } else {
                temp = hasTemp + 0.5f;
            }
            // The cap holds the result at 5 if progress runs past 100.
            if (temp > 5f) {
                temp = 5f;
            }
        } else if (temp < 0) {
            // Mirror of the positive case: progress 43 gives -0.7, which is below -0.5, so hasTemp
            // drops to -1 and -1.0 is returned; -0.3 gives -0.5.
            if (temp - (hasTemp - 0.5f) < 0) {
                hasTemp--;
                temp = hasTemp;
            } else {
                temp = hasTemp - 0.5f;
            }
            if (temp < -5f) {
                temp = -5f;
            }
        }
        return temp;
    }

    /**
     * Progress 300 shows 0%, and each 10 steps adds 1%. Integer division drops the rest toward
     * zero, so 315 shows 1% and 285 shows -1%. The number shown is exactly what the release
     * handler sends.
     */
    private void setTvHchoCalibration(int progress) {
        int value = progress - 300;
        tv6932SensorSettingsHchoCalibration.setText(String.valueOf(value / 10).concat("%"));
    }

    private void setTvHchoBias(int progress) {
        // Progress 200 is zero and each step is 0.001, so progress 250 shows 0.05 followed by the
        // unit.
        int value = progress - 200;
        float bias = value / 1000f;
        tv6932SensorSettingsHchoBias.setText(mDecimalFormat.format(bias).concat(getString(R.string.unit_mg_m3)));
    }

    private void initViewModel() {
        // activity comes from BaseFragment, and using it as the owner gives the activity-scoped
        // instance. The observer is tied to this fragment's lifecycle, and the settings requested
        // next are expected to come back through that LiveData into setViewByData.
        mViewModel = new ViewModelProvider(activity).get(Activity6932ViewModel.class);
        mViewModel.getSettingPageDataLiveData().observe(this, this::setViewByData);
        mViewModel.requestDeviceSettings();
    }

    private void setViewByData(Activity6932ViewModel.DeviceSettings deviceSettings) {
        // A null value leaves the sliders and labels as they are.
        if (deviceSettings == null)
            return;
        Activity6932ViewModel.DeviceSettings.SensorSettings sensorSettings = deviceSettings.getSensorSettings();
        // Each raw value is read as a signed 8-bit number before scaling, so an int 254 would
        // become -2.
        float hchoCalibration = (byte) sensorSettings.getFormaldehydeFineTuning();
        float hchoBias = (byte) sensorSettings.getFormaldehydeSensorBias();
        // The raw temperature bias counts half degrees: raw 3 gives 1.5, slider progress 65, and
        // the label 1.5 followed by the unit.
        float tempBias = ((byte) sensorSettings.getTempSensorBias()) / 2.0f;
        float pm25Bias = (byte) sensorSettings.getPm25Bias();
        float pm25Calibration = (byte) sensorSettings.getPm25FineTuning();

        // Calibration c maps to progress 300 + 10c, so c = 2 gives 320 and the label 2%, which the
        // release handler would send back as 2. setProgress here calls onProgressChanged with
        // fromUser false, which clears isTracking and leaves the label to this method.
        sb6932SensorSettingsHchoCalibration.setProgress((int) (300 + hchoCalibration * 10));
        setTvHchoCalibration((int) (300 + hchoCalibration * 10));

        // Bias b maps to progress 200 + 10b, and setTvHchoBias divides by 1000. So b = 5 gives
        // progress 250 and 0.05, and the release handler multiplies by 100 to get back to 5.
        sb6932SensorSettingsHchoBias.setProgress((int) (200 + hchoBias * 10));
        setTvHchoBias((int) (200 + hchoBias * 10));

        sb6932SensorSettingsTempBias.setProgress((int) (50 + tempBias * 10));
        tv6932SensorSettingsTempBias.setText(String.valueOf(tempBias).concat(getString(R.string.unit_temp_c)));

        // Pm25 bias uses one step per unit around progress 50. This label is written from the
        // float (for example 3.0), while the listener writes whole numbers (3). The release
        // handler parses with Integer.parseInt and only runs after a user change has rewritten the
        // label.
        sb6932SensorSettingsPm25Bias.setProgress((int) (50 + pm25Bias));
        tv6932SensorSettingsPm25Bias.setText(String.valueOf(pm25Bias).concat(getString(R.string.unit_ug_m3)));

        // Calibration c maps to progress 300 + 10c. As with the pm25 bias, this label comes from
        // the float, and only a user drag rewrites it in the whole-number form the release handler
        // parses.
        sb6932SensorSettingsPm25Calibration.setProgress((int) (300 + pm25Calibration * 10));
        tv6932SensorSettingsPm25Calibration.setText(String.valueOf(pm25Calibration).concat("%"));
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6932_sensor_settings;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle arguments) {
        initViewModel();

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_back).F(ok -> onBack());
        // Every listener follows one pattern. onProgressChanged records whether the latest change
        // came from the user and, if so, rewrites the label. onStopTrackingTouch sends only when
        // that flag is set, then clears it. A touch that moves nothing, or a programmatic
        // setProgress after the drag, sends nothing.
        sb6932SensorSettingsHchoCalibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isTracking = fromUser;
                if (fromUser) {
                    setTvHchoCalibration(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTracking) {
                    isTracking = false;

                    // The label holds whole percent, so stripping the % leaves an integer such as
                    // 2 or -1.
                    String val = tv6932SensorSettingsHchoCalibration.getText().toString().replace("%", "");
                    int value = Integer.parseInt(val);
                    mViewModel.setHchoCalibration(value);
                }
            }
        });
        sb6932SensorSettingsHchoBias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isTracking = fromUser;
                if (fromUser) {
                    setTvHchoBias(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTracking) {
                    isTracking = false;

                    String unit = getString(R.string.unit_mg_m3);
                    String val = tv6932SensorSettingsHchoBias.getText().toString().replace(unit, "");
                    float valueFloat = Float.parseFloat(val);
                    // Back to the raw bias: 0.05 times 100 gives 5, matching progress 200 + 10 × 5
                    // in setViewByData.
                    int value = (int) (valueFloat * 100);
                    mViewModel.setHchoBias(value);
                }
            }
        });
        sb6932SensorSettingsTempBias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isTracking = fromUser;
                if (fromUser) {
                    // Unlike the other sliders, this label shows the snapped half-degree value
                    // rather than the raw position.
                    float temp = getTempShowValue(progress);

                    tv6932SensorSettingsTempBias.setText(String.valueOf(temp).concat(getString(R.string.unit_temp_c)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTracking) {
                    isTracking = false;

                    String unit = getString(R.string.unit_temp_c);
                    String val = tv6932SensorSettingsTempBias.getText().toString().replace(unit, "");
                    float valueFloat = Float.parseFloat(val);
                    // Half degrees again: 1.5 becomes raw 3, the inverse of the division by 2 in
                    // setViewByData.
                    int value = (int) (valueFloat * 2f);
                    mViewModel.setTempBias(value);
                }
            }
        });
        sb6932SensorSettingsPm25Bias.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isTracking = fromUser;
                if (fromUser) {
                    // One unit per step: progress 53 shows 3 and progress 47 shows -3.
                    tv6932SensorSettingsPm25Bias.setText(String.valueOf(progress - 50).concat(getString(R.string.unit_ug_m3)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTracking) {
                    isTracking = false;

                    String unit = getString(R.string.unit_ug_m3);
                    String val = tv6932SensorSettingsPm25Bias.getText().toString().replace(unit, "");
                    // Parses the whole number written by onProgressChanged.
                    int value = Integer.parseInt(val);
                    mViewModel.setPm25Bias(value);
                }
            }
        });
        sb6932SensorSettingsPm25Calibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isTracking = fromUser;
                if (fromUser) {
                    // Same scale as setTvHchoCalibration: 10 steps per percent, truncated toward
                    // zero.
                    tv6932SensorSettingsPm25Calibration.setText(String.valueOf((progress - 300) / 10).concat("%"));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTracking) {
                    isTracking = false;

                    String val = tv6932SensorSettingsPm25Calibration.getText().toString().replace("%", "");
                    int value = Integer.parseInt(val);
                    mViewModel.setPm25Calibration(value);
                }
            }
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }
}
