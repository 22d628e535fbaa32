/*
 * Passes a click on the agreement fragment's agree button to the fragment's callback, handing it
 * the fragment, and does nothing when no callback is set.
 */
package com.lorbeno.mobile.common;

import android.view.View;

class AgreeClickListener implements android.view.View.OnClickListener {
	final AgreementWebViewFragment owner;
	AgreeClickListener(AgreementWebViewFragment fragment) {
		this.owner = fragment;
	}
	@Override
	public void onClick(View v) {
		if(owner.callback != null) {
			owner.callback.onFragmentReady(owner);
		}
	}
}
