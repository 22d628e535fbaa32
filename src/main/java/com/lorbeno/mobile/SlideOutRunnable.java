package com.lorbeno.mobile;

/**
 * Slides the push popup out to the top; when the slide has ended, removes the popup.
 */
class SlideOutRunnable implements Runnable {

    final BaseActivity activity;

    /** true while the slide-out runs */
    boolean sliding = false;

    SlideOutRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (sliding) {
            sliding = false;
            activity.removePushPopup();
        } else if (activity.pushLayout != null) {
            sliding = true;
            activity.pushLayout.animate().translationY(-activity.pushLayout.getHeight())
                    .setDuration(300L).withEndAction(this);
        }
    }
}
