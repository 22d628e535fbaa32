/*
 * Stores the fetched system config in shared preferences, then hands the response to the splash
 * screen's app version check; a failed request finishes the splash activity.
 */
package com.lorbeno.mobile;

import com.lorbeno.mobile.core.datamodel.GetSystemConfigResponse;

import java.util.HashSet;
import java.util.Set;

import app.helper.AppHelper;

class SystemConfigCallback implements com.lorbeno.mobile.core.api.Callback<GetSystemConfigResponse> {

    final SplashActivity activity;

    SystemConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lorbeno.mobile.core.api.ApiError apiError) {
        activity.finish();
    }

    @Override
    public void onSuccess(GetSystemConfigResponse response) {
        Set<String> uuid_list = new HashSet<String>();

        // Copied into a HashSet because putStringSet takes a Set; repeated UUIDs collapse into one
        // entry.
        uuid_list.addAll(response.getSystemConfig().getUuidList());

        // Narrowed to int so it fits putInt.
        int nMaxPushNumber = (int) response.getSystemConfig().getMaximumPushPerZonePerDay();
        AppHelper.getPrefs().edit().putInt("MaxPushNumber", nMaxPushNumber).commit();

        AppHelper.getPrefs().edit().putStringSet("uuid_list", uuid_list).commit();

        activity.checkAppVersion(response);
    }
}
