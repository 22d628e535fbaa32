/*
 * On tap, reloads the user through the data manager. ReloadUserCallback redraws the settings
 * screen after a successful reply.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

class ReloadUserClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	ReloadUserClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.getDataManager().refreshUser(new ReloadUserCallback(this));
	}
}
