package com.pritarel.core.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for BluetoothAdapter.ACTION_STATE_CHANGED. When Bluetooth is switched
 * on it posts String[]{BLUETOOTH_STATE_ON}; Device6810Activity and Device6832Activity reconnect on
 * it (their case labels are this literal).
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    public static final String BLUETOOTH_STATE_ON = "BluetoothStateReceiver.BLUETOOTH_STATE_ON";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            EventBus.getDefault().post(new String[]{BLUETOOTH_STATE_ON});
        }
    }
}
