/*
 * OK handler for the scan-success dialog. It passes the stored scan response to the scan
 * fragment's fetchPunchCards and ignores which button was pressed.
 */
package com.lorbeno.mobile.punchcard;

import android.content.DialogInterface;

import com.lorbeno.mobile.core.datamodel.punchcard.ScanQRCodeResponse;

class ScanQRDialogClickListener implements DialogInterface.OnClickListener{
	final ScanQRCallback parent;
	final ScanQRCodeResponse response;

	ScanQRDialogClickListener(ScanQRCallback parent, ScanQRCodeResponse response){
		this.parent = parent;
		this.response =response;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.fetchPunchCards(response);
	}

}
