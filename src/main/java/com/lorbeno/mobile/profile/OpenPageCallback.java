/*
 * When the ChangeEmailFragment opened from settings is ready, gives it the item held by
 * OpenPageClickListener as its lifecycle listener.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class OpenPageCallback implements FragmentReadyCallback {
	final OpenPageClickListener clickListener;
	OpenPageCallback(OpenPageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		readyFragment.setLifeCycleListener(this.clickListener.item);
	}
}
