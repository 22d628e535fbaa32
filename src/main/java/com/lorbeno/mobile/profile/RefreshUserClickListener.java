/*
 * On tap, reloads the user through the data manager. RefreshUserCallback redraws the settings
 * screen when the reload succeeds.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

class RefreshUserClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	RefreshUserClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getDataManager().refreshUser(new RefreshUserCallback(this));
	}
}
