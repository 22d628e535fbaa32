/*
 * Shows or hides the activity's banner from the broadcast's boolean 'visibility' extra, hiding it
 * when the extra is missing; BaseActivity registers it for SELDELIA_VISIBILITY_ACTION.
 */
package com.lorbeno.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VisibilityReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    VisibilityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showBanner(intent.getBooleanExtra("visibility", false));
    }
}
