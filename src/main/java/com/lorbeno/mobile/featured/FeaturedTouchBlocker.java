package com.lorbeno.mobile.featured;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so the page indicator cannot be dragged
class FeaturedTouchBlocker implements View.OnTouchListener {

    final FeaturedListFragment owner;

    FeaturedTouchBlocker(FeaturedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled, so the indicator never processes it.
        return true;
    }
}
