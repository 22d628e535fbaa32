/*
 * Opens the disclaimer page from the settings screen as an AgreementWebViewFragment in fl_web, and
 * DisclaimerCallback configures it.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class DisclaimerClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener lifeCycleListener;

	DisclaimerClickListener(SettingsFragment fragment, FragmentLifeCycleListener lifeCycleListener) {
		this.fragment = fragment;
		this.lifeCycleListener = lifeCycleListener;
	}

	@Override
	public void onClick(View v) {
		// The arguments are null. DisclaimerCallback sets the URL and lifecycle listener later by
		// reading this listener's package-visible fields.
		fragment.addFragmentWithCallback(R.id.fl_web, AgreementWebViewFragment.class, null, true, new DisclaimerCallback(this));
	}
}
