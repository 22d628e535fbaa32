/*
 * Attaches a SettingsLifeCycleListener to the settings fragment once it is ready, and passes this
 * callback, which keeps the coupon list fragment as owner.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class SettingsCallback2 implements FragmentReadyCallback {

	final CouponListFragment owner;

	SettingsCallback2(CouponListFragment fragment) {
		owner = fragment;
	}

	public void onFragmentReady(BaseFragment fragment) {
		fragment.setLifeCycleListener(new SettingsLifeCycleListener(this));
	}
}
