/*
 * Shows and edits the timing settings of one side of a device, picked by the argument given to
 * newFragment. It watches the query-setting LiveData of the view model shared through the
 * activity, and fills in the appointment count, the master switch, the mode radio group and the
 * interval card from each non-null bean. User actions go back to that view model: mode changes
 * after a confirm dialog, and switch toggles as the whole bean. Other actions open the interval
 * editor or the appointments list. mSettingsData keeps the last bean received, and most listeners
 * that need it do nothing until one has arrived.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Query8615SettingBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8615SettingsBinding;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;
import com.pritarel.core.view.SwitchButton;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import app.resources.ViewIds;

import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class Device8615TimingSettingsFragment extends BaseFragment<FragmentDevice8615SettingsBinding> {

    /**
     * Bundle key written by newFragment and read back in initData.
     */
    private static final String ARG_8615_LEFT_RIGHT_TYPE = "ARG_8615_LEFT_RIGHT_TYPE";

    private Activity8615ViewModel mViewModel;

    /**
     * Only 0 selects the first side; every branch treats any other value as the second side.
     */
    private int mLeftRightType;//0.左侧 1.右侧

    /**
     * Null until the first non-null emission. The master switch listener changes this same object
     * in place before sending it to the view model.
     */
    private Query8615SettingBean mSettingsData;

    public static Device8615TimingSettingsFragment newFragment(int leftRightType) {
        Bundle args = new Bundle();
        args.putInt(ARG_8615_LEFT_RIGHT_TYPE, leftRightType);
        Device8615TimingSettingsFragment fragment = new Device8615TimingSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments the field keeps its default of 0, the first side.
            mLeftRightType = getArguments().getInt(ARG_8615_LEFT_RIGHT_TYPE, 0);
        }
        initViewModel();
    }

    private void initViewModel() {
        // Scoped to the host activity, so every caller that asks that activity for this class gets
        // the same view model instance.
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
        mViewModel.getQuerySettingLiveData().observe(this, this::setViewSettingsStatus);
        // Side 0 picks one of two left titles, depending on is8615S(). Any other side always gets
        // the right title.
        binding.tv8615WifiSettings.setText(getString(mLeftRightType == 0 ? (mViewModel.is8615S() ? R.string.titleLeft8615S : R.string.titleLeft) : R.string.titleRight));
    }

    private void setViewSettingsStatus(Query8615SettingBean querySettingBean) {
        // Null emissions are ignored, so the screen and mSettingsData keep their previous values.
        if (querySettingBean != null) {
            mSettingsData = querySettingBean;
            if (mLeftRightType == 0) {
                int getlAppointNum = mSettingsData.getlAppointNum();
                binding.tv8615WifiSettingsReverseCount.setText(getString(R.string.appointCountFormat, String.valueOf(getlAppointNum)));
                // Only the exact string "1" counts as on. Null or any other value shows the switch
                // off.
                binding.swb8615WifiTotalSettingTiming.setChecked("1".equals(mSettingsData.getlIsOpen()), false);
            } else {
                int getrAppointNum = mSettingsData.getrAppointNum();
                binding.tv8615WifiSettingsReverseCount.setText(getString(R.string.appointCountFormat, String.valueOf(getrAppointNum)));
                binding.swb8615WifiTotalSettingTiming.setChecked("1".equals(mSettingsData.getrIsOpen()), false);
            }

            // Only mode 1 means interval. For example, getlMode() returning 0 or 2 gives false,
            // checks the second radio button and shows the reverse card instead of the interval
            // card.
            boolean isInterval = (mLeftRightType == 0 ? mSettingsData.getlMode() : mSettingsData.getrMode()) == 1;
            if (isInterval) {
                // Calling check() fires the radio group listener. Neither button is pressed here,
                // so that listener only updates the card visibility and opens no dialog.
                binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode1.getId());
            } else {
                binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode2.getId());
            }
            binding.cv8621WifiSettingsInterval.setVisibility(isInterval ? View.VISIBLE : View.GONE);
            binding.cv8615WifiSettingsReverse.setVisibility(isInterval ? View.GONE : View.VISIBLE);

            Device8621SettingsBean.IntervalBean interval = mLeftRightType == 0 ? mSettingsData.getlInterval() : mSettingsData.getrInterval();
            // A missing interval shows placeholders but leaves the interval switch in its previous
            // state.
            if (interval == null) {
                binding.tv8621WifiSettingsIntervalTime.setText(R.string.emptyValue);
                binding.tv8621WifiSettingsIntervalFre.setText(R.string.emptyValue);
                binding.tv8621WifiSettingsIntervalDuration.setText(R.string.emptyValue);
            } else {
                binding.sb8621WifiSettingsInterval.setChecked("1".equals(interval.getIsOpen()), false);
                binding.tv8621WifiSettingsIntervalTime.setText(interval.getOpenTime());
                binding.tv8621WifiSettingsIntervalFre.setText(interval.getFrequency());
                // The duration must be a numeric string. It is parsed as a long before formatting,
                // so non-numeric text would throw NumberFormatException.
                if (!TextUtils.isEmpty(interval.getDuration())) {
                    binding.tv8621WifiSettingsIntervalDuration.setText(AppUtils.formatDuration(Long.parseLong(interval.getDuration()), getContext()));
                } else {
                    binding.tv8621WifiSettingsIntervalDuration.setText(R.string.emptyValue);
                }
            }
        }
    }

    @Override
    public void initView() {
        // Adapts the shared settings layout: hides the name/MAC card and the delete entry, and
        // shows the back button and the mode card.
        getUiDelegate().gone(binding.includeLayoutNameMac.cvDeviceSettingsNameMac);
        getUiDelegate().gone(binding.tv8615WifiSettingsDelete);
        getUiDelegate().visible(binding.iv8615SettingBack);
        getUiDelegate().visible(binding.cv8621WifiSettingsTimeMode);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    public void setListener() {

        rxClickById(binding.iv8615SettingBack)
                .subscribe(o -> backSelf());

        binding.rb8621WifiSettingsTimeMode.setOnCheckedChangeListener((group, checkedId) -> {
            // isPressed tells a user tap apart from programmatic check() calls, such as from
            // setViewSettingsStatus or onCancel. Only a tap asks for confirmation before the mode
            // is sent.
            if (binding.rb8621WifiSettingsTimeMode1.isPressed() || binding.rb8621WifiSettingsTimeMode2.isPressed()) {
                new TwoFieldDialog((BaseActivity) getActivity())
                        .setTitle(getString(R.string.modeDialogTitle))
                        .setMessage(getString(R.string.modeDialogMessage))
                        .setConfirmText(getString(R.string.modeDialogConfirm))
                        .setCancelText(getString(R.string.modeDialogCancel))
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // checkedId is captured from the listener call that opened this
                                // dialog.
                                boolean isInterval = (binding.rb8621WifiSettingsTimeMode1.getId() == checkedId);
                                binding.cv8621WifiSettingsInterval.setVisibility(isInterval ? View.VISIBLE : View.GONE);
                                binding.cv8615WifiSettingsReverse.setVisibility(isInterval ? View.GONE : View.VISIBLE);
                                mViewModel.updateBleyMode(mLeftRightType, isInterval);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                // Cancelling checks the other button to undo the user's choice.
                                // That check() calls this listener again, and when neither button
                                // reports pressed it only resets the cards.
                                if (checkedId == binding.rb8621WifiSettingsTimeMode1.getId()) {
                                    binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode2.getId());
                                } else {
                                    binding.rb8621WifiSettingsTimeMode.check(binding.rb8621WifiSettingsTimeMode1.getId());
                                }
                            }
                        }).show();
            } else {
                boolean isInterval = (binding.rb8621WifiSettingsTimeMode1.getId() == checkedId);
                binding.cv8621WifiSettingsInterval.setVisibility(isInterval ? View.VISIBLE : View.GONE);
                binding.cv8615WifiSettingsReverse.setVisibility(isInterval ? View.GONE : View.VISIBLE);
            }
        });

        // Returning true consumes every touch, so the switch never toggles by itself. Lifting the
        // finger opens the interval editor with the current side's interval, which may be null.
        binding.sb8621WifiSettingsInterval.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mSettingsData != null) {
                goToFragment(Device8615SetIntervalFragment.newFragment(mLeftRightType, mLeftRightType == 0 ? mSettingsData.getlInterval() : mSettingsData.getrInterval()));
            }
            return true;
        });

        // Tapping the interval card opens the same editor as the switch above.
        rxClickById(binding.cv8621WifiSettingsInterval)
                .subscribe(o -> {
                    if (mSettingsData != null) {
                        goToFragment(Device8615SetIntervalFragment.newFragment(mLeftRightType, mLeftRightType == 0 ? mSettingsData.getlInterval() : mSettingsData.getrInterval()));
                    }
                });

        binding.swb8615WifiTotalSettingTiming.setOnCheckedChangeListener(new SwitchButton.SwitchCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The bean is changed in place, then the whole bean is sent along with the side.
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

        binding.ll8615WifiSettingReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the master switch is off, a notice is shown and the appointments list is
                // not opened.
                if (showTimingLimitDialog(binding.swb8615WifiTotalSettingTiming.isChecked())) {
                    return;
                }
                // A fresh query is requested before the list opens. add keeps this fragment
                // underneath, where backSelf in the new fragment's flow is not involved.
                mViewModel.queryBlywEquipment();
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim).add(ViewIds.fragmentContainer, Device8615AppointsFragment.newFragment(mLeftRightType)).commit();
            }
        });
    }

    //左右同时、左、右预约未打开限制
    private boolean showTimingLimitDialog(boolean isChecked) {
        // Returns false, so the caller goes on, when the switch is on or the host is not a
        // BaseActivity. Returns true only after the dialog is shown.
        if (isChecked || !(getActivity() instanceof BaseActivity)) {
            return false;
        }
        new TwoFieldDialog((BaseActivity) getActivity())
                .setMessage(getString(R.string.timingLimitMessage))
                .setConfirmText(getString(R.string.timingLimitConfirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {
                    // Confirm takes no action here; only onCancel dismisses the dialog explicitly.
                    @Override
                    public void onConfirm(Dialog dialog) {
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    @Override
    public int getTitleBarId() {
        // Returns 0 for the title bar id; the layout's own back icon is used for navigation.
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        // Returns true, paired with onBack below, which removes this fragment.
        return true;
    }

    @Override
    public FragmentDevice8615SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8615SettingsBinding.inflate(inflater, container, false);
    }

    private void backSelf() {
        // Removes only this fragment with the same animations used to add screens, leaving
        // whatever lies beneath it in the container.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim).remove(this).commit();
    }

    @Override
    public void onBack() {
        backSelf();
    }
}
