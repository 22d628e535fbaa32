/*
 * Finish button handler; like the close handler it sets RESULT_OK with an empty Intent and
 * finishes QRCodeActivity.
 */
package com.lorbeno.mobile.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final QRCodeActivity activity;

	FinishClickListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}
}
