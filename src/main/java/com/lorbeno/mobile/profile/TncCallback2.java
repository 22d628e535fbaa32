/*
 * Fills the new TncFragment with the terms of the coupon shown in CouponDetailFragment once the
 * fragment is ready; the coupon is reached through the click listener's owner.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.TncFragment;

class TncCallback2 implements FragmentReadyCallback {

	final TncClickListener2 owner;

	TncCallback2(TncClickListener2 callback) {
		owner = callback;
	}

	public void onFragmentReady(BaseFragment fragment) {
		((TncFragment) fragment).setTncText(owner.owner.coupon.getTnc());
	}
}
