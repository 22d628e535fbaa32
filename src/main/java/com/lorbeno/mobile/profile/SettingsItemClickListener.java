/*
 * On tap, adds DeviceSettingFragment into R.id.fl_web through the settings fragment. The
 * SettingsItemCallback passed along later attaches this listener's item to the created fragment.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

class SettingsItemClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener item;
	SettingsItemClickListener(SettingsFragment fragment, FragmentLifeCycleListener item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragmentWithCallback(
			R.id.fl_web, DeviceSettingFragment.class, null, true, new SettingsItemCallback(this));
	}
}
