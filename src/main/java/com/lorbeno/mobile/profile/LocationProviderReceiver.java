package com.lorbeno.mobile.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the device switches when a location provider is turned on or off while the screen is open.
 */
class LocationProviderReceiver extends BroadcastReceiver {
	final DeviceSettingFragment fragment;

	LocationProviderReceiver(DeviceSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshView();
	}
}
