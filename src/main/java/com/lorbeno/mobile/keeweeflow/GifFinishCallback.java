package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.R;

import widget.GifAnimationListener;

/**
 * Listener for the opening animation: when it ends, the second gift box animation is loaded with
 * replay turned on, until onGestureTriggered replaces it with the final one.
 */
class GifFinishCallback implements GifAnimationListener {
    final GrandPrizeFragment fragment;
    GifFinishCallback(GrandPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd() {
        fragment.gifView.setReplayable(true);
        fragment.loadGifMovie(R.drawable.giftbox_p2);
    }
}
