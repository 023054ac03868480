/*
 * Shows a paged list of one device's records, filtered to a single record type. The factory
 * methods pack the device id, Bluetooth address, record type and an optional outer device type
 * into the arguments. initData reads these back, or reads them from saved state after recreation.
 * On every resume the paging ViewModel is queried by address and type, and each emitted paging
 * result is passed to the adapter. Both the add button, which is shown only for the fish record
 * type, and a tap on a row open Device8683SetFishRecordActivity.
 */
package com.pritarel.core.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8681CommonRecordBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetFishRecordActivity;
import com.pritarel.core.ui.home.adapter.Wp8683CommonRecordAdapter;
import com.pritarel.core.ui.home.base.RecordsPagingViewModel;

/**
 * 8683通用记录列表，按记录类型分页显示
 */
@SuppressLint("NonConstantResourceId")
public class Device8683CommonRecordFragment extends BaseFragment<FragmentDevice8681CommonRecordBinding> {
    /**
     * Argument keys shared by the factory methods and initData; ARG_MAC_8681_PUMP_RECORD carries
     * the Bluetooth address.
     */
    private static final String ARG_MAC_8683_DEVICE_ID = "ARG_MAC_8683_DEVICE_ID";
    private static final String ARG_MAC_8681_PUMP_RECORD = "ARG_MAC_8681_PUMP_RECORD";
    private static final String ARG_8681_OUT_DEVICE_TYPE = "ARG_8681_OUT_DEVICE_TYPE";
    private static final String ARG_8681_RECORD_TYPE = "ARG_8681_RECORD_TYPE";

    private Wp8683CommonRecordAdapter mWp8683WorkRecordAdapter;

    private long mDeviceId;
    private String mBtAddress;
    private String mRecordType;
    private int mOutDeviceType;
    private RecordsPagingViewModel viewModel;

    /**
     * The first parameter is stored under the device id key and read back as mDeviceId.
     */
    public static Device8683CommonRecordFragment newFragment(long deviceType, int outDeviceType,
                                                             String address, String recordType) {
        Bundle args = new Bundle();
        args.putLong(ARG_MAC_8683_DEVICE_ID, deviceType);
        args.putString(ARG_MAC_8681_PUMP_RECORD, address);
        args.putInt(ARG_8681_OUT_DEVICE_TYPE, outDeviceType);
        args.putString(ARG_8681_RECORD_TYPE, recordType);
        Device8683CommonRecordFragment fragment = new Device8683CommonRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No outer device type is stored here, so getInt in initData returns 0 for mOutDeviceType.
     */
    public static Device8683CommonRecordFragment newFragment(long deviceId, String address, String recordType) {
        Bundle args = new Bundle();
        args.putLong(ARG_MAC_8683_DEVICE_ID, deviceId);
        args.putString(ARG_MAC_8681_PUMP_RECORD, address);
        args.putString(ARG_8681_RECORD_TYPE, recordType);
        Device8683CommonRecordFragment fragment = new Device8683CommonRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Subscribes to the paging stream for the current address and record type; a type not listed
     * in the switch issues no query and the list stays empty. bindUntilEvent(DESTROY) ends the
     * subscription when the fragment is destroyed, and each emission goes to submitData with the
     * fragment's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByDay() {
        switch (mRecordType) {
            case "RECORD_TYPE_8683_1_PUMP_C":
            case "RECORD_TYPE_8683_2_LIGHT_24":
            case "RECORD_TYPE_8683_4_CHANGE_WATER":
                // The type is wrapped in a one-element array, so the query matches exactly this
                // record type.
                viewModel.query8683RecordsByMacPaging(mBtAddress, new String[]{mRecordType})
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(recordTable -> mWp8683WorkRecordAdapter.submitData(getLifecycle(), recordTable));
                break;
            case "RECORD_TYPE_8683_5_FISH_RECORD":
                viewModel.query8683RecordsByMacPaging(mBtAddress, new String[]{mRecordType})
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(recordTable -> mWp8683WorkRecordAdapter.submitData(getLifecycle(), recordTable));
                break;
            default:
                break;
        }
    }

    @Override
    public FragmentDevice8681CommonRecordBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8681CommonRecordBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh start reads the factory arguments; after recreation the values come from
        // onSaveInstanceState, with "" replacing a missing address or type.
        if (savedInstanceState == null) {
            mDeviceId = getArguments().getLong(ARG_MAC_8683_DEVICE_ID);
            mBtAddress = getArguments().getString(ARG_MAC_8681_PUMP_RECORD);
            mRecordType = getArguments().getString(ARG_8681_RECORD_TYPE);
            mOutDeviceType = getArguments().getInt(ARG_8681_OUT_DEVICE_TYPE);
        } else {
            mDeviceId = savedInstanceState.getLong("mDeviceId");
            mBtAddress = savedInstanceState.getString("mBtAddress", "");
            mRecordType = savedInstanceState.getString("mRecordType", "");
            mOutDeviceType = savedInstanceState.getInt("mOutDeviceType");
        }

        // Only the fish record list shows the add button; for other types the button keeps the
        // layout's visibility.
        if ("RECORD_TYPE_8683_5_FISH_RECORD".equals(mRecordType)) {
            getUiDelegate().visible(binding.btn8683GrowRecordsAdd);
        }
        // The ViewModel is scoped to this fragment, so it survives configuration changes of the
        // fragment.
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
    }

    @Override
    public void initView() {
        binding.rv8681WaterPumpRecord.setLayoutManager(new LinearLayoutManager(activity));
        mWp8683WorkRecordAdapter = new Wp8683CommonRecordAdapter();
        binding.rv8681WaterPumpRecord.setAdapter(mWp8683WorkRecordAdapter);
        // A tap on any row, whatever the record type, opens the fish record editor with the device
        // id and that row's parcelable data.
        mWp8683WorkRecordAdapter.setOnItemClickListener((view, position, data) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId", mDeviceId);
            bundle.putParcelable("PARAMS_8611_SET_GROW_RECORD_DEVICE_ID", data);
            Intent intent = new Intent(activity, Device8683SetFishRecordActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**
     * Queries on every resume, including returning from the editor activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryRecordsByDay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in initData.
        outState.putLong("mDeviceId", mDeviceId);
        outState.putString("mBtAddress", mBtAddress);
        outState.putString("mRecordType", mRecordType);
        outState.putInt("mOutDeviceType", mOutDeviceType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {
        // Opens the editor with the device id and address but no record, unlike a row tap, which
        // passes the record.
        binding.btn8683GrowRecordsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("deviceId", mDeviceId);
                bundle.putString("btAddress", mBtAddress);
                Intent intent = new Intent(activity, Device8683SetFishRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
