/*
 * Wraps a plain click listener so that every click that goes through starts the cooldown, and
 * clicks during the cooldown are silently dropped.
 */
package com.lorbeno.mobile.common;

import android.view.View;

class CooldownClickListener extends ThrottledClickListener {
	CooldownClickListener(View.OnClickListener cl, ClickThrottle th) {
		super (cl, th);
	}
	
	@Override
	public boolean shouldStartCooldown() {
		return true;
	}
	
	@Override
	public void onClickThrottled() {
		// do nothing
	}
}
