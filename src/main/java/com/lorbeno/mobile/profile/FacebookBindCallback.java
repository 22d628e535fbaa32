package com.lorbeno.mobile.profile;

import app.helper.AppHelper;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

class FacebookBindCallback implements Callback<UserResponse> {
	final FacebookLoginCallback loginCallback;
	FacebookBindCallback(FacebookLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(UserResponse response) {		
		// On success, the settings rows are redrawn first and then the promotion dialog is shown. An
		// error does neither.
		this.loginCallback.clickListener.fragment.refreshView();
		AppHelper.showPromotionDialog(this.loginCallback.clickListener.fragment.getActivity());
	}
}
