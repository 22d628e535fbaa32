/*
 * Stand-in for the Facebook SDK's FacebookSdk, not the real library (a sign-in service is not rebuilt).
 * It keeps the application context and restores the access token saved by an earlier login.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.loadCurrentAccessToken();
    }

    static Context getApplicationContext() {
        return applicationContext;
    }
}
