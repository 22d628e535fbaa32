/*
 * On tap, adds ChangeEmailFragment into R.id.fl_web through the settings fragment. The
 * OpenPageCallback passed along later attaches this listener's item to the new fragment.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

class OpenPageClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener item;
	OpenPageClickListener(SettingsFragment fragment, FragmentLifeCycleListener item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.fragment.addFragmentWithCallback(
			R.id.fl_web, ChangeEmailFragment.class, null, true, new OpenPageCallback(this));
	}
}
