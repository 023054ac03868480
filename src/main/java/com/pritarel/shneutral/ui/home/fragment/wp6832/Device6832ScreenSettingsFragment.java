/*
 * Runs a device screen settings page with three controls: a brightness level, an on/off switch and
 * a daily start–end time window. Current values arrive from the activity-scoped
 * Activity6832ViewModel and are written into the views. User choices go out as string arrays on
 * MessageBus, where the first element names the action and the rest carry values. Brightness is
 * shown one-based and sent zero-based through an options picker, the window is picked with
 * PeriodTimePicker, and toggling the switch resends the window shown on screen. A back callback
 * registered in onResume and removed in onDestroy makes system back remove this fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.PeriodTimePicker;
import com.pritarel.shneutral.view.SwitchButton;

import f.OptionsPickerBuilder;

import j.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import t4.MessageBus;

import u1.DateUtil;
import u1.WeekUtil;

public class Device6832ScreenSettingsFragment extends BaseFragment {

    /**
     * Shared with the host activity through its ViewModelProvider, and read both for screen
     * settings and for the current brightness.
     */
    private Activity6832ViewModel mActivity6832ViewModel;

    private OptionsPickerView<Integer> mOpvScreenBright;

    private OnBackPressedCallback mOnBackPressedCallback;

    private PeriodTimePicker mPeriodTimePicker;

    @BindView(R.id.swb_6831_screen_settings)
    SwitchButton swb6831ScreenSettings;

    @BindView(R.id.tv_6831_screen_settings_bright)
    TextView tv6831ScreenSettingsBright;

    @BindView(R.id.tv_6831_screen_settings_time)
    TextView tv6831ScreenSettingsTime;

    /**
     * One-based brightness values shown in the picker; picker positions index into this list.
     */
    private final List<Integer> mScreenBrightList = new ArrayList<>();

    /**
     * Last confirmed window start and end, used to open the time picker on that range; until a
     * range is selected, both hold the time at which the fragment was created.
     */
    private final Calendar mSelectStartDate = Calendar.getInstance();

    private final Calendar mSelectEndDate = Calendar.getInstance();

    private void back() {
        // Removing this fragment with the given enter/exit animation pair is the whole back
        // action.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_across_in_to_left, R.anim.slide_across_out_to_right).remove(this).commit();
    }

    private void initScreenBrightDialog() {
        this.mScreenBrightList.addAll(WeekUtil.getRangeList(1, 5));
        // The three lambdas send a confirmed choice, restore the text on cancel, and preview each
        // scrolled value in the text view.
        this.mOpvScreenBright = new OptionsPickerBuilder(this.activity, (option1, option2, option3, view) -> onScreenBrightSelect(option1, option2, option3, view))
                .a(view -> onScreenBrightCancel(view))
                .e((option1, option2, option3) -> onScreenBrightChange(option1, option2, option3))
                .c(true).f(false).j(getString(R.string.application_confirm)).b();
        this.mOpvScreenBright.C(this.mScreenBrightList);
    }

    private void initStartEndTimeView() {
        PeriodTimePicker picker = new PeriodTimePicker.Builder(getActivity()).setTitle(getString(R.string.sendword_text1)).setType(new boolean[]{false, false, false, true, true, false}).setCyclic(true).setVisibleItemCount(5).setLineSpacing(2.0f).setDialogMode(true).setRangeListener(new PeriodTimePicker.RangeListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate) {
                Device6832ScreenSettingsFragment.this.mSelectStartDate.setTime(startDate);
                Device6832ScreenSettingsFragment.this.mSelectEndDate.setTime(endDate);
                String startTime = DateUtil.format(startDate, "HH:mm");
                String endTime = DateUtil.format(endDate, "HH:mm");
                Device6832ScreenSettingsFragment device6832ScreenSettingsFragment = Device6832ScreenSettingsFragment.this;
                device6832ScreenSettingsFragment.tv6831ScreenSettingsTime.setText(device6832ScreenSettingsFragment.getString(R.string.message_text5, startTime, endTime));
                // Sends the action name, the switch state as "1" or "0", then start and end as
                // HH:mm, so changing the window keeps the current on/off state.
                MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH", Device6832ScreenSettingsFragment.this.swb6831ScreenSettings.isChecked() ? "1" : "0", startTime, endTime});
            }

            @Override
            public void onRangeChanged(Date startDate, Date endDate) {
                // While scrolling only the text changes; nothing is sent until a range is
                // selected.
                String startTime = DateUtil.format(startDate, "HH:mm");
                String endTime = DateUtil.format(endDate, "HH:mm");
                Device6832ScreenSettingsFragment device6832ScreenSettingsFragment = Device6832ScreenSettingsFragment.this;
                device6832ScreenSettingsFragment.tv6831ScreenSettingsTime.setText(device6832ScreenSettingsFragment.getString(R.string.message_text5, startTime, endTime));
            }
        }).setOnCancelListener(view -> onTimePickerCancel(view)).build();
        this.mPeriodTimePicker = picker;
        Dialog dialog = picker.getDialog();
        if (dialog != null) {
            // Stretch the picker across the bottom of the screen
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            this.mPeriodTimePicker.getContentContainer().setLayoutParams(layoutParams);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.MenuDialogAnimation);
                // Gravity 80 is bottom, matching the content layout above, and a dim amount of 0.3
                // lightly shades the screen behind the dialog.
                window.setGravity(80);
                window.setDimAmount(0.3f);
            }
        }
    }

    private void initViewModel() {
        // Scoping to the activity means this fragment reads the same instance that other users of
        // that owner obtain.
        Activity6832ViewModel activity6832ViewModel = new ViewModelProvider(this.activity).get(Activity6832ViewModel.class);
        this.mActivity6832ViewModel = activity6832ViewModel;
        // This observer follows this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. The handler still checks for null views.
        activity6832ViewModel.getScreenSettings().observe(this, screenSettingsModel -> onScreenSettingsChanged(screenSettingsModel));
    }

    private void onScreenSettingsChanged(Activity6832ViewModel.ScreenSettingsModel screenSettingsModel) {
        // Settings can arrive while the views are not bound, and in that case the update is
        // dropped.
        if (this.tv6831ScreenSettingsBright == null || this.swb6831ScreenSettings == null || this.tv6831ScreenSettingsTime == null) {
            return;
        }
        // The device reports a zero-based brightness level
        this.tv6831ScreenSettingsBright.setText(String.valueOf(screenSettingsModel.getBrightness() + 1));
        // A timeout value of 1 checks the switch, and any other value unchecks it.
        this.swb6831ScreenSettings.setChecked(screenSettingsModel.getTimeout() == 1, false);
        // The time text built here is what onScreenSwitchChanged later splits on "~" to resend the
        // window.
        this.tv6831ScreenSettingsTime.setText(getString(R.string.message_text5, screenSettingsModel.getStartTime(), screenSettingsModel.getEndTime()));
    }

    public static Device6832ScreenSettingsFragment newFragment() {
        return new Device6832ScreenSettingsFragment();
    }

    private void registerBackEventListener() {
        // Removing the previous callback first keeps repeated onResume calls from stacking several
        // back handlers.
        OnBackPressedCallback onBackPressedCallback = this.mOnBackPressedCallback;
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
        }
        // Created enabled, so while it is registered it takes system back in place of the
        // activity's default handling.
        OnBackPressedCallback newBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Device6832ScreenSettingsFragment.this.back();
            }
        };
        this.mOnBackPressedCallback = newBackPressedCallback;
        requireActivity().getOnBackPressedDispatcher().addCallback(this.mOnBackPressedCallback);
    }

    @Override
    public void initData(Bundle bundle) {
        // The view model is set up before the pickers because the brightness cancel and click
        // handlers read from it.
        initViewModel();
        initScreenBrightDialog();
        initStartEndTimeView();
    }

    @Override
    public void initView() {
    }

    /**
     * For example, if the chosen entry is 3, the message carries "2".
     */
    private void onScreenBrightSelect(int option1, int option2, int option3, View view) {
        // Brightness levels are sent to the device zero-based
        MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_BRIGHT", String.valueOf(this.mScreenBrightList.get(option1).intValue() - 1)});
    }

    private void onScreenBrightCancel(View view) {
        // Restores the text to the device's level after a cancelled preview: a stored 2 shows 3,
        // and a value not in the list shows the first entry.
        Integer screenBright = this.mActivity6832ViewModel.getScreenBright() + 1;
        if (!this.mScreenBrightList.contains(screenBright)) {
            screenBright = this.mScreenBrightList.get(0);
        }
        this.tv6831ScreenSettingsBright.setText(String.valueOf(screenBright));
    }

    private void onScreenBrightChange(int option1, int option2, int option3) {
        // Preview only; the device is updated in onScreenBrightSelect.
        this.tv6831ScreenSettingsBright.setText(String.valueOf(this.mScreenBrightList.get(option1).intValue()));
    }

    private static void onTimePickerCancel(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the back handler so the activity's dispatcher stops calling back() on this
        // fragment.
        this.mOnBackPressedCallback.remove();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBackEventListener();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void setListener() {
        // Each click lambda forwards to a handler below, and the switch listener resends the
        // window with the new state.
        rxClickById(R.id.iv_back).F(obj -> onBackClick(obj));
        rxClickById(R.id.tv_6831_screen_settings_bright_layout).F(obj -> onScreenBrightClick(obj));
        this.swb6831ScreenSettings.setOnCheckedChangeListener((switchButton, checked) -> onScreenSwitchChanged(switchButton, checked));
        rxClickById(R.id.tv_6831_screen_settings_time_layout).F(obj -> onScreenTimeClick(obj));
    }

    private void onScreenSwitchChanged(SwitchButton switchButton, boolean checked) {
        // Reads the window back from the displayed text; while that text is empty there is no
        // window to send, so the toggle posts nothing.
        String trim = this.tv6831ScreenSettingsTime.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        // The time text has the form "start~end"
        String[] split = trim.split("~");
        // For example, "22:00~07:00" gives "22:00" and "07:00", while text without "~" yields one
        // part and no message.
        if (split.length >= 2) {
            MessageBus.getInstance().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH", checked ? "1" : "0", split[0], split[1]});
        }
    }

    private void onBackClick(Object obj) {
        back();
    }

    private void onScreenBrightClick(Object obj) {
        // Uses the same one-based mapping and fallback as onScreenBrightCancel, and the position
        // of that value in the list is what is passed to the picker; for example, a stored 1 looks
        // up the entry 2.
        Integer screenBright = Integer.valueOf(this.mActivity6832ViewModel.getScreenBright() + 1);
        if (!this.mScreenBrightList.contains(screenBright)) {
            screenBright = this.mScreenBrightList.get(0);
        }
        this.mOpvScreenBright.F(this.mScreenBrightList.indexOf(screenBright));
        this.mOpvScreenBright.w();
    }

    private void onScreenTimeClick(Object obj) {
        // Seeds the picker with the last confirmed window so reopening continues from the previous
        // choice.
        this.mPeriodTimePicker.setStartDate(this.mSelectStartDate);
        this.mPeriodTimePicker.setEndDate(this.mSelectEndDate);
        this.mPeriodTimePicker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6831_screen_settings;
    }
}
