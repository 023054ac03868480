/*
 * Shows the appointments held in the activity-scoped Activity8622ViewModel and opens an editor
 * screen over itself. initData subscribes to the view model's appoints LiveData, and each non-null
 * list is sorted by index and pushed into the adapter that initView attaches to the RecyclerView.
 * Toggling a row's switch writes the change straight back through addUpdateAppoint. Tapping a row
 * or the add view adds Device8622SetAppointFragment to flHomeContainer, and back removes this
 * fragment with a slide-right animation.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device8622AppointAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.Collections;
import java.util.List;

public class Device8622AppointsFragment extends BaseFragment {

    @BindView(R.id.rv_wp8622_appoints)
    RecyclerView rv8622Appoints;
    @BindView(R.id.tv_wp8622_appoints_add)
    TextView tv8622AppointsAdd;

    /**
     * Taken from the host activity, so any component asking that activity for this class gets the
     * same instance and the same appoints LiveData.
     */
    private Activity8622ViewModel mViewModel;
    private Device8622AppointAdapter mAdapter;

    public static Device8622AppointsFragment newFragment() {
        return new Device8622AppointsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wp8622_appointments;
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        rv8622Appoints.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both callbacks get the bean at the tapped position; the switch path edits that listed
        // bean itself, while the click path passes it on to be cloned.
        mAdapter = new Device8622AppointAdapter(new Device8622AppointAdapter.OnAppointClickListener() {
            @Override
            public void onSwitchChanged(View item, int position, Activity8622ViewModel.Device8622AppointBean info, boolean check) {
                // A checked switch stores action 1 and an unchecked one stores 0, then the whole
                // bean goes to the view model.
                info.setAction(check ? 1 : 0);
                mViewModel.addUpdateAppoint(info);
            }

            @Override
            public void onItemClick(View item, int position, Activity8622ViewModel.Device8622AppointBean info) {
                goToAddTimingFragment(info);
            }
        });
        rv8622Appoints.setAdapter(mAdapter);
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);
        // Observed with this fragment as lifecycle owner, so updates arrive only while it is
        // started and stop once it is destroyed. A null list is ignored and the rows already shown
        // stay.
        mViewModel.getAppointsLiveData().observe(this, appointBeans -> {
            if (appointBeans != null) {
                if (!isEmpty(appointBeans)) {
                    // Sorts the list in place by ascending index, so indices 3, 1, 2 become 1, 2,
                    // 3, and the same list object then goes to the adapter.
                    Collections.sort(appointBeans, (i, j) -> Integer.valueOf(i.getIndex()).compareTo(j.getIndex()));
                }
                mAdapter.setData(appointBeans);
                // Redraws every row, because no finer change information is available.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void backSelf() {
        // Removes only this fragment from the parent manager. The animations are set before remove
        // so that the slide plays on the way out.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).remove(this).commit();
    }

    private void goToAddTimingFragment(Activity8622ViewModel.Device8622AppointBean info) {
        // Edit a copy so changes are not applied to the listed bean directly
        Activity8622ViewModel.Device8622AppointBean copy = info != null ? info.clone() : null;
        // Uses add rather than replace, so this list stays in the container beneath the editor. A
        // null from the add view is passed on unchanged.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).add(R.id.flHomeContainer, Device8622SetAppointFragment.newFragment(copy)).commit();
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The title-bar back view takes the same removal path as onBack, and the add view sends
        // null instead of a row's bean.
        rxClickById(R.id.tv_base_info_back).F(response -> backSelf());
        rxClickById(tv8622AppointsAdd).F(response -> goToAddTimingFragment(null));
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
