/*
 * Touch listener for the loading overlay that consumes every touch by returning true, so no view
 * underneath receives it.
 */
package com.lorbeno.mobile;

import android.view.MotionEvent;
import android.view.View;

// block outside touch

class TouchBlocker implements View.OnTouchListener {

    final ShowLoadingRunnable touchOwner;

    TouchBlocker(ShowLoadingRunnable touchOwner) {
        this.touchOwner = touchOwner;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return true;
    }
}
