/*
 * Stand-in for GCM's GCMBroadcastReceiver (gcm.jar), not the real library: hands a RECEIVE or
 * REGISTRATION broadcast on to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(GCMRegistrar.toService(context, new Intent(intent)));
    }
}
