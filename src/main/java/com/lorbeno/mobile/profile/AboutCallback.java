/*
 * Fills in a web-view fragment once the settings screen has created it. The URL comes from the
 * system config, reached through the click listener's settings fragment, and the lifecycle
 * listener is the item that listener carries.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class AboutCallback implements FragmentReadyCallback {
	final AboutClickListener clickListener;
	AboutCallback(AboutClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		AgreementWebViewFragment fragment = (AgreementWebViewFragment) readyFragment;
		fragment.setUrl(this.clickListener
			.fragment
			.getDataManager().getSystemConfig().getAbout_shoppo_url());
		fragment.setLifeCycleListener(this.clickListener.item);
	}
}
