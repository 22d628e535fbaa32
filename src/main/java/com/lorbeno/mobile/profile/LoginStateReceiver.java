/*
 * Handles the login and logout broadcasts. It redraws the profile header at once and marks the
 * tabs to be rebuilt on the next onContentReady.
 */
package com.lorbeno.mobile.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
	final ProfileSource owner;

	LoginStateReceiver(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshUserInfo();
		owner.tabsDirty = true;
	}
}
