/*
 * Handles the Graph 'me' response by copying name, gender and email into the ApiClient user
 * session. It then reports success to the caller with the LoginResult that FacebookLogin kept.
 */
package com.lorbeno.mobile.facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.log.TestLogger;

class ProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLogin owner;
    final Activity activity;
    final FacebookCallback<LoginResult> callback;

    ProfileCallback(FacebookLogin owner, Activity activity, FacebookCallback<LoginResult> callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject graphResponse, GraphResponse response) {
        TestLogger.info("LoginActivity", response.toString());
        // All fields are read before any write, so a missing one (gender aside) leaves the session unchanged.
        try {
            // id is read only as a check: if it is missing, getString throws before anything is
            // stored.
            graphResponse.getString("id");
            String userName = graphResponse.getString("name");
            // optString gives an empty string for a missing gender, which maps to 0 below; 'male'
            // maps to 1 and 'female' to 2.
            String gender = graphResponse.optString("gender");
            String email = graphResponse.getString("email");
            ApiClient client = ApiClient.getInstance(activity);
            client.getUserSession().setName(userName);
            client.getUserSession().setGender(gender.equals("male") ? 1 : (gender.equals("female") ? 2 : 0));
            client.getUserSession().setFbEmail(email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onSuccess(owner.loginResult);
        }
    }
}
