/*
 * Handles the reply for a scanned QR code. An error is logged and clears the fragment's verifying
 * flag. Success shows a dialog whose OK button passes the response to the fragment's
 * fetchPunchCards.
 */
package com.lorbeno.mobile.punchcard;

import android.app.AlertDialog;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.punchcard.ScanQRCodeResponse;
import com.lorbeno.mobile.log.TestLogger;

class ScanQRCallback implements Callback<ScanQRCodeResponse>{
	final QRScanFragment fragment;

	ScanQRCallback(QRScanFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onError(ApiError error) {
		TestLogger.info(fragment.logTag, "fail: code = " + error.getCode() + " msg = " + error.getMessage());
		// Only the error path clears verifying here; on success the flag is left as it is.
		fragment.verifying = false;
	}

	@Override
	public void onSuccess(ScanQRCodeResponse scanQRCodeResponse) {
		//show dialog
		TestLogger.info(fragment.logTag, "ScanQRCodeResponse = " + scanQRCodeResponse.toString());
		// The dialog is built on the context from SeldeliaApp.getActiveSession() rather than on
		// the fragment.
		AlertDialog.Builder builder = new AlertDialog.Builder(SeldeliaApp.getActiveSession());
		// The dialog is not cancelable, so the back key cannot close it and fetchPunchCards runs
		// once OK is pressed.
		builder.setMessage(R.string.KW_SCAN_QR_SUCCESS)
		.setCancelable(false)
		.setPositiveButton(R.string.KW_OK, new ScanQRDialogClickListener(this, scanQRCodeResponse));
		  AlertDialog alert = builder.create();
		  alert.show();

		  
	}
}
