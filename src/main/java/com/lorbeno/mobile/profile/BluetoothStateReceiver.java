package com.lorbeno.mobile.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the device switches when Bluetooth is turned on or off while the screen is open.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
	final DeviceSettingFragment fragment;

	BluetoothStateReceiver(DeviceSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshView();
	}
}
