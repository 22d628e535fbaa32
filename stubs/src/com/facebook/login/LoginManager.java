/*
 * Stand-in for the Facebook SDK's LoginManager, not the real library (a sign-in service is not rebuilt;
 * no Facebook app or server is reached).
 *
 * Who signs in is set by the JVM system property "facebook.identity" (IDENTITY_PROPERTY), written
 * "id,name,email" with an optional ",gender", e.g. -Dfacebook.identity=1001,Chan Tai Man,tm@example.com,male
 * (no commas inside the parts). When it is unset or empty, the login is cancelled; an identity without
 * an id gives onError. Like the login dialog, the answer reaches the calling fragment's onActivityResult
 * (request code REQUEST_CODE) on the main thread; the screen hands it to its CallbackManager, which
 * sets the current AccessToken and calls the registered FacebookCallback.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final String IDENTITY_PROPERTY = "facebook.identity";
    public static final int REQUEST_CODE = 0xFACE;

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return finishLogin(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final String identity = System.getProperty(IDENTITY_PROPERTY, "").trim();
        final Intent data = new Intent().putExtra(IDENTITY_PROPERTY, identity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE, identity.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    boolean finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        AccessToken token;
        try {
            token = new AccessToken(data.getStringExtra(IDENTITY_PROPERTY));
        } catch (FacebookException e) {
            callback.onError(e);
            return true;
        }
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult());
        return true;
    }
}
