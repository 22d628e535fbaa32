package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

/**
 * Attached to every page opened from Settings (web pages, change password, change email, device
 * settings). Those pages lie over Settings in fl_web, so Settings is not resumed when they close:
 * this puts its title back and re-renders its rows, which the page may have changed.
 */
class SettingsSubPageListener implements FragmentLifeCycleListener {
	final SettingsFragment fragment;

	SettingsSubPageListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	private void restoreSettings() {
		if (fragment.isResumed()) {
			fragment.getActivity().setTitle(R.string.KW_SETTING);
			fragment.refreshView();
		}
	}

	@Override
	public void onFragmentShown() {
		restoreSettings();
	}

	@Override
	public void onFragmentDestroyed() {
		restoreSettings();
	}
}
