/*
 * Delayed retry of notifyEmailNotVerified, posted by SeldeliaManager while the splash screen is
 * the active session.
 */
package com.lorbeno.mobile.seldelia;

class VerifyRemindTask implements Runnable {

    final SeldeliaManager manager;

    VerifyRemindTask(SeldeliaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.notifyEmailNotVerified();
    }
}
