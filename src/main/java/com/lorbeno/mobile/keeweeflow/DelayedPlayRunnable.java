package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.R;

/**
 * Plays the first gift box animation; GrandPrizeFragment posts it 500 ms after its views are set
 * up.
 */
class DelayedPlayRunnable implements Runnable {
    final GrandPrizeFragment fragment;

    DelayedPlayRunnable(GrandPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadGifMovie(R.drawable.giftbox_p1);
    }
}
