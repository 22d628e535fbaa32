/*
 * Makes a view invisible but keeps its layout space; MemberCardClickListener posts it 100 ms after
 * opening the card detail.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

class HideViewRunnable implements Runnable {
    
    final MemberCardClickListener owner;
    final View view;
    
    HideViewRunnable(MemberCardClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
