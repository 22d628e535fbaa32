/*
 * Receives the LoginManager outcome of one logIn call. It either continues to the profile request
 * or reports straight to the caller's callback, which may be null.
 */
package com.lorbeno.mobile.facebook;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import com.lorbeno.mobile.log.TestLogger;

class LoginCallback implements FacebookCallback<LoginResult>  {

    final FacebookLogin owner;
    final Fragment fragment;
    final FacebookCallback<LoginResult> callback;

    LoginCallback(FacebookLogin owner, Fragment fragment, FacebookCallback<LoginResult> callback) {
        this.owner = owner;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Stored before the profile request so ProfileCallback can return it once the profile
        // arrives.
        owner.loginResult = loginResult;
        owner.requestUserProfile(fragment.getActivity(), callback);
    }

    @Override
    public void onCancel() {
        // A cancel while a token is still present, for example from an earlier login, is treated
        // as logged in and still fetches the profile. owner.loginResult then holds whatever an
        // earlier success left, possibly null.
        if(AccessToken.getCurrentAccessToken() != null) {
            owner.requestUserProfile(fragment.getActivity(), callback);
            return;
        }

        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        TestLogger.info("Facebook", error.getLocalizedMessage());

        if (callback != null) {
            callback.onError(error);
        }
    }
}
