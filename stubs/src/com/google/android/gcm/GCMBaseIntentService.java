/*
 * Stand-in for GCM's GCMBaseIntentService (gcm.jar), not the real library: no Google push server is
 * reached. It turns the intents it is started with into calls: RECEIVE into onMessage, REGISTRATION
 * into onRegistered (or onError with an "error" extra, onUnregistered with an "unregistered" extra).
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    /** senderIds name who may push; the stand-in has no server that checks them. */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            onMessage(this, intent);
        } else if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            if (intent.hasExtra("error")) {
                onError(this, intent.getStringExtra("error"));
            } else if (intent.hasExtra("unregistered")) {
                onUnregistered(this, intent.getStringExtra("unregistered"));
            } else {
                onRegistered(this, intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
            }
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
