/*
 * Stand-in for GCM's GCMRegistrar (gcm.jar), not the real library: no Google push server is reached.
 * register() makes a registration id on the device, keeps it in SharedPreferences and tells the app's
 * <package>.GCMIntentService with a REGISTRATION intent. A push reaches the app when that service is
 * started with a RECEIVE intent (see GCMBaseIntentService, GCMBroadcastReceiver).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ON_SERVER = "on_server";

    private GCMRegistrar() {
    }

    /** Nothing to check: the stand-in needs no Google services on the device. */
    public static void checkDevice(Context context) {
    }

    /** Nothing to check: the stand-in needs no permissions or receivers in the manifest. */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = getRegistrationId(context);
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        context.startService(toService(context, new Intent(ACTION_REGISTRATION)
                .putExtra(EXTRA_REGISTRATION_ID, registrationId)));
    }

    /** The registration id, or "" before register(). */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
    }

    /** Addresses intent to the app's GCMIntentService, in the application's package. */
    static Intent toService(Context context, Intent intent) {
        return intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
