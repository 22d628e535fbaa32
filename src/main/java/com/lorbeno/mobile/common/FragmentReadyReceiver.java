/*
 * Sets the full-screen web view fragment's closeOnResume flag on every broadcast it receives, and
 * reads nothing from the intent.
 */
package com.lorbeno.mobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentReadyReceiver extends BroadcastReceiver {
	final FullScreenWebViewFragment owner;

	FragmentReadyReceiver(FullScreenWebViewFragment fragment) {
		this.owner = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.closeOnResume = true;
	}
}
