/*
 * Click handler for MainActivity's toolbar scan icon. It opens ScanQRActivity with
 * push_right_to_middle as the enter animation and push_in_parent as the exit animation.
 */
package com.lorbeno.mobile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.punchcard.ScanQRActivity;

class ScanQrClickListener implements View.OnClickListener {
	final MainActivity activity;

	ScanQrClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TestLogger.info(activity.logTag, "confirm order clicked.");
		Intent intent = new Intent(activity, ScanQRActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_to_middle,
				R.anim.push_in_parent);
	}
}
