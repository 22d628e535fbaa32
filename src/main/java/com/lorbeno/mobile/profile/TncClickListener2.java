/*
 * Handles taps on the terms button by adding a TncFragment into the container holding
 * CouponDetailFragment's view; TncCallback2 fills in its text once it is ready.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.common.TncFragment;

class TncClickListener2 implements View.OnClickListener {

	final CouponDetailFragment owner;

	TncClickListener2(CouponDetailFragment linstener) {
		owner = linstener;
	}

	public void onClick(View view) {
		owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(), TncFragment.class, null, true, new TncCallback2(this));
	}
}
