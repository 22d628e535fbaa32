/*
 * Receives the Facebook SDK login outcome and, on success, exchanges the current access token for
 * an app session through a userUpdate request answered by FacebookLoginApiCallback.
 */
package com.lorbeno.mobile.register;

import android.os.Build;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

class FacebookLoginCallback2 implements FacebookCallback<LoginResult> {
    final FacebookLoginClickListener clickListener;

    FacebookLoginCallback2(FacebookLoginClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The uid and token come from AccessToken.getCurrentAccessToken() rather than from
        // loginResult.
        HashMap map = new HashMap();
        map.put("provider", "facebook");
        map.put("uid", AccessToken.getCurrentAccessToken().getUserId());
        map.put("access_token", AccessToken.getCurrentAccessToken().getToken());
        map.put("platform", "2");
        map.put("os_version", Build.VERSION.RELEASE);
        // The Facebook email comes from the app's user session, not from the SDK result.
        map.put("fb_email", this.clickListener.fragment.getDataManager().getUserSession().getFbEmail());
        this.clickListener.fragment.requestTask = this.clickListener.fragment.getDataManager().request(ApiClient.userUpdate, map, UserResponse.class, new FacebookLoginApiCallback(this));
    }

    /**
     * Cancel and SDK errors take no action, so no request is sent and nothing is shown.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
    }
}
