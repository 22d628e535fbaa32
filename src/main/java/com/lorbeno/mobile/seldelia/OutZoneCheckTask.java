/*
 * Runnable for the out-of-zone check. On the splash screen it only schedules a zone refresh again.
 * On any other active screen it resets the manager's current zone, and if tracing was enabled it
 * first shows the out-of-zone dialog; with no active session it does nothing.
 */
package com.lorbeno.mobile.seldelia;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.SplashActivity;
import app.helper.AppHelper;

class OutZoneCheckTask implements Runnable {
    final SeldeliaManager detector;

    OutZoneCheckTask(SeldeliaManager detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (SeldeliaApp.getActiveSession() != null) {
            if (SeldeliaApp.getActiveSession() instanceof SplashActivity) {
                detector.scheduleZoneRefresh();
            } else {
                if (SeldeliaApp.traceEnabled) {
                    // The flag is cleared before the dialog is shown, so later runs only reset the
                    // zone and show no dialog until traceEnabled is set again.
                    SeldeliaApp.traceEnabled = false;
                    AppHelper.showDialogById(R.string.KW_ERROR_OUTZONE, SeldeliaApp.getActiveSession());
                    detector.resetCurrentZone();
                }else{
                    detector.resetCurrentZone();
                }
            }
        }
    }
}
