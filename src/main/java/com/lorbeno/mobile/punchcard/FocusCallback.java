/*
 * Autofocus callback that only logs whether focusing succeeded, using the scan fragment's log tag.
 */
package com.lorbeno.mobile.punchcard;

import android.hardware.Camera;

import com.lorbeno.mobile.log.TestLogger;

class FocusCallback implements Camera.AutoFocusCallback {
    final QRScanFragment fragment;

    FocusCallback( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus( boolean success, Camera camera ) {
        TestLogger.info( fragment.logTag, "AutoFocus=" + success );
    }
}
