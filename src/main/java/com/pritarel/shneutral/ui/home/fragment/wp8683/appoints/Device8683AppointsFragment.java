/*
 * Shows the device's appointment timings as a list and opens an editor fragment to add or change
 * one entry. initData gets the Activity8683ViewModel scoped to the host activity and observes its
 * timing list; each non-null list is sorted by number and pushed into the adapter built in
 * initView. Flipping an entry's switch writes "1" or "0" into that bean and sends a clone of it to
 * the view model. Tapping an entry or the add label adds Device8683SetAppointFragment over the
 * R.id.ll_parent container, while both back paths remove this fragment from its parent manager
 * with slide animations.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.appoints;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import java.util.Collections;
import java.util.List;

public class Device8683AppointsFragment extends BaseFragment {


    @BindView(R.id.rv_8622Appoints)
    RecyclerView rv8622Appoints;
    @BindView(R.id.tv_8622appointsAddTitle)
    TextView tv8622AppointsAddTitle;
    @BindView(R.id.tv_8622appointsAdd)
    TextView tv8622AppointsAdd;

    /**
     * Created in initView. The list observer calls setData on it, so it must exist before the
     * first non-null list is delivered.
     */
    private Wp8683ColorAppointsAdapter mAdapter;
    /**
     * Obtained from ViewModelProvider(activity), so the editor fragment, which does the same,
     * works on this same instance and its LiveData.
     */
    private Activity8683ViewModel mViewModel;

    /**
     * Takes no arguments. Every call returns a new, unconfigured instance.
     */
    public static Device8683AppointsFragment newFragment() {
        Device8683AppointsFragment fragment = new Device8683AppointsFragment();
        return fragment;
    }


    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public boolean monitorBackKey() {
        // Returning true declares that this fragment handles the back key itself. onBack then
        // removes it.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home8622_appoints;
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
        tv8622AppointsAddTitle.setText(getString(R.string.wp8622_add_new_timing));
        rv8622Appoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8683ColorAppointsAdapter(false, new Wp8683ColorAppointsAdapter.OnAppointItemClickListener() {

            @Override
            public void onSwitchChanged(int position, AppointmentTimingBean bean, boolean open) {
                // The row's own bean is changed first, so the adapter's item keeps the new switch
                // state. The result of clone() is what gets sent to the view model.
                bean.setIsOpen(open ? "1" : "0");
                try {
                    mViewModel.addUpdateAppointOtherDevice(bean.clone());
                } catch (CloneNotSupportedException e) {
                    // A bean that refuses to clone is rethrown unchecked, which crashes the click
                    // handler instead of sending nothing.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onItemClick(int position, AppointmentTimingBean bean) {
                goToAddTimingFragment(bean);
            }

        });
        rv8622Appoints.setAdapter(mAdapter);
    }


    @Override
    public void onBack() {
        backSelf();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The back icon is looked up by id here, while the add label below uses its bound field.
        rxClickById(R.id.iv_aboutBack).F((o) -> {
            backSelf();
        });

        rxClickById(tv8622AppointsAdd).F((o) -> {
            // A null bean is how the editor knows this is a new entry. Its setViews switches to
            // add mode on null.
            goToAddTimingFragment(null);
        });
    }


    /**
     * Removes this fragment directly rather than popping a back stack. The animations must be set
     * before remove for them to apply.
     */
    private void backSelf() {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.right_in,R.anim.right_out)
                .remove(this)
                .commit();
    }


    private void goToAddTimingFragment(AppointmentTimingBean bean) {
        AppointmentTimingBean newBean;
        try {
            // The editor receives the result of clone() rather than the adapter's bean itself.
            // Null is passed through unchanged for the add case.
            newBean = (bean != null) ? bean.clone() : null;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // 添加当前碎片退出时的动画
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.right_in,R.anim.right_out)
                .add(R.id.ll_parent,
                        Device8683SetAppointFragment.newFragment(newBean))
                .commit();
    }

    /**
     * 初始化ViewModel,设置观察者
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);

        //定时列表观察
        mViewModel.getAppointsOtherLiveData().observe(this, list -> {
            // A null list is ignored, so the adapter keeps its old rows. An empty list is still
            // set and clears them.
            if (list != null) {
                if (!isEmpty(list)) {
                    // Sorts the LiveData's own list in place. getNumber is compared as a String,
                    // so the numbers "1", "2" and "10" come out in the order "1", "10", "2".
                    Collections.sort(list, (o1, o2) ->  o1.getNumber().compareTo(o2.getNumber()));
                }
                mAdapter.setData(list);
                // Redraws every row, since setData replaces the whole list.
                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
