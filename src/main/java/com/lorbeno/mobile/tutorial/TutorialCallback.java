/*
 * Ready callback passed along with the tutorial fragment; it keeps the activity reference but
 * takes no action when the fragment reports ready.
 */
package com.lorbeno.mobile.tutorial;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class TutorialCallback implements FragmentReadyCallback {

	final TutorialPagerActivity activity;
	
	TutorialCallback(TutorialPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFragmentReady(BaseFragment fragment) {
	}

}
