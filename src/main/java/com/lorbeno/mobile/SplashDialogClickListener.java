/*
 * Every button of the splash dialog continues the same way, by registering for push and
 * proceeding; the button index is ignored.
 */
package com.lorbeno.mobile;

import android.content.DialogInterface;

class SplashDialogClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.registerPushAndContinue();
    }
}
