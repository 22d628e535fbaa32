/*
 * Links a Facebook login to the signed-in account. After the SDK reports success, the token data
 * is sent in a user update request, and FacebookBindCallback redraws the settings screen when the
 * reply arrives.
 */
package com.lorbeno.mobile.profile;

import android.os.Build;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.log.TestLogger;

import java.util.HashMap;

class FacebookLoginCallback implements FacebookCallback{
	final FacebookLoginClickListener clickListener;
	FacebookLoginCallback(FacebookLoginClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel() {
		// Cancel and error only write a log line, and no request is sent.
		TestLogger.info("test", "test1");
	}

	@Override
	public void onError(FacebookException error) {
		TestLogger.info("test", "test1");
	}

	public void onLoginResult(LoginResult result) {
		TestLogger.info("test","test3");
        HashMap<String, String> params = new HashMap<>();
        params.put("provider", "facebook");
        // uid and token are read from AccessToken.getCurrentAccessToken() rather than from result.
        // They therefore depend on the SDK having stored the new token by the time this runs.
        params.put("uid", AccessToken.getCurrentAccessToken().getUserId());
        params.put("access_token", AccessToken.getCurrentAccessToken().getToken());
        params.put("platform", "2");
        params.put("os_version", Build.VERSION.RELEASE);
        // fb_email is the email of the current user session, not a value read from Facebook.
        params.put("fb_email", this.clickListener.fragment.getDataManager().getUserSession().getEmail());
        this.clickListener.fragment.requestTask =
                this.clickListener.fragment.getDataManager().request(ApiClient.userUpdate, params, UserResponse.class,new FacebookBindCallback(this));
	}

	@Override
	public void onSuccess(Object result) {
		// The interface is implemented raw, so the result arrives as Object and is cast to
		// LoginResult here.
		this.onLoginResult((LoginResult)result);
	}
}
