/*
 * Shows and edits a device's screen settings: a brightness level, an on/off switch and a start–end
 * time period. Current values come from a view model shared with the host activity and are written
 * into the layout. User choices go out as string arrays on the default EventBus, with the command
 * name as the first element. Brightness is stored zero-based but shown one-based, so one is added
 * for display and subtracted before sending. Both the back icon and the system back button remove
 * this fragment from its parent manager.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832ScreenSettingsBinding;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.TimePickerDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class Device6832ScreenSettingsFragment extends BaseFragment<FragmentDevice6832ScreenSettingsBinding> {
    private OnBackPressedCallback mOnBackPressedCallback;

    /**
     * Brightness levels as shown to the user; the picker's wheel index maps into this list.
     */
    private final List<Integer> mScreenBrightList = new ArrayList<>();
    private OptionsPickerView mOpvScreenBright;

    /**
     * Hold the last period picked in the time dialog so it reopens on it; until a pick is made
     * they hold the current time.
     */
    private final Calendar mSelectStartDate = Calendar.getInstance();
    private final Calendar mSelectEndDate = Calendar.getInstance();

    private TimePickerDialog mPeriodTimePicker;

    private Activity6832ViewModel mActivity6832ViewModel;

    public static Device6832ScreenSettingsFragment newFragment() {
        return new Device6832ScreenSettingsFragment();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initViewModel();

        initScreenBrightDialog();

        initStartEndTimeView();
    }

    private void initScreenBrightDialog() {
        mScreenBrightList.addAll(AppUtils.createIntRange(1, 5));

        mOpvScreenBright = new OptionsPickerBuilder(activity, (option1, option2, option3, view) -> {
            // Converts the shown level to the stored zero-based value before sending, so picking
            // entry 3 sends "2".
            int rang = mScreenBrightList.get(option1) - 1;
            EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_BRIGHT", String.valueOf(rang)});
        }).addOnCancelClickListener(v -> {
            // Cancel undoes the live preview written by the change listener, putting the text back
            // to the stored level.
            Integer screenBright = mActivity6832ViewModel.getScreenBright() + 1;
            // Like the click handler, this adds 1 to the stored value to find the matching entry,
            // and falls back to the first entry when it is not found.
            if (!mScreenBrightList.contains(screenBright)) {
                screenBright = mScreenBrightList.get(0);
            }
            binding.tv6831ScreenSettingsBright.setText(String.valueOf(screenBright));
        }).setOptionsSelectChangeListener((option1, option2, option3) -> {
            // Only previews the level while the wheel turns; nothing is sent until a pick is
            // confirmed.
            int rang = mScreenBrightList.get(option1);
            binding.tv6831ScreenSettingsBright.setText(String.valueOf(rang));
        }).setCyclic(true, false, false).setOutSideCancelable(false).setTitleText(getString(R.string.pls_select)).build();
        mOpvScreenBright.setPicker(mScreenBrightList);
    }

    private void initStartEndTimeView() {
        // The type flags turn on only the fourth and fifth columns of the picker.
        mPeriodTimePicker = new TimePickerDialog.Builder(getActivity()).setTitle(getString(R.string.push_time_interval)) // 标题
                .setType(new boolean[]{false, false, false, true, true, false}) // 控制弹出控件
                .setCancelable(true) // 点击外部是否可以消失
                .setVisibleItemCount(5) // 设置显示行数
                .setItemSpacing(2.0f)
                .setDimEnabled(true) // 设置是否显示外部遮罩
                .setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelected(Date startDate, Date endDate) {

                        // Saved so that the next opening of the dialog starts from this period.
                        mSelectStartDate.setTime(startDate);
                        mSelectEndDate.setTime(endDate);

                        String startText = DateUtils.formatDate(startDate, "HH:mm");
                        String endText = DateUtils.formatDate(endDate, "HH:mm");

                        binding.tv6831ScreenSettingsTime.setText(getString(R.string.period, startText, endText));

                        // A new period is sent with the switch's current state, using the same
                        // command as toggling the switch.
                        EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH", binding.swb6831ScreenSettings.isChecked() ? "1" : "0", startText, endText});
                    }

                    @Override
                    public void onTimeChanged(Date startDate, Date endDate) {

                        String startText = DateUtils.formatDate(startDate, "HH:mm");
                        String endText = DateUtils.formatDate(endDate, "HH:mm");

                        binding.tv6831ScreenSettingsTime.setText(getString(R.string.period, startText, endText));
                    }
                }).setCancelListener(v -> {

                }).build();

        // 对话框从底部弹出
        Dialog mDialog = mPeriodTimePicker.getDialog();
        // With no dialog, the picker keeps its default placement and none of the bottom layout
        // below applies.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPeriodTimePicker.getContentView().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void initViewModel() {
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
        // The observer's owner is this fragment, so it is removed when this fragment is
        // destroyed.
        mActivity6832ViewModel.getScreenSettings().observe(this, model -> {
            // Returns early if any of the three target views is null.
            if (binding.tv6831ScreenSettingsBright == null || binding.swb6831ScreenSettings == null || binding.tv6831ScreenSettingsTime == null) {
                return;
            }

            binding.tv6831ScreenSettingsBright.setText(String.valueOf(model.getBrightness() + 1));
            // A screen-off time of 1 checks the switch; any other value leaves it unchecked.
            binding.swb6831ScreenSettings.setChecked(model.getScreenOffTime() == 1, false);

            // The switch listener later splits this text on "~" to recover the two times, so the
            // period string format must keep that separator.
            String period = getString(R.string.period, model.getStartTime(), model.getEndTime());
            binding.tv6831ScreenSettingsTime.setText(period);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback registered in onResume so the activity's dispatcher stops calling
        // back into this fragment.
        mOnBackPressedCallback.remove();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBackEventListener();
    }

    private void registerBackEventListener() {
        // onResume runs on every return to this fragment, so the previous callback is removed
        // first to avoid registering duplicates.
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
        }

        // Created enabled, so it handles back presses in place of the activity's default handling.
        mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.iv6831ScreenSettingsBack).subscribe(v -> back());

        rxClickById(binding.rl6831ScreenSettingsBright).subscribe(v -> {
            // The stored level plus one gives the shown entry; for example, stored 2 preselects
            // entry 3, and an unknown value falls back to the first entry.
            Integer screenBright = mActivity6832ViewModel.getScreenBright() + 1;
            if (!mScreenBrightList.contains(screenBright)) {
                screenBright = mScreenBrightList.get(0);
            }

            mOpvScreenBright.setSelectOptions(mScreenBrightList.indexOf(screenBright));
            mOpvScreenBright.show();
        });

        binding.swb6831ScreenSettings.setOnCheckedChangeListener((view, isChecked) -> {
            // The period is read back from the shown text; if it is empty or lacks "~", nothing is
            // sent.
            String time = binding.tv6831ScreenSettingsTime.getText().toString().trim();
            if (TextUtils.isEmpty(time)) {
                return;
            }

            String[] split = time.split("~");
            if (split.length < 2) {
                return;
            }

            String startTime = split[0];
            String endTime = split[1];

            // Sends "1" or "0" for the new switch state along with the two parsed times.
            EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH", isChecked ? "1" : "0", startTime, endTime});
        });

        rxClickById(binding.rl6831ScreenSettingsTime).subscribe(v -> {
            // Reopens the dialog on the last confirmed period.
            mPeriodTimePicker.setStartDate(mSelectStartDate);
            mPeriodTimePicker.setEndDate(mSelectEndDate);
            mPeriodTimePicker.show();
        });
    }

    private void back() {
        // Removes this fragment with enter and exit animations; commit schedules the removal
        // rather than running it at once.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .remove(this)
                .commit();
    }

    @Override
    public FragmentDevice6832ScreenSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; attaching the view to the container is left to the caller.
        return FragmentDevice6832ScreenSettingsBinding.inflate(inflater, container, false);
    }
}
