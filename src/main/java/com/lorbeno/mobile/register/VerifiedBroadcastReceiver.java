/*
 * Receives the user_email_verified broadcast that the wait page registers for, and moves the flow
 * on just as a verified continue tap does.
 */
package com.lorbeno.mobile.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VerifiedBroadcastReceiver extends BroadcastReceiver {
    final WaitForEmailVerifyFragment fragment;

    VerifiedBroadcastReceiver(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.proceedAfterVerify();
    }
}
