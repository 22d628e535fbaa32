/*
 * Close button handler: it reports RESULT_OK with an empty Intent to the caller of QRCodeActivity,
 * then finishes that activity.
 */
package com.lorbeno.mobile.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final QRCodeActivity activity;

	CloseClickListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}
}
