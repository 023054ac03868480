/*
 * Shows the device's feeder settings and switches between an interval card and a timing card to
 * match the settings held by the activity-scoped Activity8689ViewModel. initData gets the view
 * model and observes its settings LiveData, so each new value redraws the screen through
 * setRelativeUi. User actions go back to the view model (feed mode, timing on/off, appointment
 * request) or open child fragments for the interval editor and the appointment list. The radio
 * group is also set in code, so its listener uses isPressed to tell a user tap from a redraw.
 */
package com.pritarel.core.ui.home.fragment.wp8689.feed;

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
import app.util.StatusBarUtil;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8689FeederBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

@SuppressLint("NonConstantResourceId")
public class Device8689FeederFragment extends BaseFragment<FragmentDevice8689FeederBinding> {

	/**
	 * Scoped to the hosting activity, so this screen and Device8689SetIntervalFragment share the
	 * same settings state.
	 */
	private Activity8689ViewModel mViewModel;

	@Override
	public FragmentDevice8689FeederBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
		return FragmentDevice8689FeederBinding.inflate(inflater, parent, false);
	}

	@Override
	public int getTitleBarId() {
		return 0;
	}

	private void initViewModel() {
		mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
		// Bound to this fragment's lifecycle, so setRelativeUi runs for each settings value
		// delivered while the fragment is active.
		mViewModel.getSettingsLiveData().observe(this, this::setRelativeUi);
	}

	@Override
	public void initData(Bundle savedInstance) {
		initViewModel();
	}

	@Override
	public void initView() {
		// The status bar turns dark on entry, and onBack turns it light again.
		StatusBarUtil.setDarkStatusBar(activity);
	}

	@Override
	public void onBack() {
		StatusBarUtil.setLightStatusBar(activity);
		AlarmTimeUtils.removeFragment(this);
	}

	@SuppressLint({"CheckResult", "ClickableViewAccessibility"})
	@Override
	public void setListener() {
		rxClickById(ViewIds.resIdFeederBack)
				.subscribe(o -> onBack());
		// This fires both for taps and for the check() calls in setRelativeUi and onCancel; only a
		// pressed button leads to the confirmation dialog.
		binding.rg8689FeederTimeMode.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			// A change made by the user has to be confirmed first
			if (binding.rb8689FeederTimeMode1.isPressed()
					|| binding.rb8689FeederTimeMode2.isPressed()) {
				new TwoFieldDialog((BaseActivity) getActivity())
						.setTitle(getString(R.string.resIdModeSwitchTitle))
						.setMessage(getString(R.string.resIdModeSwitchMessage))
						.setConfirmText(getString(R.string.resIdModeSwitchConfirm))
						.setCancelText(getString(R.string.resIdModeSwitchCancel))
						.setListener(new TwoFieldListener() {
							@Override
							public void onCancel(Dialog dialog) {
								// Cancel re-checks the other button to undo the tap, e.g. tapping
								// interval and cancelling checks timing again. That check is not a
								// press, so it only swaps the cards back.
								if (checkedId == ViewIds.resIdFeederIntervalMode) {
									binding.rg8689FeederTimeMode.check(ViewIds.resIdFeederTimingMode);
								} else {
									binding.rg8689FeederTimeMode.check(ViewIds.resIdFeederIntervalMode);
								}
							}

							@Override
							public void onConfirm(Dialog dialog) {
								// Mode codes are 1 for interval and 0 for timing, the same values
								// that setRelativeUi tests with mode == 1.
								boolean isInterval = (ViewIds.resIdFeederIntervalMode == checkedId);

								binding.cv8689FeederInterval.setVisibility(isInterval ? View.VISIBLE : View.GONE);
								binding.cv8689FeederTiming.setVisibility(isInterval ? View.GONE : View.VISIBLE);

								mViewModel.updateFeedMode(isInterval ? 1 : 0);
							}
						})
						.show();
				return;
			}
			// Changes made in code only sync card visibility and send nothing to the view model.
			boolean isInterval = (ViewIds.resIdFeederIntervalMode == checkedId);
			binding.cv8689FeederInterval.setVisibility(isInterval ? View.VISIBLE : View.GONE);
			binding.cv8689FeederTiming.setVisibility(isInterval ? View.GONE : View.VISIBLE);
		});

		// Returning true consumes every touch, so the switch never toggles itself; lifting the
		// finger opens the interval editor with the current interval instead.
		binding.swb8689FeederInterval.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				goToFragment(Device8689SetIntervalFragment.newFragment(mViewModel.getSettingsLiveData().getValue().getInterval()));
			}
			return true;
		});
		rxClickById(binding.cv8689FeederInterval).subscribe(o -> goToFragment(Device8689SetIntervalFragment.newFragment(mViewModel.getSettingsLiveData().getValue().getInterval())));

		binding.swb8689FeederTiming.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// When offline, the offline dialog is shown and no update is sent.
			if (!isOnLine()) {
				return;
			}
			mViewModel.updateFeedIsOpen(isChecked ? "1" : "0");
		});

		rxClickById(ViewIds.resIdFeederTiming).subscribe(o -> {
			// The timing-limit check comes before the connectivity check; appointments are
			// requested from the view model before the list fragment is pushed.
			if (showTimingLimitDialog(binding.swb8689FeederTiming.isChecked())) return;
			if (!isOnLine()) {
				return;
			}
			mViewModel.requestFeedAppoints();
			goToFragment(Device8689FeedAppointsFragment.newFragment());
		});
	}

	@Override
	public boolean monitorBackKey() {
		return true;
	}

	/**
	 * The appointment count is always refreshed. Mode 1 shows the interval card, and any other
	 * mode shows the timing card with its switch set from isFeed == 1. A null interval bean or an
	 * empty duration shows the empty-value placeholder. Duration is stored as a seconds string and
	 * formatted by AppUtils.formatDuration.
	 */
	private void setRelativeUi(Device8689SettingsBean data) {
		binding.tv8689FeederTimingCount.setText(String.valueOf(data.getFeedAppointsNum()));

		int mode = data.getMode();
		if (mode == 1) {
			binding.rg8689FeederTimeMode.check(ViewIds.resIdFeederIntervalMode);
			Device8621SettingsBean.IntervalBean intervalBean = data.getInterval();
			binding.cv8689FeederInterval.setVisibility(View.VISIBLE);
			binding.cv8689FeederTiming.setVisibility(View.GONE);
			if (intervalBean == null) {
				binding.tv8689FeederIntervalTime.setText(R.string.resIdEmptyValue);
				binding.tv8689FeederIntervalFre.setText(R.string.resIdEmptyValue);
				binding.tv8689FeederIntervalDuration.setText(R.string.resIdEmptyValue);
			} else {
				binding.swb8689FeederInterval.setChecked("1".equals(intervalBean.getIsOpen()), false);
				binding.tv8689FeederIntervalTime.setText(intervalBean.getOpenTime());
				binding.tv8689FeederIntervalFre.setText(intervalBean.getFrequency());
				if (!TextUtils.isEmpty(intervalBean.getDuration())) {
					binding.tv8689FeederIntervalDuration.setText(AppUtils.formatDuration(
							Long.parseLong(intervalBean.getDuration()), getContext()));
				} else {
					binding.tv8689FeederIntervalDuration.setText(R.string.resIdEmptyValue);
				}
			}
		} else {
			binding.cv8689FeederInterval.setVisibility(View.GONE);
			binding.cv8689FeederTiming.setVisibility(View.VISIBLE);
			binding.swb8689FeederTiming.setChecked(data.getIsFeed() == 1, false);
			binding.rg8689FeederTimeMode.check(ViewIds.resIdFeederTimingMode);
		}
	}

	/**
	 * Returns false and asks the hosting Device8689Activity to show its offline dialog when the
	 * view model reports no connection.
	 */
	private boolean isOnLine() {
		if (!mViewModel.isConnected()) {
			((Device8689Activity) getActivity()).showOfflineDialog(true);
			return false;
		}
		return true;
	}

	/**
	 * Returns true after showing a one-button message only when the timing switch is off and the
	 * host is a BaseActivity; in every other case it returns false so the caller goes on.
	 */
	private boolean showTimingLimitDialog(boolean status) {
		if (status || !(getActivity() instanceof BaseActivity)) return false;
		new TwoFieldDialog((BaseActivity) getActivity())
				.setMessage(getString(R.string.resIdTimingLimitMessage))
				.setConfirmText(getString(R.string.resIdTimingLimitConfirm))
				.setCancelText("")
				.setListener(new TwoFieldListener() {
					@Override
					public void onCancel(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onConfirm(Dialog dialog) {
					}
				})
				.show();
		return true;
	}

	public static Device8689FeederFragment newFragment() {
		return new Device8689FeederFragment();
	}
}
