/*
 * Once the SettingsFragment opened from the profile menu is ready, gives it a
 * ProfileSettingsListener built around this callback, which holds the ProfileSource reference.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class SettingsCallback implements FragmentReadyCallback {
	final ProfileSource owner;

	SettingsCallback(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
		fragment.setLifeCycleListener(new ProfileSettingsListener(this));
	}
}
