/*
 * On tap, adds ChangePasswordFragment into R.id.fl_web through the settings fragment. The
 * ChangePasswordCallback built with this listener then gives the new fragment this listener's item
 * as its lifecycle listener.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

class ChangePasswordClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener item;
	ChangePasswordClickListener(SettingsFragment fragment, FragmentLifeCycleListener item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.fragment
			.addFragmentWithCallback(R.id.fl_web, ChangePasswordFragment.class, null, true, new ChangePasswordCallback(this));
	}
}
