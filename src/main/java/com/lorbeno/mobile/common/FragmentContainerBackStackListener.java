/*
 * Sets the left-arrow navigation icon on the container activity's toolbar after each fragment back
 * stack change, and skips this while the toolbar is null.
 */
package com.lorbeno.mobile.common;

import android.support.v4.app.FragmentManager;

import com.lorbeno.mobile.R;

class FragmentContainerBackStackListener implements FragmentManager.OnBackStackChangedListener {
	final FragmentContainerActivity owner;
	
	FragmentContainerBackStackListener(FragmentContainerActivity activity) {
		this.owner = activity;
	}
	
	public void onBackStackChanged() {
		if(owner.toolbar != null) {
			owner.toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
		}
	}	
}
