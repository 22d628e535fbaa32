/*
 * Copies the merchant_id extra from the list activity's intent into the ready
 * PunchCardListFragment. The value is 0 when the extra is absent.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class ListActivityCallback implements FragmentReadyCallback {
	final PunchCardListActivity activity;

	ListActivityCallback(PunchCardListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
		((PunchCardListFragment)fragment).merchantId = activity.getIntent().getIntExtra("merchant_id", 0);
	}

}
