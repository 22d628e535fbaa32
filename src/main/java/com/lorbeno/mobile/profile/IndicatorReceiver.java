/*
 * Handles the indicator broadcast that ProfileSource registers and ignores the intent's contents.
 * It reloads the open coupon list, then redraws the unread badge.
 */
package com.lorbeno.mobile.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IndicatorReceiver extends BroadcastReceiver {
	final ProfileSource owner;

	IndicatorReceiver(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshCouponTab();
		owner.updateCouponBadge();
	}
}
