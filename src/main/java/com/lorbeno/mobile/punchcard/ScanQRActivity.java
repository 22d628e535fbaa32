/*
 * Full-screen host for QRScanFragment. onPreCreate switches to full screen, the fragment is loaded
 * with a ScanQRActivityListener, and the title is set after creation.
 */
package com.lorbeno.mobile.punchcard;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;

public class ScanQRActivity extends BaseFragmentActivity  {
	String tag = this.getClass().toString();

	@Override
	protected void loadContainerFragment(int containerResId) {
		replaceFragment(containerResId, QRScanFragment.class, null, false, false, new ScanQRActivityListener(this));
	}
	@Override   
	protected void onPostCreate(Bundle savedInstanceState) { 
		super.onPostCreate(savedInstanceState);
		setTitleRes(R.string.KW_SCAN_QR); 
	} 
	
	@Override 
	public void onPreCreate(){
		//set up as fullscreen 
		this.setFullScreen();
	}

}
