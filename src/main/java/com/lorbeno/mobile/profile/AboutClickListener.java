/*
 * On tap, asks the settings fragment to add a web-view fragment into R.id.fl_web. It passes an
 * AboutCallback holding this listener, so the callback can later read the listener's fragment and
 * item fields.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class AboutClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final FragmentLifeCycleListener item;
	AboutClickListener(SettingsFragment fragment, FragmentLifeCycleListener item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.fragment
			.addFragmentWithCallback(R.id.fl_web, AgreementWebViewFragment.class, null, true, new AboutCallback(this));
	}
}
