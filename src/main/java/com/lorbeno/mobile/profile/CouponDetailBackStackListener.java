/*
 * Whenever the coupon detail activity's back stack changes, sets the toolbar's navigation icon
 * back to the left arrow. When there is no toolbar yet, nothing happens.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.R;

class CouponDetailBackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

	final CouponDetailActivity activity;
	CouponDetailBackStackListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {	
		if (activity.toolbar != null) {
			activity.toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
		}
	}
}
