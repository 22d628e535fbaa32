/*
 * Handles the button on the redeem success dialog. It reports RESULT_OK, passes status 3 to any
 * live CouponDetailFragment through showTempAccountError, then goes back.
 */
package com.lorbeno.mobile.profile;

import android.app.Activity;
import android.content.DialogInterface;

class RedeemDialogListener implements DialogInterface.OnClickListener {
	final RedeemResponseCallback owner;

	RedeemDialogListener(RedeemResponseCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface d, int w) {
		owner.activity.setResult(Activity.RESULT_OK);
		if (CouponDetailFragment.instance != null) {
			CouponDetailFragment.instance.showTempAccountError().setStatus(3);
		}
		owner.activity.onBackPressed();
	}
}
