/*
 * One polling tick for the splash screen: decrements pollRetries, then checks the push token
 * again.
 */
package com.lorbeno.mobile;

class CountdownRunnable implements Runnable {

    final SplashActivity activity;

    CountdownRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pollRetries--;
        activity.waitForPushToken();
    }
}
