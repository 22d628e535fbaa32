/*
 * Opens TncFragment on top of the detail screen, in the container that holds the detail fragment's
 * view. TncFragmentCallback fills in the terms.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.common.TncFragment;

class TncClickListener implements View.OnClickListener{
	final PunchCardDetailFragment fragment; 

	TncClickListener(PunchCardDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The container id is taken from the parent of the detail fragment's view, so the terms
		// fragment lands in the same container.
		fragment.addFragmentWithCallback(((ViewGroup)fragment.getView().getParent()).getId(), TncFragment.class, null, true, new TncFragmentCallback(this));
	}
}
