package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.FragmentLifeCycleListener;

/**
 * Attached to Settings opened from the coupon list. When Settings closes, the list gets its title
 * back.
 */
class SettingsLifeCycleListener implements FragmentLifeCycleListener {
	final SettingsCallback2 owner;

	SettingsLifeCycleListener(SettingsCallback2 owner) {
		this.owner = owner;
	}

	private void restoreList() {
		if (owner.owner.isResumed()) {
			owner.owner.onContentReady();
		}
	}

	@Override
	public void onFragmentShown() {
		restoreList();
	}

	@Override
	public void onFragmentDestroyed() {
		restoreList();
	}
}
