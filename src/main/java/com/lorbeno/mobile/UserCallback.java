/*
 * Handles the splash screen's user request: success moves on to the next screen, and any error
 * finishes the splash activity.
 */
package com.lorbeno.mobile;

import com.lorbeno.mobile.core.datamodel.UserResponse;

class UserCallback implements com.lorbeno.mobile.core.api.Callback<UserResponse> {

    final SplashActivity activity;

    UserCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lorbeno.mobile.core.api.ApiError apiError) {
        activity.finish();
    }

    @Override
    public void onSuccess(UserResponse response) {
        activity.goToNextScreen();
    }
}
