/*
 * Removes the loading overlay from the first child of the content view and drops the activity's
 * reference to it.
 */
package com.lorbeno.mobile;

import android.view.ViewGroup;

class HideLoadingRunnable implements Runnable {

    final BaseActivity activity;

    HideLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Checked again here because the runnable runs later than hideLoading's own check.
            if (activity.loadingView != null) {
                ViewGroup root = ((ViewGroup) activity.findViewById(android.R.id.content));

                if (root.getChildCount() != 0) {
                    ViewGroup container = (ViewGroup) root.getChildAt(0);

                    if (container != null) {
                        container.removeView(activity.loadingView);
                    }
                }

                // Cleared even when no container was found, since showLoading only inflates a new
                // overlay while this is null.
                activity.loadingView = null;
            }
        } catch (Exception ex) {
        }
    }
}
