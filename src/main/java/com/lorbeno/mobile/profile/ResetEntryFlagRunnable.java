/*
 * Clears MemberCardFragment's entryInProgress flag so that taps on cards open the detail screen
 * again.
 */
package com.lorbeno.mobile.profile;

class ResetEntryFlagRunnable implements Runnable {

    final MemberCardClickListener owner;
    
    ResetEntryFlagRunnable(MemberCardClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.entryInProgress = false;
    }
}
