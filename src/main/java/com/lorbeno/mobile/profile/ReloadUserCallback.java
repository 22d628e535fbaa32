package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

class ReloadUserCallback implements Callback<UserResponse> {
	final ReloadUserClickListener clickListener;
	ReloadUserCallback(ReloadUserClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(UserResponse response) {
		// Has the same effect as RefreshUserCallback: the rows are redrawn only after a successful
		// refresh, never on error.
		this.clickListener.fragment.refreshView();
	}
}
