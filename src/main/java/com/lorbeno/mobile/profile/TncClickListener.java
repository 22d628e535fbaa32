/*
 * On tap, asks the settings fragment to add an AgreementWebViewFragment into R.id.fl_web. The
 * TncCallback passed along sets the fragment's terms URL and lifecycle listener once it is
 * created.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class TncClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener item;
	TncClickListener(SettingsFragment fragment, FragmentLifeCycleListener item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.fragment.addFragmentWithCallback(
			R.id.fl_web, AgreementWebViewFragment.class, null, true, new TncCallback(this));
	}
}
