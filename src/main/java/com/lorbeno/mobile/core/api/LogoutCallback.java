/*
 * Wraps a caller's logout callback: on success it clears unread coupons and broadcasts a log-out
 * notification before passing the response on, and errors pass straight through.
 */
package com.lorbeno.mobile.core.api;

import android.content.Intent;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.datamodel.UserResponse;

class LogoutCallback implements Callback<UserResponse> {
	final Callback delegate;
	final ApiClient apiClient;

	LogoutCallback(ApiClient apiClient, Callback delegate) {
		this.apiClient = apiClient;
		this.delegate = delegate;
	}

	@Override
	public void onError(ApiError error) {
		delegate.onError(error);
	}

	@Override
	public void onSuccess(UserResponse response) {
		apiClient.clearUnreadCoupons();
		Intent intent = new Intent("log_out_notification");
		SeldeliaApp.getContext().sendBroadcast(intent);
		
		delegate.onSuccess(response);
	}
}
