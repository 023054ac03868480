/*
 * Lists the alarm clocks of one device and lets the user toggle, add or open one for editing.
 * initData reads the device id and observes the activity-scoped view model's clock list. Each list
 * it emits replaces the contents of mDataList in place and triggers a local database query that
 * supplies display names before the adapter is refreshed. initView hands that same list object to
 * the adapter, and setListener needs that adapter to exist already. Switch toggles are posted as a
 * command array on DeviceCommandBus, and add or edit opens Device6832ClockSettingFragment on top.
 * A back callback is registered on each resume and removed on destroy.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.bean.DeviceAlarmClocksTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.adapter.Device6832AlarmClockAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;

import log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import bus.DeviceCommandBus;

import utils.MainThreadScheduler;

/**
 * @Describe 6832设备的闹钟操作
 */
public class Device6832ClockListFragment extends BaseFragment {

  /**
   * Log tag for errors from the local database query.
   */
  private static final String TAG = Device6832ClockListFragment.class.getSimpleName();
  @BindView(2131297181)
  RecyclerView rv6832ClockList;

  /**
   * Obtained through the host activity's ViewModelProvider, so it is the same instance that other
   * fragments of that activity get.
   */
  private Activity6832ViewModel mActivity6832ViewModel;
  // 数据列表
  private List<Activity6832ViewModel.Device6832AlarmClockModel> mDataList = new ArrayList<>();
  // 适配器
  private Device6832AlarmClockAdapter mAdapter;

  // 设备Id
  private long mDeviceId;

  private OnBackPressedCallback mOnBackPressedCallback;

  /**
   * Pops this fragment by removing it from the parent fragment manager with enter and exit
   * animations. It is shared by the back button and the system back callback.
   */
  private void back() {
    getParentFragmentManager()
        .beginTransaction()
        .setCustomAnimations(2130772009, 2130772010)
        .remove(this)
        .commit();
  }

  /**
   * Uses add rather than replace, so this list fragment stays in place underneath. A null bundle
   * leaves the new fragment without arguments, which puts it in add mode.
   */
  private void goToAddOrEditClockFragment(Bundle bundle) {
    getParentFragmentManager()
        .beginTransaction()
        .setCustomAnimations(2130772009,
            2130772010)
        .add(2131296626,
            Device6832ClockSettingFragment.newFragment(bundle))
        .commit();
  }

  @SuppressLint("CheckResult")
  private void initViewModel() {
    mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
    // The observer's owner is this fragment, so list updates stop once the fragment is destroyed.
    // Each database query is cut off at the fragment's DESTROY event.
    mActivity6832ViewModel.getAlarmClockModel().observe(this, list -> {
      // The view model's list is copied into mDataList, so renaming models below changes the
      // shared model objects, not a separate copy.
      mDataList.clear();
      mDataList.addAll(list);
      // A new query runs for every emission from the view model. The result is delivered on the
      // main thread and dropped once the fragment reaches DESTROY.
      AppDataBase.getInstance(activity).deviceAlarmClocksDao()
          .getByDeviceId(mDeviceId)
          .compose(MainThreadScheduler.get())
          .compose(bindUntilEvent(FragmentEvent.DESTROY))
          .subscribe(localClocks -> {
            // With no local rows, every clock gets the formatted default name built from its
            // number; for example, number 3 formats the string resource with "3".
            if (BaseFragment.isEmpty(localClocks)) {
              for (Activity6832ViewModel.Device6832AlarmClockModel model : mDataList) {
                model.setName(AppContext.getInstance().getString(2131820632, String.valueOf(model.getNumber())));
              }
            } else {
              // For each clock, the first local row with the same number supplies the name, and
              // the inner loop stops there.
              for (Activity6832ViewModel.Device6832AlarmClockModel model : mDataList) {
                for (DeviceAlarmClocksTable localClock : localClocks) {
                  if (model.getNumber() == localClock.getNumber()) {
                    model.setName(localClock.getName());
                    break;
                  }
                }
                // A clock with no matching row keeps any name it already had and gets the numbered
                // default name only when its name is null.
                if (model.getName() == null) {
                  model.setName(AppContext.getInstance().getString(2131820632, String.valueOf(model.getNumber())));
                }
              }
            }
            // The adapter is refreshed only after the query succeeds. If the query fails, the
            // error is logged and the already replaced list is not redrawn.
            mAdapter.notifyDataSetChanged();
          }, e -> LogUtils.error(TAG, e.getMessage()));
    });
  }

  /**
   * Any earlier callback is removed first, so repeated onResume calls never leave more than one
   * callback of this fragment in the dispatcher.
   */
  private void registerBackEventListener() {
    if (mOnBackPressedCallback != null) {
      mOnBackPressedCallback.remove();
    }
    // Enabled from the start, so while this fragment is resumed the back press closes it instead
    // of reaching the activity's default handling.
    mOnBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        back();
      }
    };
    requireActivity().getOnBackPressedDispatcher()
        .addCallback(mOnBackPressedCallback);
  }

  public static Device6832ClockListFragment newFragment(Bundle bundle) {
    Device6832ClockListFragment fragment = new Device6832ClockListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // getArguments must not be null here; newFragment is expected to be given a bundle.
    mDeviceId = getArguments().getLong("deviceId", -1);
    initViewModel();
  }

  @Override
  public void initView() {
    rv6832ClockList.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new Device6832AlarmClockAdapter();
    // The adapter shares mDataList, so later in-place changes only need notifyDataSetChanged.
    mAdapter.setData(mDataList);
    rv6832ClockList.setAdapter(mAdapter);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the callback so back presses after destruction do not try to remove this fragment
    // again.
    mOnBackPressedCallback.remove();
  }

  @Override
  public void onResume() {
    super.onResume();
    registerBackEventListener();
  }

  @SuppressLint("CheckResult")
  @Override
  public void setListener() {
    rxClickById(2131296695)
        .subscribe(o -> back());

    // Opens the setting screen with no arguments, so it starts empty and posts clock index "0"
    // when saved.
    rxClickById(2131297609)
        .subscribe(o -> {
          goToAddOrEditClockFragment(null);
        });

    // mAdapter must already exist here; this relies on initView having run before setListener.
    mAdapter.setOnItemClickListener(new Device6832AlarmClockAdapter.OnItemActionListener() {
      @Override
      public void onSwitchChanged(View view, int position, Activity6832ViewModel.Device6832AlarmClockModel item, boolean isChecked) {
        // The array holds the command key, then the clock's type, number, enabled flag as "1" or
        // "0", week-repeat bits, hour, minute and name, all as strings. The remaining fields come
        // from the list model unchanged, so only the enabled flag differs from the stored clock.
        DeviceCommandBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK",
            String.valueOf(item.getType()),
            String.valueOf(item.getNumber()),
            isChecked ? "1" : "0",
            String.valueOf(item.getWeekRepeat()),
            String.valueOf(item.getHour()),
            String.valueOf(item.getMinute()),
            item.getName()});
      }

      @Override
      public void onItemClick(View view, int position, Activity6832ViewModel.Device6832AlarmClockModel item) {
        // Edit mode is signalled by isEdit true plus the clicked model as a parcelable. The
        // setting fragment reads both from its arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        bundle.putParcelable("alarmClock", item);
        goToAddOrEditClockFragment(bundle);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return 2131492977;
  }

  @Override
  public int getTitleBarId() {
    return 0;
  }
}
