/*
 * Sets up the web-view fragment opened by PrivacyPolicyClickListener. Its URL is the privacy URL
 * from the system config, read when the fragment is ready, and its lifecycle listener is the item
 * held by that click listener.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class PrivacyPolicyCallback implements FragmentReadyCallback {

	final PrivacyPolicyClickListener clickListener;
	PrivacyPolicyCallback(PrivacyPolicyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		AgreementWebViewFragment fragment = (AgreementWebViewFragment) readyFragment;
		fragment.setUrl(this.clickListener
			.fragment
			.getDataManager().getSystemConfig().getPrivacyUrl());
		fragment.setLifeCycleListener(this.clickListener.item);
	}
}
