/*
 * Ready callback for the QR scan fragment. It keeps the activity but does nothing when the
 * fragment is ready.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class ScanQRActivityListener implements FragmentReadyCallback{
	final ScanQRActivity activity;

	ScanQRActivityListener(ScanQRActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
	}
}
