/*
 * Gives the first passcode box focus; PasscodeFragment posts it once its activity exists.
 */
package com.lorbeno.mobile.profile;

class FocusFirstPasscodeRunnable implements Runnable {

    final PasscodeFragment owner;
    
    FocusFirstPasscodeRunnable(PasscodeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.passcodeDigit1.requestFocus();
    }
}
