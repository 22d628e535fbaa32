package com.lorbeno.mobile.core.api;

import com.lorbeno.mobile.core.datamodel.UserResponse;

/** Response callback when the UserCreate request receives a response. */
class ReauthCallback implements Callback<UserResponse> {
	
	final ReauthListener parent;
	
	ReauthCallback(ReauthListener parent) {
		this.parent = parent;
	}

	/**
	 * loadingDialog is cleared before the retry, so a 101 on the retried request can open the
	 * re-login dialog again. The retry reuses the original endpoint, params, response class and
	 * callback.
	 */
	@Override
	public void onSuccess(UserResponse response) {
		// Retry the original request with the new session
		parent.handler.manager.loadingDialog = null;
		parent.handler.manager.request(parent.handler.endpoint, parent.handler.params,
				parent.handler.responseClass, parent.handler.callback);
	}

	@Override
	public void onError(ApiError error) {
		// Re-login failed: clear the dialog and pass the error to the original callback
		parent.handler.manager.loadingDialog = null;
		if (parent.handler.callback != null) {
			parent.handler.callback.onError(error);
		}
	}
}
