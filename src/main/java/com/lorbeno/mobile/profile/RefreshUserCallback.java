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
		// On success the fragment's pendingListener becomes its lifecycle listener. On error
		// nothing is set, so pendingListener stays unapplied.
		this.clickListener.fragment.setLifeCycleListener(this.clickListener.fragment.pendingListener);
	}
}
