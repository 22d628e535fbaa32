/*
 * Turns a click on the game's touch layer into a tap gesture, which starts the reveal if it has
 * not run yet.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class TapTouchListener implements View.OnClickListener {
    final GrandPrizeFragment fragment;

    TapTouchListener(GrandPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onGestureTriggered("Tap");
    }
}
