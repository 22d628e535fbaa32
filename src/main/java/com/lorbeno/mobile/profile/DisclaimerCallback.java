/*
 * Fills in the disclaimer page once the AgreementWebViewFragment opened by DisclaimerClickListener
 * is ready.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class DisclaimerCallback implements FragmentReadyCallback {
	final DisclaimerClickListener owner;

	DisclaimerCallback(DisclaimerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
		// The cast assumes the ready fragment is the AgreementWebViewFragment that
		// DisclaimerClickListener requests. The URL comes from the system config, and the
		// lifecycle listener is the settings screen's shared one.
		AgreementWebViewFragment webViewFragment = (AgreementWebViewFragment) fragment;
		webViewFragment.setUrl(owner.fragment.getDataManager().getSystemConfig().getDisclaimerUrl());
		webViewFragment.setLifeCycleListener(owner.lifeCycleListener);
	}
}
