/*
 * When DeviceSettingFragment is ready, gives it the item stored by SettingsItemClickListener as
 * its lifecycle listener.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class SettingsItemCallback implements FragmentReadyCallback {
	final SettingsItemClickListener clickListener;
	SettingsItemCallback(SettingsItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		readyFragment.setLifeCycleListener(this.clickListener.item);
	}
}
