/*
 * Shows and edits a device's settings: name, MAC address, temperature display unit, temperature
 * compensation offset and deletion. It shares the activity-scoped view model with its host,
 * observing settings, name and deletion live data and sending each edit back through view-model
 * calls. mViewModel is set in initData and is read by setListener, the pickers and isOnLine, so
 * initData has to run first. setRelativeUi fills mSettingsData and the cached compensation text
 * that the pickers read later. The compensation list and the settings-derived text share one
 * number format, so a setting can be matched to its picker row by text.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog$Type;

import dao.Device8631RecordsDao;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.InputDialogBuilder;
import dialog.InputDialogListener;

import f.a_2;

import j.b_2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class Device8683SettingsFragment extends BaseFragment {

	@BindView(R.id.tv_device_settings_name)
	TextView tvDeviceSettingsName;

	@BindView(R.id.tv_device_settings_mac)
	TextView tvDeviceSettingsMac;

	@BindView(R.id.tv_8683_setting_delete)
	TextView mTv8683SettingDelete;

	@BindView(R.id.tv_8683_o_temp_unit)
	TextView mTv8683OTempUnit;

	@BindView(R.id.tv_temp_compensate)
	TextView tvTempCompensate;

	/**
	 * Taken from the host activity's ViewModelProvider, so this is the same instance the activity
	 * itself gets.
	 */
	private Activity8683ViewModel mViewModel;

	private final List<String> mSetTempUnitList = new ArrayList<>();
	private final List<String> mTempCompensateList = new ArrayList<>();

	private String mDeviceName;
	/**
	 * Compensation as shown, such as "+1.5", "-0.3" or "0"; used to preselect the matching picker
	 * row.
	 */
	private String mTempCompensate = "0";

	/**
	 * Last settings received; null until the first update, and the unit picker writes the chosen
	 * unit into it.
	 */
	private Device8683SettingsBean mSettingsData;

	private b_2<String> mShowTempUnitPickerView, mOpvTempCompensate;
	/**
	 * English symbols keep the decimal separator a dot in every locale, so the strings parse with
	 * Float.parseFloat and list entries match the settings text.
	 */
	private static final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));

	@Override
	public int getLayoutId() {
		return R.layout.fragment_device_wp_8683_settings;
	}

	@Override
	public int getTitleBarId() {
		return 0;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initViewModel();
	}

	@Override
	public void initView() {
		// The compensation list is filled before its picker is built and handed that list.
		intiTempCompensateList();
		initTempCompensateDialog();
		initShowTempUnitDialog();
	}

	private void initShowTempUnitDialog() {
		mSetTempUnitList.clear();
		mSetTempUnitList.add(getString(R.string.set_0_unit_c));
		mSetTempUnitList.add(getString(R.string.set_0_unit_f));

		// options1 is an index into mSetTempUnitList; its order doubles as the stored unit value,
		// 0 for the first entry and 1 for the second, which setRelativeUi reads back as an index.
		mShowTempUnitPickerView = new a_2(activity, (options1, options2, options3, v) -> {
			mSettingsData.setTempUnit(options1);
			mTv8683OTempUnit.setText(mSetTempUnitList.get(options1));

			isOnLine();
		}).c(true).f(false).j(getString(R.string.set_0_done)).b();
		mShowTempUnitPickerView.C(mSetTempUnitList);
	}

	/**
	 * Builds the compensation choices from -3.0 to 3.0 in steps of 0.1 as one-decimal strings with
	 * an explicit sign.
	 */
	private void intiTempCompensateList() {
		if (mTempCompensateList != null) {
			mTempCompensateList.clear();
		}

		for (float temp = -3.0f; temp <= 3.0f; temp += 0.1f) {
			String tempStr = mDecimalFormat.format(temp);
			// Non-negative values get a "+" prefix, so 1.2f becomes "+1.2"; negative values
			// already carry "-".
			if (!tempStr.contains("-")) {
				tempStr = "+" + tempStr;
			}

			// A value near zero that formats as "-0.0" is shown as plain "0", the same text
			// setRelativeUi uses for zero compensation, so indexOf can find it.
			if ("-0.0".equals(tempStr)) {
				tempStr = "0";
			}
			mTempCompensateList.add(tempStr);
		}
	}

	/**
	 * Returns whether the view model reports a connection; when it does not, asks the host to show
	 * its offline dialog, so this fragment must sit in a Device8683Activity.
	 */
	private boolean isOnLine() {
		if (!mViewModel.isConnected()) {
			((Device8683Activity) getActivity()).showOfflineDialog(true);
			return false;
		}

		return true;
	}

	private void initTempCompensateDialog() {
		mOpvTempCompensate = new a_2(activity, (options1, options2, options3, v) -> {
			// Example: "-0.3" gives isNegative true, substring "0.3" and 3 after scaling, sent as
			// (3, 0); "+1.5" is sent as (15, 1).
			String item = mTempCompensateList.get(options1);
			boolean isNegative = item.contains("-");
			// value is sent in tenths of a degree; type 1 means a positive offset, 0 a negative one
			int tempCom = "0".equals(item) ? 0 : (int) (Float.parseFloat(item.substring(1)) * 10f);

			mViewModel.updateBlbyTempCom(tempCom, isNegative ? 0 : 1);
		}).c(true).f(false).j(getString(R.string.set_0_show_confirm)).b();
		mOpvTempCompensate.C(mTempCompensateList);
	}

	public static Device8683SettingsFragment newFragment() {
		return new Device8683SettingsFragment();
	}

	@Override
	public boolean monitorBackKey() {
		return true;
	}

	@Override
	public void onBack() {
		AppointmentUtils.handleBack(this);
	}

	@SuppressLint("CheckResult")
	@Override
	public void setListener() {
		// The name row opens an input dialog prefilled with the last observed name; empty input
		// only shows a warning toast, and any other text goes to the view model.
		rxClickById(R.id.ll_8683_device_name).F(o -> new InputDialogBuilder(activity).setTitle(getString(R.string.set_0_please_input_name)).setContent(mDeviceName).setConfirmText(getString(R.string.set_0_confirm)).setCancelText(getString(R.string.set_0_cancel)).setListener(new InputDialogListener() {
			@Override
			public void onConfirm(Dialog dialog, String text) {
				if (TextUtils.isEmpty(text)) {
					getUiDelegate().showToast(getString(R.string.device_name_is_empty), ToastDialog$Type.WARN);
				} else {
					mViewModel.updateDeviceName(text);
				}
			}

			@Override
			public void onCancel(Dialog dialog) {

			}
		}).show());

		// Keeps mDeviceName current so the next rename dialog starts from the latest name.
		mViewModel.getDeviceNameLiveData().observe(this, s -> {
			mDeviceName = s;
			tvDeviceSettingsName.setText(s);
		});

		// The MAC is read once here; when it is empty the label keeps its layout text.
		String deviceMac = mViewModel.getDeviceMac();
		if (!TextUtils.isEmpty(deviceMac)) {
			tvDeviceSettingsMac.setText(deviceMac);
		}

		// Deletion asks for confirmation first; the outcome arrives through
		// getDeviceDeleteLiveData, observed in initViewModel.
		rxClickById(R.id.tv_8683_setting_delete).F(o -> new ConfirmDialogBuilder(activity).setTitle(getString(R.string.set_0_we_are_deleting)).setContent(getString(R.string.set_0_delete_devices)).setConfirmText(getString(R.string.set_0_confirm)).setCancelText(getString(R.string.set_0_cancel)).setListener(new ConfirmDialogListener() {
			@Override
			public void onConfirm(Dialog dialog) {
				mViewModel.deleteDevice();
			}

			@Override
			public void onCancel(Dialog dialog) {

			}
		}).show());


		// The unit picker opens only while connected.
		rxClickById(R.id.tv_8683_o_temp_unit).F(o -> {
			if (!isOnLine()) {
				return;
			}

			mShowTempUnitPickerView.w();
			// The row is preselected by matching the label's text; indexOf gives -1 if the label
			// holds text that is in neither entry.
			String currentTempUnit = mTv8683OTempUnit.getText().toString();
			mShowTempUnitPickerView.F(mSetTempUnitList.indexOf(currentTempUnit));
		});

		// Unlike the unit picker, this one opens without a connection check and is preselected
		// from mTempCompensate.
		rxClickById(R.id.ll_temp_compensate).F(o -> {
			mOpvTempCompensate.F(mTempCompensateList.indexOf(mTempCompensate));
			mOpvTempCompensate.w();
		});

	}

	/**
	 * Observers are tied to this fragment's lifecycle, so updates reach it only while that
	 * lifecycle is active.
	 */
	protected void initViewModel() {
		mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
		mViewModel.getSettingsLiveData().observe(this, this::setRelativeUi);
		mViewModel.getDeviceDeleteLiveData().observe(this, isDeleted -> {
			if (isDeleted) {
				// On a successful delete, posts a home-page refresh key, then closes the activity
				// once the success toast's listener runs.
				Device8631RecordsDao.getInstance().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});

				getUiDelegate().showToastWithListener(getString(R.string.set_0_deleted_successfully), ToastDialog$Type.FINISH, d -> activity.finish());
			}
		});
	}

	/**
	 * Applies settings from the view model; a null value clears mSettingsData and leaves the
	 * labels as they were.
	 */
	private void setRelativeUi(Device8683SettingsBean data) {
		mSettingsData = data;
		if (null == mSettingsData) {
			return;
		}

		// getTempUnit is used as a list index, so it must be 0 or 1 to match the two unit entries.
		mTv8683OTempUnit.setText(mSetTempUnitList.get(mSettingsData.getTempUnit()));

		// Compensation comes in tenths with a separate sign type: 15 with type 1 shows "+1.5", 3
		// with type 0 shows "-0.3", and 0 shows "0" whatever the type.
		if (mSettingsData.getComTemperature() != 0) {
			String format = mDecimalFormat.format(mSettingsData.getComTemperature() / 10f);
			if (mSettingsData.getComType() == 1) {
				mTempCompensate = "+" + format;
			} else {
				mTempCompensate = "-" + format;
			}
		} else {
			mTempCompensate = "0";
		}
		tvTempCompensate.setText(mTempCompensate);
	}
}
