/*
 * Deferred step that moves the splash screen on to its next screen when run.
 */
package com.lorbeno.mobile;

class ProceedRunnable implements Runnable {

    final SplashActivity activity;

    ProceedRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToNextScreen();
    }
}
