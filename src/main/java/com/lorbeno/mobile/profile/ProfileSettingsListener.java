package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.FragmentLifeCycleListener;

/**
 * Attached to Settings opened from the profile tab. When Settings closes, the profile screen gets
 * its title back and shows the user as Settings left it (login, logout, verification).
 */
class ProfileSettingsListener implements FragmentLifeCycleListener {
	final SettingsCallback owner;

	ProfileSettingsListener(SettingsCallback owner) {
		this.owner = owner;
	}

	private void restoreProfile() {
		if (owner.owner.isResumed()) {
			owner.owner.onContentReady();
		}
	}

	@Override
	public void onFragmentShown() {
		restoreProfile();
	}

	@Override
	public void onFragmentDestroyed() {
		restoreProfile();
	}
}
