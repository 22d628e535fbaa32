package com.lorbeno.mobile.seldelia;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;
import com.seldelia.engine.KWBackgroundDetectionAdapter;

import app.helper.AppHelper;

/**
 * Keeps the manager's background flag current and runs the email verification check on each return
 * to the foreground.
 */
class SeldeliaBackgroundListener implements KWBackgroundDetectionAdapter {

    final SeldeliaManager manager;

    SeldeliaBackgroundListener(SeldeliaManager manager) {
        this.manager = manager;
    }

    /**
     * This closure is called when Seldelia has detected application has enterred into the background.
     */
    @Override
    public void onDidEnterBackground()
    {
        manager.appInBackground = true;
    }

    /**
     * This closure is called when Seldelia has detected application has enterred into the foreground.
     */
    @Override
    public void onDidEnterForeground()
    {
        // check to see if email is verified

        ApiClient client = ApiClient.getInstance(SeldeliaApp.instance);
        SharedPreferences pref = AppHelper.getPrefs();

        String appVersion;

        try {
            appVersion = SeldeliaApp.instance.getPackageManager().getPackageInfo(SeldeliaApp.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to "1.0.0" so the preference key can still be built.
            appVersion = "1.0.0";
        }

        // The reminder flag is kept per app version, so each new version can remind once more.
        String prefVerified = "show_verify_remind" + appVersion;

        // Checks only for unverified email logins when no check is in flight. Otherwise, when no check
        // is in flight, the flag is set, which suppresses the reminder for this version.
        if(!manager.emailCheckPending && client.getUserSession().getUserType() == UserType.Email && !client.getUserSession().isEmailVerified()) {
            manager.emailCheckPending = true;
            client.request(ApiClient.checkVerification, null, CheckEmailStatusResponse.class,
                    new EmailStatusCallback(this, pref, prefVerified));
        } else if (!manager.emailCheckPending) {
            pref.edit().putBoolean(prefVerified, true).commit();
        }
        // Cleared whether or not a check was started.
        manager.appInBackground = false;
    }
}
