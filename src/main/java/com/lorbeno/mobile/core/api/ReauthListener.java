package com.lorbeno.mobile.core.api;

import android.content.DialogInterface;

import com.lorbeno.mobile.core.datamodel.UserResponse;

/** Click listener of the invalid session dialog; logs out and requests a new user session. */
class ReauthListener implements DialogInterface.OnClickListener {
	
	final ErrorHandler handler;
	
	ReauthListener(ErrorHandler handler) {
		this.handler = handler;
	}

	/**
	 * Logs out first, then creates a new user. The original request is only retried from
	 * ReauthCallback.onSuccess.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.manager.logout();
		handler.manager.request(ApiEndpoints.userCreate, null, UserResponse.class,
				new ReauthCallback(this));
	}
}
