/*
 * Shows or hides MainActivity's profile indicator according to the boolean "visibility" extra of a
 * broadcast; MainActivity registers it for the set_profile_indicator_visibility action.
 */
package com.lorbeno.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class IndicatorVisibilityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	IndicatorVisibilityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing extra counts as false and hides the indicator.
		if (intent.getBooleanExtra("visibility", false)) {
			activity.profileIndicator.setVisibility(View.VISIBLE);
		} else {
			activity.profileIndicator.setVisibility(View.GONE);
		}
	}
}
