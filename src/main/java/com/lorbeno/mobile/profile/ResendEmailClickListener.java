/*
 * On tap, asks the server to resend the verification email, with no parameters, through the
 * ApiClient instance for the fragment's activity. ResendEmailCallback shows the confirmation
 * dialog.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ResendEmailClickListener implements View.OnClickListener {

	final SettingsFragment fragment;
	ResendEmailClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ApiClient.getInstance(fragment
			.getActivity())
			.request(ApiClient.userVerifyResend, null, SimpleResponse.class, new ResendEmailCallback(this));
	}
}
