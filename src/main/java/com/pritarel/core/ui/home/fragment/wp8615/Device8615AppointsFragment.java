/*
 * Shows one side's appointment list from the activity-scoped view model in a recycler view, sorted
 * by appointment number. The side comes from the fragment arguments: 0 picks the left list, and
 * any other value picks the right list. Tapping an item or the add button opens the set-appoint
 * fragment over this one, passing a clone of the item, or null for a new appointment. Flipping an
 * item's switch changes the shown bean and sends a clone of it, with the side, to the view model.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622AppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8621WiFiSettingTimingAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;

import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8615AppointsFragment extends BaseFragment<FragmentDevice8622AppointsBinding> {
    /**
     * Argument key for the side selector. When arguments are missing, mLeftRightType stays 0,
     * which means the left list.
     */
    private static final String ARG_8606_LEFT_RIGHT_TYPE = "ARG_8606_LEFT_RIGHT_TYPE";

    private int mLeftRightType;
    private Activity8615ViewModel mViewModel;

    private Wp8621WiFiSettingTimingAdapter mAdapter;


    public static Device8615AppointsFragment newFragment(int leftRightType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_8606_LEFT_RIGHT_TYPE, leftRightType);
        Device8615AppointsFragment fragment = new Device8615AppointsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The view model is scoped to the host activity, so it is shared with other fragments of that
     * activity. Only the list for this fragment's side is observed.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
        if (mLeftRightType == 0) {
            mViewModel.getAppointsLeftLiveData().observe(this, bleyBeans -> {
                // Each update is posted to the list view 300 ms later. setAdapterData then uses
                // mAdapter, so initView must have created it by that time.
                binding.rv8622Appoints.postDelayed(() -> setAdapterData(bleyBeans), 300);
            });
        } else {
            mViewModel.getAppointsRightLiveData().observe(this, bleyBeans -> {
                binding.rv8622Appoints.postDelayed(() -> setAdapterData(bleyBeans), 300);
            });
        }
    }

    private void setAdapterData(List<Device8621SettingsBean.BleyBean> bleyBeans) {
        // The sort works in place on the list held by the LiveData. It compares parsed integers,
        // so numbers "10", "2" and "1" order as 1, 2, 10 and not as the strings 1, 10, 2. A number
        // that is not numeric makes parseInt throw.
        if (!isEmpty(bleyBeans)) {
            // 对预约列表根据预约编号的升序进行排序
            Collections.sort(bleyBeans, (o1, o2) -> {
                Integer first = Integer.parseInt(o1.getNumber());
                Integer second = Integer.parseInt(o2.getNumber());
                return first.compareTo(second);
            });
        }
        // Lists that skip sorting still reach the adapter, so an empty update clears the shown
        // items.
        mAdapter.setData(bleyBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mLeftRightType = getArguments().getInt(ARG_8606_LEFT_RIGHT_TYPE, 0);
        }
        initViewModel();
    }

    @Override
    public void initView() {
        binding.rv8622Appoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8621WiFiSettingTimingAdapter();
        binding.rv8622Appoints.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Wp8621WiFiSettingTimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Device8621SettingsBean.BleyBean bean) {
                goToAddTimingFragment(bean);
            }

            @Override
            public void onSwitchChanged(View view, int position, Device8621SettingsBean.BleyBean bean, boolean isOpen) {
                // The flag is set on the displayed bean itself, so the row keeps its new state.
                // The view model gets a separate copy together with the side.
                bean.setIsOpen(isOpen ? "1" : "0");
                try {
                    mViewModel.addUpdateAppoint(bean.clone(), mLeftRightType);
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(unit -> backSelf());
        // Passing null opens the set-appoint screen for a new appointment.
        rxClickById(binding.tv8622AppointsAdd).subscribe(unit -> goToAddTimingFragment(null));
    }


    /**
     * 添加预约
     */
    private void goToAddTimingFragment(Device8621SettingsBean.BleyBean bean) {
        Device8621SettingsBean.BleyBean mBean;
        try {
            // A copy is passed so that edits in the set-appoint screen act on it and not on the
            // bean shown in this list.
            mBean = bean==null?null:bean.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // add is used rather than replace, so this fragment stays under the new one in the same
        // container.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, Device8615SetAppointFragment.newFragment(mBean, mLeftRightType))
                .commit();
    }

    private void backSelf() {
        // Removes this fragment with the same animations that were used to open screens from it.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .remove(this)
                .commit();
    }

    @Override
    public FragmentDevice8622AppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice8622AppointsBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }
}
