/*
 * Once the change-password fragment is ready, gives it the item stored on the click listener that
 * opened it as its lifecycle listener.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class ChangePasswordCallback implements FragmentReadyCallback {
	final ChangePasswordClickListener clickListener;
	ChangePasswordCallback(ChangePasswordClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		readyFragment.setLifeCycleListener(this.clickListener.item);
	}
}
