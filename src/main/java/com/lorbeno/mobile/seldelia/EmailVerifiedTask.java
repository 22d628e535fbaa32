/*
 * Delayed retry of onEmailVerified, posted by SeldeliaManager while the splash screen is the
 * active session.
 */
package com.lorbeno.mobile.seldelia;

class EmailVerifiedTask implements Runnable {

    final SeldeliaManager manager;

    EmailVerifiedTask(SeldeliaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onEmailVerified();
    }
}
