/*
 * Fills in the web-view fragment opened by TncClickListener. The URL is the terms URL from the
 * system config, and the lifecycle listener is the item that click listener holds.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class TncCallback implements FragmentReadyCallback {
	final TncClickListener clickListener;
	TncCallback(TncClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		AgreementWebViewFragment fragment = (AgreementWebViewFragment) readyFragment;
        fragment.setUrl(this.clickListener
			.fragment
			.getDataManager().getSystemConfig().getTncUrl());
        fragment.setLifeCycleListener(this.clickListener.item);
	}
}
