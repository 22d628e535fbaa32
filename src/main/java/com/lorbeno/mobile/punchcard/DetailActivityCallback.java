/*
 * Runs once the detail fragment is ready and hands it the PunchCard parcel from the
 * selected_punch_card extra of the activity's launch intent. The cast fails if the fragment is not
 * a PunchCardDetailFragment.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;

class DetailActivityCallback implements FragmentReadyCallback {
	final PunchCardDetailActivity activity;

	DetailActivityCallback(PunchCardDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
		((PunchCardDetailFragment)fragment).setPunchCard((PunchCard) activity.getIntent().getParcelableExtra("selected_punch_card"));
	}

}
