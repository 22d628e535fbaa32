package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

class RefreshUserCallback implements Callback<UserResponse> {
	final RefreshUserClickListener clickListener;
	RefreshUserCallback(RefreshUserClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(UserResponse response) {
		// On success the settings rows are drawn again from the refreshed user. On error nothing
		// changes.
		this.clickListener.fragment.refreshView();
	}
}
