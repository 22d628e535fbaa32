package com.lorbeno.mobile.core.api;

import com.lorbeno.mobile.core.datamodel.UserResponse;

/** Reports the suspended account error to the original callback, whatever the result. */
class SuspendedCallback implements Callback<UserResponse> {
	
	final ErrorHandler parent;
	final ApiError error;
	
	SuspendedCallback(ErrorHandler parent, ApiError error) {
		this.parent = parent;
		this.error = error;
	}
	
	/**
	 * The argument is ignored in both methods. parent.callback, when set, receives the stored 403
	 * error with an empty message.
	 */
	@Override
	public void onError(ApiError error) {
		if (parent.callback != null) parent.callback.onError(this.error);
	}

	@Override
	public void onSuccess(UserResponse response) {
		if (parent.callback != null) parent.callback.onError(error);
	}
}
