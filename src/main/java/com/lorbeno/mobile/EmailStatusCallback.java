/*
 * Handles the email-status reply requested by MainActivity.checkEmailVerification: when the
 * address is verified, the fragment tagged "Tab5" (the profile tab) refreshes its user info.
 */
package com.lorbeno.mobile;

import android.support.v4.app.Fragment;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;
import com.lorbeno.mobile.profile.ProfileSource;

class EmailStatusCallback implements Callback<CheckEmailStatusResponse> {
	final MainActivity activity;

	EmailStatusCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CheckEmailStatusResponse response) {
		if (response.isEmailVerified()) {
			Fragment p = activity.getSupportFragmentManager().findFragmentByTag("Tab5");
			if (p != null && p instanceof ProfileSource) {
				// A NullPointerException thrown during the refresh is printed and swallowed, so it
				// never leaves the callback.
				try {
					((ProfileSource) p).refreshUserInfo();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Errors are ignored; the next checkEmailVerification call sends a new request.
	 */
	@Override
	public void onError(ApiError error) {
	}

}
