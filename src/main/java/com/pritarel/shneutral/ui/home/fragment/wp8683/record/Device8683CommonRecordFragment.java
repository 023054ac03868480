/*
 * Shows a paged list of one kind of 8683 device record and opens Device8683SetFishRecordActivity
 * to add or view a record. newFragment stores the device id, device address, record type and an
 * out-device type as arguments. initData reads them back, or after recreation reads the copies
 * that onSaveInstanceState wrote under the field names. On every onResume the fragment asks its
 * RecordsPagingViewModel for records that match the address and type, and feeds the results into
 * the single adapter built in initView.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetFishRecordActivity;
import com.pritarel.shneutral.ui.home.adapter.Wp8683CommonRecordAdapter;
import com.pritarel.shneutral.ui.home.base.RecordsPagingViewModel;

/**
 * 8683工作记录页
 */
@SuppressLint("NonConstantResourceId")
public class Device8683CommonRecordFragment extends BaseFragment {

    @BindView(R.id.rv_8681_water_pump_record)
    RecyclerView mRv8681WaterPumpRecord;
    @BindView(R.id.btn_8683_fish_records_add)
    Button mBtn8683FishRecordsAdd;

    /**
     * Created once in initView and shared by every query result, so each resume hands new data to
     * the same adapter.
     */
    private Wp8683CommonRecordAdapter mWp8683WorkRecordAdapter;
    /**
     * These argument keys are written by newFragment and read only on a first creation; after
     * recreation initData uses the saved-state keys instead.
     */
    private static final String ARG_MAC_8683_DEVICE_ID = "ARG_MAC_8683_DEVICE_ID";
    private static final String ARG_MAC_8681_PUMP_RECORD = "ARG_MAC_8681_PUMP_RECORD";
    private static final String ARG_8681_OUT_DEVICE_TYPE = "ARG_8681_OUT_DEVICE_TYPE";
    private static final String ARG_8681_RECORD_TYPE = "ARG_8681_RECORD_TYPE";
    private long mDeviceId;
    private String mBtAddress;
    private int mOutDeviceType;
    /**
     * Decides both whether the add button shows and whether queryRecordsByDay runs a query.
     */
    private String mRecordType;

    @Override
    public int getLayoutId() {
        return R.layout.frag_8683_common_records;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bundle means a first creation, so values come from the arguments. Otherwise they
        // come from onSaveInstanceState, where a missing string falls back to "" and a missing
        // number to 0.
        if(savedInstanceState == null) {
            mDeviceId = getArguments().getLong(ARG_MAC_8683_DEVICE_ID);
            mBtAddress = getArguments().getString(ARG_MAC_8681_PUMP_RECORD);
            mRecordType = getArguments().getString(ARG_8681_RECORD_TYPE);
            // When the three-argument newFragment was used, this key was never stored, so getInt
            // yields 0.
            mOutDeviceType = getArguments().getInt(ARG_8681_OUT_DEVICE_TYPE);
        }else{
            mDeviceId = savedInstanceState.getLong("mDeviceId");
            mBtAddress = savedInstanceState.getString("mBtAddress","");
            mRecordType = savedInstanceState.getString("mRecordType","");
            mOutDeviceType = savedInstanceState.getInt("mOutDeviceType");
        }

        // Only the fish-record type makes the add button visible; for other types it keeps its
        // visibility from the layout. This line needs the views to be bound before initData runs.
        if("RECORD_TYPE_8683_5_FISH_RECORD".equals(mRecordType)){
            getUiDelegate().visible(mBtn8683FishRecordsAdd);
        }

        // The model is scoped to this fragment, so the same instance survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
    }

    @Override
    public void initView() {
        mRv8681WaterPumpRecord.setLayoutManager(new LinearLayoutManager(activity));
        mWp8683WorkRecordAdapter = new Wp8683CommonRecordAdapter();
        mRv8681WaterPumpRecord.setAdapter(mWp8683WorkRecordAdapter);

        // Tapping a row sends the device id and the tapped item as a Parcelable. The add button
        // sends the address instead and no item.
        mWp8683WorkRecordAdapter.setOnItemClickListener((view, position, item) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId",mDeviceId);
            bundle.putParcelable("PARAMS_8611_SET_GROW_RECORD_DEVICE_ID",item);
            Intent openRecordIntent = new Intent(activity, Device8683SetFishRecordActivity.class);
            openRecordIntent.putExtras(bundle);
            startActivity(openRecordIntent);
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        // Querying here rather than in initView runs the query again on every resume, including on
        // return from the activity this fragment starts.
        super.onResume();
        //查询记录
        queryRecordsByDay();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match the getters in initData's restore branch.
        savedInstanceState.putLong("mDeviceId",mDeviceId);
        savedInstanceState.putString("mBtAddress",mBtAddress);
        savedInstanceState.putString("mRecordType",mRecordType);
        savedInstanceState.putInt("mOutDeviceType",mOutDeviceType);
        super.onSaveInstanceState(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByDay(){
        // Only these four type strings start a query; any other type shows no records. The query
        // gets the single type wrapped in a one-element array.
        switch (mRecordType){

            case "RECORD_TYPE_8683_1_PUMP_C":
            case "RECORD_TYPE_8683_2_LIGHT_24":
            case "RECORD_TYPE_8683_4_CHANGE_WATER":
            case "RECORD_TYPE_8683_5_FISH_RECORD":
                // The stream is bound to the fragment's DESTROY event, so it keeps running through
                // pauses. Each result goes to the adapter together with the fragment lifecycle.
                viewModel.query8683RecordsByMacPaging(mBtAddress, new String[]{mRecordType})
                        .d(bindUntilEvent(FragmentEvent.DESTROY))
                        .r(wp8611WorkRecordAdapter -> {
                            mWp8683WorkRecordAdapter.submitData(getLifecycle(), wp8611WorkRecordAdapter);

                        });
                break;
        }


    }

    @Override
    public void setListener() {
        // Starts the same activity as a row tap, but with the device id and address and no item.
        mBtn8683FishRecordsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("deviceId",mDeviceId);
                bundle.putString("btAddress",mBtAddress);
                Intent openRecordIntent = new Intent(activity, Device8683SetFishRecordActivity.class);
                openRecordIntent.putExtras(bundle);
                startActivity(openRecordIntent);
            }
        });
    }


    private RecordsPagingViewModel viewModel;

    /**
     * Stores all four values as arguments for initData to read.
     */
    public static Device8683CommonRecordFragment newFragment(long deviceId, int softDeviceType, String mac, String recordType) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_MAC_8683_DEVICE_ID,deviceId);
        bundle.putString(ARG_MAC_8681_PUMP_RECORD,mac);
        bundle.putInt(ARG_8681_OUT_DEVICE_TYPE,softDeviceType);
        bundle.putString(ARG_8681_RECORD_TYPE,recordType);
        Device8683CommonRecordFragment fragment = new Device8683CommonRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out the out-device type, which then reads back as 0.
     */
    public static Device8683CommonRecordFragment newFragment(long deviceId, String mac, String recordType) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_MAC_8683_DEVICE_ID,deviceId);
        bundle.putString(ARG_MAC_8681_PUMP_RECORD,mac);
        bundle.putString(ARG_8681_RECORD_TYPE,recordType);
        Device8683CommonRecordFragment fragment = new Device8683CommonRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
