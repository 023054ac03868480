/*
 * Edits interval feeding settings (on/off, open time, frequency, duration) and submits them
 * through the activity-scoped Activity8689ViewModel. newFragment puts the IntervalBean in the
 * arguments, and initView works on argData.clone() held in mData. The time and option pickers
 * write each choice both to its label and to mData. Confirm validates mData, calls
 * updateIntervalMode and removes the fragment. initPickView reads mData, so a default bean is
 * created first when no argument was passed.
 */
package com.pritarel.core.ui.home.fragment.wp8689.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ToastUtil;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622SetIntervalBinding;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

@SuppressLint("NonConstantResourceId")
public class Device8689SetIntervalFragment extends BaseFragment<FragmentDevice8622SetIntervalBinding> {

	private static final String DEVICE_8621_INTERVAL_SETTING_ARG = "device_8621_interval_setting_arg";

	/**
	 * Holds the last picked time so the time picker reopens at it.
	 */
	private final Calendar mSelectDate = Calendar.getInstance();

	private TimePickerView mTpvDailyAdd;
	private Activity8689ViewModel mViewModel;
	private Device8621SettingsBean.IntervalBean mData;
	private OptionsPickerView mOpvFeedFreq;
	private OptionsPickerView mOpvDuration;

	/**
	 * Filled from AppUtils.createIntRange(1, 31); a picker option index maps to a frequency
	 * through this list.
	 */
	private final List<Integer> mFeedFreqList = new ArrayList<>();

