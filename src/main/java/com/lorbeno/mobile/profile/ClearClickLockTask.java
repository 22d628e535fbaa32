/*
 * Re-enables taps on a CouponDetailFragment by resetting its clickLocked flag when run.
 */
package com.lorbeno.mobile.profile;

class ClearClickLockTask implements Runnable {

	final CouponDetailFragment owner;

	ClearClickLockTask(CouponDetailFragment fragment) {
		owner = fragment;
	}

	public void run() {
		owner.clickLocked = false;
	}
}
