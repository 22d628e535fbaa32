/*
 * When TncFragment is ready, gives it the terms text of the card shown by the detail fragment,
 * reached through the click listener, and attaches a TncLifeCycleListener to it.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.TncFragment;

class TncFragmentCallback implements FragmentReadyCallback{
	final TncClickListener clickListener;
	
	TncFragmentCallback(TncClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFragmentReady(BaseFragment fragment) {
		((TncFragment)fragment).setTncText(clickListener.fragment.punchCard.getTnc());
		fragment.setLifeCycleListener(new TncLifeCycleListener(this));
	}
}