	@Override
	public FragmentDevice8622SetIntervalBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
		return FragmentDevice8622SetIntervalBinding.inflate(inflater, parent, false);
	}

	@Override
	public int getTitleBarId() {
		return 0;
	}

	private void initPickView() {
		// 日期选择
		mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v12) -> {
			mSelectDate.setTime(date);
			String time = DateUtils.formatDate(date, "HH:mm");
			binding.tv8622SettingsIntervalTime.setText(time);
			// The label shows only HH:mm, but mData gets the full date with ":00" added, e.g.
			// "yyyy/MM/dd 08:30:00".
			mData.setOpenTime(DateUtils.formatDate(date, "yyyy/MM/dd HH:mm").concat(":00"));
		}).setType(new boolean[]{false, false, false, true, true, false})
				.setLineSpacingMultiplier(2.0F)
				.isDialog(true)
				.build();

		mFeedFreqList.clear();
		mFeedFreqList.addAll(AppUtils.createIntRange(1, 31));
		int defaultSelected = 0;
		if (null != mData.getFrequency()) {
			// Preselects the stored frequency by finding its value in the list.
			defaultSelected = mFeedFreqList.indexOf(Integer.parseInt(mData.getFrequency()));
		}
		mOpvFeedFreq = new OptionsPickerBuilder(getActivity(),
				new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						String night = String.valueOf(mFeedFreqList.get(options1));
						binding.tv8622SettingsIntervalFre.setText(night);
						mData.setFrequency(night);
					}
				}).setSelectOptions(defaultSelected)
				.isDialog(true)
				.build();
		mOpvFeedFreq.setPicker(mFeedFreqList);

		// Splits stored seconds into picker positions. For example, 93780 s gives days 1, hours 26
		// - 24 = 2 and minutes 1563 - 1560 = 3.
		long days = 0, hours = 0, minutes = 0;
		if (!TextUtils.isEmpty(mData.getDuration())) {
			long originSeconds = Long.parseLong(mData.getDuration());
			days = TimeUnit.SECONDS.toDays(originSeconds);
			hours = TimeUnit.SECONDS.toHours(originSeconds) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(originSeconds));
			minutes = TimeUnit.SECONDS.toMinutes(originSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(originSeconds));
		}
		mOpvDuration = new OptionsPickerBuilder(getActivity(),
				new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						// Column indices are used directly as amounts, which holds because every
						// duration column starts at 0. Picking 1, 2 and 3 gives 86400 + 7200 + 180
						// = 93780 s.
						long newSeconds = options1 * 86400L
								+ options2 * 3600L
								+ options3 * 60L;
						mData.setDuration(String.valueOf(newSeconds));
						// Zero seconds shows the placeholder, and confirm rejects "0".
						if (newSeconds == 0) {
							binding.tv8622SettingsIntervalDuration.setText(R.string.resIdEmptyValue);
						} else {
							binding.tv8622SettingsIntervalDuration.setText(AppUtils.formatDuration(newSeconds, getContext()));
						}
					}
				}).setLabels(getString(R.string.resIdUnitDay), getString(R.string.resIdUnitHour), getString(R.string.resIdUnitMinute))
				.isDialog(true)
				.setSelectOptions((int) days, (int) hours, (int) minutes)
				.build();
		// Duration columns run 0–30 days, 0–23 hours and 0–59 minutes.
		mOpvDuration.setNPicker(AppUtils.createIntRange(0, 30), AppUtils.createIntRange(0, 23), AppUtils.createIntRange(0, 59));
	}

	private void initViewModel() {
		mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
	}

	@Override
	public void initData(Bundle savedInstance) {

	}

	@Override
	public void initView() {
		if (getArguments() != null) {
			// The argument can be null because the feeder screen passes getInterval() as it is,
			// and that value may be null.
			Device8621SettingsBean.IntervalBean argData = getArguments().getParcelable(DEVICE_8621_INTERVAL_SETTING_ARG);
			if (argData != null) {
				mData = argData.clone();
			}
		}

		// Called before the default bean is created, so a missing argument shows placeholders with
		// the switch on.
		setViewStatus(mData);

		if (null == mData) {
			// The new default bean is enabled, matching the switch state that setViewStatus shows
			// for null.
			mData = new Device8621SettingsBean.IntervalBean();
			mData.setIsOpen("1");
		}

		initPickView();
		initViewModel();
	}

	@Override
	public void onBack() {
		backSelf();
	}

	@SuppressLint("CheckResult")
	@Override
	public void setListener() {
		rxClickById(ViewIds.btnClose).subscribe(o -> backSelf());
		rxClickById(ViewIds.btnConfirm).subscribe(o -> {
			// Checks run in order: open time, frequency, then a nonzero duration; the first
			// failure shows a toast and stops.
			if (mData.getOpenTime() == null) {
				ToastUtil.showShortToast(getContext(), getString(R.string.resIdOpenTimeRequired));
				return;
			}
			if (mData.getFrequency() == null) {
				ToastUtil.showShortToast(getContext(), getString(R.string.resIdFrequencyRequired));
				return;
			}
			if (mData.getDuration() == null || "0".equals(mData.getDuration())) {
				ToastUtil.showShortToast(getContext(), getString(R.string.resIdDurationRequired));
				return;
			}
			// The duration has to be longer than frequency * 20 seconds
			long durationL = Long.parseLong(mData.getDuration());
			long maxFreq = Long.parseLong(mData.getFrequency()) * 20;
			if (durationL <= maxFreq) {
				long seconds = TimeUnit.SECONDS.toMinutes(maxFreq);
				ToastUtil.showShortToast(getContext(), getString(R.string.resIdDurationTooShort, String.valueOf(seconds)));
				return;
			}

			// A five-character open time such as "08:30" from an unedited bean becomes today's
			// date in yyyy-MM-dd, a space, then "08:30:00". Times picked here are already longer,
			// so they are left as they are.
			if (mData.getOpenTime().length() == 5) {
				mData.setOpenTime(String.format("%s %s:00",
						DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"),
						mData.getOpenTime()));
			}

			mViewModel.updateIntervalMode(mData);

			backSelf();
		});
		// The switch writes isOpen straight into mData as "1" or "0".
		binding.sb8622SettingsInterval.setOnCheckedChangeListener((buttonView, isChecked) -> mData.setIsOpen(isChecked ? "1" : "0"));
		rxClickById(binding.tv8622SettingsIntervalTime).subscribe(o -> {
			mTpvDailyAdd.setDate(mSelectDate);
			mTpvDailyAdd.show();
		});
		rxClickById(binding.tv8622SettingsIntervalFre).subscribe(o -> mOpvFeedFreq.show());
		rxClickById(binding.tv8622SettingsIntervalDuration).subscribe(o -> mOpvDuration.show());
	}

	@Override
	public boolean monitorBackKey() {
		return true;
	}

	/**
	 * A null bean shows the switch on with placeholders; otherwise the fields are shown from the
	 * bean, with the duration in seconds formatted for display.
	 */
	private void setViewStatus(Device8621SettingsBean.IntervalBean data) {
		if (null == data) {
			binding.sb8622SettingsInterval.setChecked(true, false);
			binding.tv8622SettingsIntervalTime.setText(R.string.resIdEmptyValue);
			binding.tv8622SettingsIntervalFre.setText(R.string.resIdEmptyValue);
			binding.tv8622SettingsIntervalDuration.setText(R.string.resIdEmptyValue);
		} else {
			binding.sb8622SettingsInterval.setChecked("1".equals(data.getIsOpen()), false);
			binding.tv8622SettingsIntervalTime.setText(data.getOpenTime());
			binding.tv8622SettingsIntervalFre.setText(data.getFrequency());
			if (!TextUtils.isEmpty(data.getDuration())) {
				binding.tv8622SettingsIntervalDuration.setText(AppUtils.formatDuration(
						Long.parseLong(data.getDuration()), getContext()));
			} else {
				binding.tv8622SettingsIntervalDuration.setText(R.string.resIdEmptyValue);
			}
		}
	}

	/**
	 * Removes this fragment through the parent fragment manager with custom animations; close,
	 * confirm and onBack all use it.
	 */
	private void backSelf() {
		getParentFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.res_id_enter, R.anim.res_id_exit)
				.remove(this)
				.commit();
	}

	/**
	 * The bean may be null, and initView then handles it with a default.
	 */
	public static Device8689SetIntervalFragment newFragment(Device8621SettingsBean.IntervalBean data) {
		Device8689SetIntervalFragment fragment = new Device8689SetIntervalFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(DEVICE_8621_INTERVAL_SETTING_ARG, data);
		fragment.setArguments(bundle);
		return fragment;
	}
}
