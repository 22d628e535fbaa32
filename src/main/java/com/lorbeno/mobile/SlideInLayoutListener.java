package com.lorbeno.mobile;

import android.view.ViewTreeObserver;

/**
 * Once the push popup has been laid out, slides it in from the top and schedules its dismissal.
 */
class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** how long the popup stays on screen */
    static final long SHOW_DURATION = 4000L;

    final HostScreen host;

    SlideInLayoutListener(HostScreen host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        BaseActivity activity = host.activity;
        if (activity.pushLayout == null) {
            return;
        }
        activity.pushLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.pushLayout.setTranslationY(-activity.pushLayout.getHeight());
        activity.pushLayout.animate().translationY(0).setDuration(300L);
        activity.pushLayout.postDelayed(activity.dismissRunnable, SHOW_DURATION);
    }
}
