/*
 * Lists the appointments held by the activity-scoped Activity8622ViewModel, sorted by index, and
 * opens Device8622SetAppointFragment to add or edit one. The view model's LiveData drives the
 * list: each new value is sorted and pushed into the adapter. Flipping an item's feed switch
 * writes straight back through addUpdateAppoint. The editor is added over this fragment in the
 * shared container, and this fragment removes itself when the back button is tapped or onBack is
 * called.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622AppointsBinding;
import com.pritarel.core.ui.home.adapter.Device8622AppointAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;

/**
 * 预约列表
 */
public class Device8622AppointsFragment extends BaseFragment<FragmentDevice8622AppointsBinding> {

    private Activity8622ViewModel mViewModel;
    private Device8622AppointAdapter mAdapter;

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    public Device8622AppointsFragment() {
    }

    public static Device8622AppointsFragment newFragment() {
        return new Device8622AppointsFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        binding.rv8622Appoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device8622AppointAdapter(new Device8622AppointAdapter.OnAppointClickListener() {
            @Override
            public void onItemClick(View view, int position, Activity8622ViewModel.Device8622AppointBean bean) {
                goToAddTimingFragment(bean);
            }

            @Override
            public void onFeedChanged(View view, int position, Activity8622ViewModel.Device8622AppointBean bean, boolean isFeeding) {
                // The switch state is written into the week field of the listed bean itself, not a
                // clone, as 1 for on and 0 for off. The same object is then sent to the view
                // model.
                bean.setWeek(isFeeding ? 1 : 0);
                mViewModel.addUpdateAppoint(bean);
            }
        });
        binding.rv8622Appoints.setAdapter(mAdapter);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8622AppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622AppointsBinding.inflate(inflater, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The back button closes this screen. The add button passes null, so the editor opens with
        // no existing appointment.
        rxClickById(ViewIds.backButton)
                .subscribe(unit -> backSelf());
        rxClickById(binding.tv8622AppointsAdd)
                .subscribe(unit -> goToAddTimingFragment(null));
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initViewModel() {
        // The view model is obtained from the activity rather than this fragment, so every
        // fragment in that activity that asks for it shares one instance and one appointment list.
        mViewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);
        mViewModel.getAppointsLiveData().observe(this, new Observer<List<Activity8622ViewModel.Device8622AppointBean>>() {
            @Override
            public void onChanged(List<Activity8622ViewModel.Device8622AppointBean> list) {
                // A null value is ignored and leaves the current rows in place. An empty list
                // skips sorting but is still submitted, which replaces the rows with nothing.
                if (list != null) {
                    if (!isEmpty(list)) {
                        // Sorts in place by ascending getIndex, so indexes 3, 1, 2 become 1, 2, 3.
                        // This also reorders the list object that the LiveData holds.
                        Collections.sort(list, (o1, o2) -> Integer.valueOf(o1.getIndex()).compareTo(o2.getIndex()));
                    }
                    mAdapter.setData(list);
                    // Redraws every row after the list has been replaced.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * @param bean 使用clone对象传递
     */
    private void goToAddTimingFragment(Activity8622ViewModel.Device8622AppointBean bean) {
        if (bean != null) {
            // Cloning means edits made in the editor do not touch the bean shown in this list. A
            // null bean stays null, which means a new appointment.
            bean = bean.clone();
        }
        // The editor is added on top of this fragment rather than replacing it, and no back stack
        // entry is made, so this list stays alive underneath and keeps observing the view model.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, Device8622SetAppointFragment.newFragment(bean))
                .commit();
    }

    private void backSelf() {
        // Removes only this fragment, with the same animations. No back stack is popped, because
        // none was added.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .remove(this)
                .commit();
    }
}
