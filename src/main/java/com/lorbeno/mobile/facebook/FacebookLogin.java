/*
 * Chains Facebook login and the profile fetch into one flow. logIn registers a LoginCallback on
 * the shared LoginManager and asks for public_profile and email. The hosting screen must pass its
 * activity results to handleActivityResult, or the CallbackManager never delivers the outcome. On
 * success the LoginResult is kept here and requestUserProfile sends a Graph 'me' request.
 * ProfileCallback then fills the user session and hands that stored result to the caller's
 * callback.
 */
package com.lorbeno.mobile.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * Manage facebook log in.
 *
 */
public class FacebookLogin {
	
	private static FacebookLogin instance;

    /**
     * Written by LoginCallback on success and read back by ProfileCallback, so the result outlives
     * the login callback.
     */
    LoginResult loginResult;

    CallbackManager callbackManager;
	
	private FacebookLogin() {
		callbackManager = CallbackManager.Factory.create();
	}
	
	public static FacebookLogin getInstance() {
		if (instance == null) {
			instance = new FacebookLogin();
		}
		return instance;
	}

    void requestUserProfile(final Activity mainActivity, final FacebookCallback<LoginResult> callback) {
        // Uses whichever token is current, so it also works after a cancelled login while an
        // earlier token is still present.
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new ProfileCallback(this, mainActivity, callback));

        Bundle param = new Bundle();

        param.putString("fields", "id,name,email,gender, birthday");
        graphRequest.setParameters(param);
        graphRequest.executeAsync();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
	
	public void logIn(final Fragment fragment, final FacebookCallback<LoginResult> callback) {
		LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this, fragment, callback));
		List<String> permissionNeeds = Arrays.asList("public_profile", "email");

        LoginManager.getInstance().logInWithReadPermissions(fragment, permissionNeeds);
	}
}
