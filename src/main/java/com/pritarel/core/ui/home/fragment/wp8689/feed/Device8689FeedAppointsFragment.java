/*
 * Lists feeding appointments taken from the shared activity-scoped view model's settings LiveData,
 * sorted by their number. Tapping a row opens the appointment form with a copy of that entry, and
 * the add button opens it empty. Toggling a row's switch changes that entry and sends it at once.
 * Pull-to-refresh asks the view model for appointments, and the refresh spinner stops when the
 * next settings emission reaches the observer. Back, by key or button, removes this fragment
 * through AlarmTimeUtils.
 */
package com.pritarel.core.ui.home.fragment.wp8689.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8621cFeedAppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8621WiFiSettingTimingAdapter;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8689FeedAppointsFragment extends BaseFragment<FragmentDevice8621cFeedAppointsBinding> {

    private Wp8621WiFiSettingTimingAdapter mAdapter;
    private Activity8689ViewModel mViewModel;

    @Override
    public FragmentDevice8621cFeedAppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cFeedAppointsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    public static Device8689FeedAppointsFragment newFragment() {
        return new Device8689FeedAppointsFragment();
    }

    @Override
    public void initView() {

        binding.rv8621cFeedAppoints.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new Wp8621WiFiSettingTimingAdapter(new Wp8621WiFiSettingTimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Device8621SettingsBean.BleyBean bean) {
                goToAddTimingFragment(bean);
            }

            @Override
            public void onSwitchChanged(View view, int position, Device8621SettingsBean.BleyBean bean, boolean isCheck) {
                // Changes the list's own bean in place to "1" or "0" before sending it, so the row
                // keeps the new state without a reload.
                bean.setIsOpen(isCheck ? "1" : "0");
                mViewModel.addFeedUpdateAppoint(bean);
            }
        });
        binding.rv8621cFeedAppoints.setAdapter(mAdapter);
    }

    @Override
    public void onBack() {
        AlarmTimeUtils.removeFragment( this );
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.tv8621cFeedAppointsBack).subscribe(o -> AlarmTimeUtils.removeFragment( this ));
        // A null bean opens the appointment form empty, for a new entry.
        rxClickById(binding.tv8621cFeedAppointsAdd).subscribe(o -> goToAddTimingFragment(null));
        binding.srl8621cFeedAppoints.setOnRefreshListener(refreshLayout -> {
            // Only requests data; the list and spinner are updated when the settings observer
            // fires.
            mViewModel.requestFeedAppoints();
        });
    }

    /**
     * Gives the form a clone so edits do not touch the shown row; if cloning fails, newBle stays
     * null and the form opens empty, as for a new entry.
     */
    private void goToAddTimingFragment(Device8621SettingsBean.BleyBean bean) {
        Device8621SettingsBean.BleyBean newBle = null;
        if( bean != null ) {
            try {
                newBle = bean.clone();
            } catch (CloneNotSupportedException e) {
                // falls back to an empty appointment form
            }
        }
        // The form is added over this fragment rather than replacing it, so the list stays
        // underneath and returns when the form is removed.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations( R.anim.enter, R.anim.exit )
                .add(ViewIds.fragmentContainer, Device8689FeedSetAppointFragment.newFragment( newBle ))
                .commit();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider( activity ).get( Activity8689ViewModel.class );
        mViewModel.getSettingsLiveData().observe( this, new Observer<Device8689SettingsBean>() {


            private void updateFeedAppoints(Device8689SettingsBean bean) {
                // Sorts the bean's own list in place by the number parsed as an int, so "10" comes
                // after "9"; a number that is not an integer throws NumberFormatException.
                List<Device8621SettingsBean.BleyBean> list = bean.getBlbyFeed();
                if( !BaseFragment.isEmpty( list ) ) {
                    Collections.sort(list, (bean1, bean2) -> Integer.valueOf(Integer.parseInt(bean1.getNumber())).compareTo(Integer.valueOf(Integer.parseInt(bean2.getNumber()))));
                }
                // Both refresh and load-more states are ended on every emission, so the spinner
                // stops even when the data came from somewhere else.
                binding.srl8621cFeedAppoints.finishRefresh();
                binding.srl8621cFeedAppoints.finishLoadMore();
                mAdapter.setData( list );
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChanged(Device8689SettingsBean bean) {
                updateFeedAppoints(bean);
            }
        } );
    }
}
