/*
 * Handles a user-info reply for EmailClickListener. On success it calls openVerifyEmail on that
 * listener's owner; on error nothing happens.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

class UserInfoCallback implements Callback<UserResponse> {
	final EmailClickListener owner;
	UserInfoCallback(EmailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(UserResponse response) {
		this.owner.owner.openVerifyEmail();

	}
}
