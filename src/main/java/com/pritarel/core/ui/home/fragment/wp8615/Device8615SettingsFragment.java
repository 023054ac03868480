/*
 * Shows and edits one device's settings for a single side, chosen by mLeftRightType (0 reads the
 * "l" fields, any other value the "r" fields). The view model is taken from the host activity's
 * ViewModelProvider, so it is shared with that activity. Settings arrive through its query
 * LiveData and are cached in mSettingsData, which the interval, timing-switch and appointment
 * handlers then read and write. initView builds the picker, and initData creates mViewModel.
 * setListener wires the controls and reads mViewModel directly, so initData must run before it.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.util.AppUtils;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Query8615SettingBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8615SettingsBinding;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class Device8615SettingsFragment extends BaseFragment<FragmentDevice8615SettingsBinding> {

    /**
     * Scoped to the activity, so the same instance serves every fragment of that activity that
     * asks for Activity8615ViewModel.
     */
    Activity8615ViewModel mViewModel;

    /**
     * Holds the strings "1" to "30". initPickView appends them, and the picker callback maps a
     * selected index back to one of them.
     */
    private final List<String> mChangeWaterPeriodList = new ArrayList<>();

    /**
     * Stays null until the user picks a value, so the first picker opening has no matching entry
     * to preselect.
     */
    private String mChangeWaterPeriod;
    /**
     * Set by the device-name observer and used as the initial text of the rename dialog.
     */
    private String mDeviceName;
    private OptionsPickerView mOpvSettings;
    /**
     * Latest settings bean, stored only when the model reports the 8615S variant. While it is
     * null, the interval editor and the timing-switch writes do nothing.
     */
    private Query8615SettingBean mSettingsData;
    /**
     * Side selector passed to child fragments and to view-model updates. 0 means the "l" fields
     * and any other value the "r" fields.
     */
    private int mLeftRightType;

    /**
     * The loop runs for i = 1 to 30, so index 4 in the picker is the text "5".
     */
    private void initPickView() {
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add("" + i);
        }
        // Built as a dialog, and only the first-level index is read. The choice is stored and also
        // written to the change-period label.
        mOpvSettings
                = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            String opt1tx = mChangeWaterPeriodList.get(options1);
            // Kept so that showSettingDialog can preselect the same entry next time.
            mChangeWaterPeriod = opt1tx;
            binding.tv8621pChangePeriod.setText(opt1tx);
        }).isDialog(true).build();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);

        // Every new settings emission redraws the whole screen through setViewSettingsStatus.
        mViewModel.getQuerySettingLiveData().observe(this,
                (querySettingBean) -> setViewSettingsStatus(querySettingBean));

        mViewModel.getDeviceDeleteLiveData().observe(this,
                (isDeleted) -> {
                    // Only a true value acts. The event asks homepage subscribers to refresh, and
                    // the FINISH toast closes the activity from its callback.
                    if (isDeleted) {
                        EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                        getUiDelegate().showToast(getString(R.string.deviceDeletedText),
                                ToastDialog.Type.FINISH, (one) -> activity.finish());
                    }
                });

        // The mode card is shown only for the 8615S variant, the same condition
        // setViewSettingsStatus requires.
        if (mViewModel.is8615S()) {
            getUiDelegate().visible(binding.cv8621WifiSettingsTimeMode);
        }
    }

    /**
     * Does nothing for a null bean or a non-8615S device. Otherwise it fills the appointment
     * count, the master timing switch, the mode and the interval card from the fields of the
     * current side.
     */
    private void setViewSettingsStatus(Query8615SettingBean querySettingBean) {
        if (querySettingBean != null && mViewModel.is8615S()) {
            mSettingsData = querySettingBean;
            if (mLeftRightType == 0) {
                int appointNum =
                        querySettingBean.getlAppointNum();
                binding.tv8615WifiSettingsReverseCount
                        .setText(getString(R.string.appointCountText, String.valueOf(appointNum)));
                binding.swb8615WifiTotalSettingTiming
                        .setChecked("1".equals(querySettingBean.getlIsOpen()), false);
            } else {
                int appointNum =
                        querySettingBean.getrAppointNum();
                binding.tv8615WifiSettingsReverseCount
                        .setText(getString(R.string.appointCountText, String.valueOf(appointNum)));
                binding.swb8615WifiTotalSettingTiming
                        .setChecked("1".equals(querySettingBean.getrIsOpen()), false);
            }
            // Mode value 1 selects interval mode and any other value selects appointments. For
            // example, the right side with getrMode() == 2 checks TimeMode2 and shows the reverse
            // card.
            boolean normal = (mLeftRightType == 0
                    ? querySettingBean.getlMode()
                    : querySettingBean.getrMode()) == 1;
            if (normal) {
                // This programmatic check also fires the group listener. With no button pressed,
                // that listener only repeats the card visibility update below.
                binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode1.getId());
            } else {
                binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode2.getId());
            }
            binding.cv8621WifiSettingsInterval.setVisibility(normal ? View.VISIBLE : View.GONE);
            binding.cv8615WifiSettingsReverse.setVisibility(normal ? View.GONE : View.VISIBLE);

            Device8621SettingsBean.IntervalBean interval = mLeftRightType == 0
                    ? querySettingBean.getlInterval()
                    : querySettingBean.getrInterval();
            // With no interval bean, all three interval labels read "not set". The early return
            // leaves the interval switch in whatever state it had before.
            if (interval == null) {
                binding.tv8621WifiSettingsIntervalTime.setText(R.string.notSetText);
                binding.tv8621WifiSettingsIntervalFre.setText(R.string.notSetText);
                binding.tv8621WifiSettingsIntervalDuration.setText(R.string.notSetText);
                return;
            }
            binding.sb8621WifiSettingsInterval
                    .setChecked("1".equals(interval.getIsOpen()), false);
            binding.tv8621WifiSettingsIntervalTime.setText(interval.getOpenTime());
            binding.tv8621WifiSettingsIntervalFre.setText(interval.getFrequency());
            // The duration is a numeric string turned into a long for AppUtils.formatDuration.
            // Long.parseLong throws NumberFormatException on text that is not a number.
            if (!TextUtils.isEmpty(interval.getDuration())) {
                binding.tv8621WifiSettingsIntervalDuration
                        .setText(AppUtils.formatDuration(Long.parseLong(interval.getDuration()), getContext()));
            } else {
                binding.tv8621WifiSettingsIntervalDuration.setText(R.string.notSetText);
            }
        }
    }

    /**
     * Returns true and shows a notice when the master timing switch is off and the host is a
     * BaseActivity, so the caller stops. The confirm button does nothing, and the cancel label is
     * set to an empty string.
     */
    private boolean showTimingLimitDialog(boolean isChecked) {
        if (!isChecked && getActivity() instanceof BaseActivity) {
            new TwoFieldDialog((BaseActivity) getActivity())
                    .setMessage(getString(R.string.timingOffText))
                    .setConfirmText(getString(R.string.timingLimitButtonText))
                    .setCancelText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {

                        }
                    }).show();
            return true;
        }
        return false;
    }

    /**
     * Takes no arguments, so the side selector keeps its default value until code sets it.
     */
    public static Device8615SettingsFragment newFragment() {
        Device8615SettingsFragment fragment = new Device8615SettingsFragment();
        return fragment;
    }

    /**
     * The picker is rebuilt with the given list, and the current value is preselected by position.
     * indexOf returns -1 when nothing has been picked yet. The call is a no-op until initPickView
     * has built the picker.
     */
    private void showSettingDialog(List<String> items, String selectedValue) {
        if (mOpvSettings != null) {
            mOpvSettings.setPicker(items);
            mOpvSettings.setSelectOptions(items.indexOf(selectedValue));
            mOpvSettings.show();
        }
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        // The appointment card starts hidden, and setViewSettingsStatus or the mode listener
        // reveals it later.
        initPickView();
        getUiDelegate().gone(binding.cv8615WifiSettingsReverse);
    }

    @Override
    public void onBack() {
        // Removal goes through AlarmTimeUtils rather than through a direct transaction on this
        // fragment.
        AlarmTimeUtils.removeFragment(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.iv8615SettingBack)
                .subscribe((x) -> activity.onBackPressed());

        rxClickById(binding.includeLayoutNameMac.rlDeviceSettingsName)
                .subscribe(x -> {
                    // The dialog opens pre-filled with the last observed name. Empty input shows a
                    // warning, and only non-empty text is sent to updateDeviceName.
                    new EditDialog(activity).setTitle(getString(R.string.editNameTitle))
                            .setInputText(mDeviceName)
                            .setConfirmText(getString(R.string.confirmText))
                            .setCancelText(getString(R.string.cancelText))
                            .setListener(new EditListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                }

                                @Override
                                public void onConfirm(Dialog dialog, String content) {
                                    if (TextUtils.isEmpty(content)) {
                                        getUiDelegate().showToast(
                                                getString(R.string.nameEmptyText),
                                                ToastDialog.Type.WARN);
                                    } else {
                                        mViewModel.updateDeviceName(content);
                                    }
                                }
                            }).show();
                });

        // Keeps mDeviceName in step with the label, so the rename dialog always starts from the
        // current name.
        mViewModel.getDeviceNameLiveData().observe(this,
                name -> {
                    mDeviceName = name;
                    deviceSettingsNameMacBinding.tvDeviceSettingsName.setText(name);
                });
        // The MAC is read once, and the label is left as it is when the MAC is empty.
        String mac = mViewModel.getDeviceMac();
        if (!TextUtils.isEmpty(mac)) {
            deviceSettingsNameMacBinding.tvDeviceSettingsMac.setText(mac);
        }
        binding.rb8621WifiSettingsTimeMode
                .setOnCheckedChangeListener((group, checkedId) -> {
                    // Only a user tap asks for confirmation; a programmatic check just updates the cards
                    if (binding.rb8621WifiSettingsTimeMode1.isPressed()
                            || binding.rb8621WifiSettingsTimeMode2.isPressed()) {
                        new TwoFieldDialog((BaseActivity) getActivity())
                                .setTitle(getString(R.string.tipsTitle))
                                .setMessage(getString(R.string.switchModeText))
                                .setConfirmText(getString(R.string.confirmText))
                                .setCancelText(getString(R.string.cancelText))
                                .setListener(new TwoFieldListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        // Cancel puts the other button back, so the group again
                                        // matches the mode that was not changed. That check fires
                                        // this listener once more.
                                        if (checkedId == binding.rb8621WifiSettingsTimeMode1.getId()) {
                                            binding.rb8621WifiSettingsTimeMode
                                                    .check(binding.rb8621WifiSettingsTimeMode2.getId());
                                        } else {
                                            binding.rb8621WifiSettingsTimeMode
                                                    .check(binding.rb8621WifiSettingsTimeMode1.getId());
                                        }
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // TimeMode1 means interval mode. The cards are switched
                                        // and the new mode is sent for the current side.
                                        boolean isInterval = binding.rb8621WifiSettingsTimeMode1.getId() == checkedId;
                                        binding.cv8621WifiSettingsInterval
                                                .setVisibility(
                                                        isInterval ? View.VISIBLE : View.GONE);
                                        binding.cv8615WifiSettingsReverse
                                                .setVisibility(
                                                        isInterval ? View.GONE : View.VISIBLE);
                                        mViewModel.updateBleyMode(mLeftRightType, isInterval);
                                    }
                                }).show();
                    } else {
                        // Programmatic checks, from setViewSettingsStatus or a cancel revert, only
                        // sync the cards and send nothing to the device.
                        boolean isInterval = binding.rb8621WifiSettingsTimeMode1.getId() == checkedId;
                        binding.cv8621WifiSettingsInterval
                                .setVisibility(isInterval ? View.VISIBLE : View.GONE);
                        binding.cv8615WifiSettingsReverse
                                .setVisibility(isInterval ? View.GONE : View.VISIBLE);
                    }
                });
        binding.sb8621WifiSettingsInterval
                .setOnTouchListener((view, event) -> {
                    // Returning true consumes every touch, so the switch never toggles in place.
                    // Once settings have arrived, lifting the finger opens the interval editor,
                    // which receives the current side's interval bean. That bean may be null.
                    if (event.getAction() == MotionEvent.ACTION_UP && mSettingsData != null) {
                        goToFragment(Device8615SetIntervalFragment.newFragment(mLeftRightType,
                                mLeftRightType == 0 ? mSettingsData.getlInterval()
                                        : mSettingsData.getrInterval()));
                    }
                    return true;
                });
        // Clicking the card opens the same interval editor as the switch. Clicks before the
        // settings have arrived are ignored.
        rxClickById(binding.cv8621WifiSettingsInterval)
                .subscribe(x -> {
                    if (mSettingsData != null) {
                        goToFragment(Device8615SetIntervalFragment.newFragment(mLeftRightType,
                                mLeftRightType == 0 ? mSettingsData.getlInterval()
                                        : mSettingsData.getrInterval()));
                    }
                });

        // The "1"/"0" flag for the current side is written into the cached bean, and the whole
        // bean is sent. Changes made before any settings have loaded are dropped.
        binding.swb8615WifiTotalSettingTiming
                .setOnCheckedChangeListener(new SwitchButton.SwitchCheckedListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (mSettingsData != null) {
                            if (mLeftRightType == 0) {
                                mSettingsData.setlIsOpen(isChecked ? "1" : "0");
                            } else {
                                mSettingsData.setrIsOpen(isChecked ? "1" : "0");
                            }
                            mViewModel.updateBlywFeedIsOpen(mSettingsData, mLeftRightType);
                        }
                    }
                });

        // Blocked by showTimingLimitDialog while the master timing switch is off. Otherwise the
        // equipment is queried again and the appointments fragment is added over the container,
        // which leaves this fragment beneath it.
        binding.ll8615WifiSettingReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showTimingLimitDialog(
                        binding.swb8615WifiTotalSettingTiming.isChecked())) {
                    return;
                }
                mViewModel.queryBlywEquipment();
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .add(ViewIds.fragmentContainer,
                                Device8615AppointsFragment.newFragment(mLeftRightType))
                        .commit();
            }
        });

        // Confirming only calls deleteDevice. The result comes back through the delete observer in
        // initViewModel.
        rxClickById(binding.tv8615WifiSettingsDelete)
                .subscribe(x -> {
                    new TwoFieldDialog(activity).setTitle(getString(R.string.tipsTitle))
                            .setMessage(getString(R.string.deleteDeviceText))
                            .setConfirmText(getString(R.string.confirmText))
                            .setCancelText(getString(R.string.cancelText))
                            .setListener(new TwoFieldListener() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    mViewModel.deleteDevice();
                                }
                            }).show();
                });

        // Opens the picker with the saved period preselected when there is one.
        rxClickById(binding.ll8621pChangeWater)
                .subscribe(x -> showSettingDialog(mChangeWaterPeriodList, mChangeWaterPeriod));
    }

    @Override
    public FragmentDevice8615SettingsBinding createViewBinding(LayoutInflater inflater,
                                                               ViewGroup container) {
        // attachToRoot is false, so the container does not receive the view here.
        return FragmentDevice8615SettingsBinding.inflate(inflater, container, false);
    }

}
