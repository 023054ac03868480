/*
 * Lists one device's alarm clocks and lets the user toggle, add or edit them. The clocks come from
 * the activity-scoped Activity6832ViewModel. Each emission refills mDataList, then a database
 * query by mDeviceId supplies the saved names before the adapter is refreshed. A switch change is
 * posted on EventBus as a String[] command, while an item tap or the add button stacks the setting
 * screen in the fragment container. The back button and system back both remove this fragment; the
 * back callback is registered again on every resume and removed on destroy.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832ClockListBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.adapter.Device6832AlarmClockAdapter;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

import app.util.ObjectFactory;

import log.Logger;

import org.greenrobot.eventbus.EventBus;

public class Device6832ClockListFragment extends BaseFragment<FragmentDevice6832ClockListBinding> {
    private static final String TAG = "Device6832ClockListFragment";
    /**
     * 传递过来的deviceId
     */
    private long mDeviceId;

    /**
     * 闹钟列表数据
     */
    private final List<Activity6832ViewModel.Device6832AlarmClockModel> mDataList = new ArrayList<>();

    private Device6832AlarmClockAdapter mAdapter;

    private Activity6832ViewModel mActivity6832ViewModel;

    /**
     * 设置回退键监听
     */
    private OnBackPressedCallback mOnBackPressedCallback;

    /**
     * 创建Fragment
     *
     * @param bundle 传送参数
     */
    public static Device6832ClockListFragment newFragment(Bundle bundle) {
        Device6832ClockListFragment fragment = new Device6832ClockListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 退出当前页面
     */
    private void back() {
        // back() removes the fragment directly instead of popping the back stack, and serves both
        // the title back button and the system back callback.
        this.getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .remove(Device6832ClockListFragment.this)
                .commit();
    }

    /**
     * 添加或编辑闹钟界面
     */
    private void goToAddOrEditClockFragment(Bundle bundle) {
        // Uses add, not replace, so this list stays under the new screen. The add button passes no
        // bundle, while an item click passes isEdit true and the clock under "alarmClock".
        this.getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, Device6832ClockSettingFragment.newFragment(bundle))
                .commit();
    }

    @SuppressLint("CheckResult")
    private void initViewModel() {
        // The view model belongs to the activity and is shared with it. The observer uses this
        // fragment as its owner, so it is removed when the fragment is destroyed. The nested
        // database query is disposed with the fragment.
        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);
        // 初始化闹钟监听
        mActivity6832ViewModel.getAlarmClockModel().observe(this, deviceAlarmClockModels -> {
            // The list is refilled in place with the emitted models, so the names set below are
            // written onto the same objects the view model emitted.
            mDataList.clear();
            mDataList.addAll(deviceAlarmClockModels);
            // The query runs once per emission and its result arrives after the list is refilled;
            // mDeviceId is -1 when the arguments lack "deviceId".
            AppDataBase.getInstance(activity).deviceAlarmClocksDao().queryByDeviceId(mDeviceId)
                    .compose(ObjectFactory.createStore())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(res -> {
                        // When the device has no saved names, every clock gets the default name
                        // built from its clock id.
                        if (isEmpty(res)) {
                            for (Activity6832ViewModel.Device6832AlarmClockModel data : mDataList) {
                                data.setName(AppContext.getInstance().getString(R.string.defaultClockNameFormat, String.valueOf(data.getClockId())));
                            }
                        } else {
                            for (Activity6832ViewModel.Device6832AlarmClockModel data : mDataList) {
                                for (DeviceAlarmClocksTable item : res) {
                                    // A stored row is matched to a clock by getClockId() ==
                                    // getNumber(). The first match wins.
                                    if (data.getClockId() == item.getNumber()) {
                                        data.setName(item.getName());
                                        break;
                                    }
                                }
                                // A clock with no matching row and no name yet gets the default
                                // name, and a name already on the object is kept.
                                if (data.getName() == null) {
                                    data.setName(AppContext.getInstance().getString(R.string.defaultClockNameFormat, String.valueOf(data.getClockId())));
                                }
                            }
                        }
                        // The adapter is notified only after the query succeeds; on an error the
                        // message is only logged and the list is not refreshed.
                        mAdapter.notifyDataSetChanged();
                    }, e -> Logger.error(TAG, e.getMessage()));

        });
    }

    @Override
    public void initData(Bundle savedInstanceSate) {
        // -1 is the value used when the argument is missing.
        mDeviceId = getArguments().getLong("deviceId", -1);
        initViewModel();
    }

    @Override
    public void initView() {
        // recyclerView
        binding.rv6832ClockList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device6832AlarmClockAdapter();
        // The adapter is given mDataList, which the view model observer clears and refills before
        // calling notifyDataSetChanged.
        mAdapter.setData(mDataList);
        binding.rv6832ClockList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback was added without a lifecycle owner, so it must be removed here or the
        // dispatcher would keep calling back() after destroy.
        mOnBackPressedCallback.remove();
    }

    @Override
    public void onResume() {
        // Registering on each resume, with the old callback removed first, keeps at most one back
        // callback from this fragment active.
        super.onResume();
        // 设置回退键监听
        registerBackEventListener();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(View -> back());
        rxClickById(ViewIds.addClockButton).subscribe(View -> goToAddOrEditClockFragment(null));
        // recyclerView item点击监听
        mAdapter.setOnItemClickListener(new Device6832AlarmClockAdapter.OnAlarmClockItemClickListener() {
            @Override
            public void onSwitchChanged(View v, int position, Activity6832ViewModel.Device6832AlarmClockModel alarmClockModel, boolean checkStatus) {
                // The receiver reads this array by position: action key, action (0 = set), clock id,
                // new switch state as "1"/"0", week mask, hour, minute, name.
                EventBus.getDefault().post(new String[]{
                        "Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK",
                        "0",
                        String.valueOf(alarmClockModel.getClockId()),
                        checkStatus ? "1" : "0",
                        String.valueOf(alarmClockModel.getWeeks()),
                        String.valueOf(alarmClockModel.getHour()),
                        String.valueOf(alarmClockModel.getMinute()),
                        alarmClockModel.getName()
                });
            }

            @Override
            public void onItemClick(View v, int position, Activity6832ViewModel.Device6832AlarmClockModel alarmClockModel) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", true);
                bundle.putParcelable("alarmClock", alarmClockModel);
                goToAddOrEditClockFragment(bundle);
            }
        });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void registerBackEventListener() {
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
        }
        // The callback is created enabled, so while it is registered it takes system back presses
        // ahead of the activity's default handling.
        mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };
        // addCallback without a LifecycleOwner leaves removal to this class, which does it here on
        // re-registration and in onDestroy.
        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    @Override
    public FragmentDevice6832ClockListBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6832ClockListBinding.inflate(inflater, container, false);
    }
}
