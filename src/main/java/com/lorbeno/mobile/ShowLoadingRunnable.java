/*
 * Builds the loading overlay on the UI thread: inflates it, stretches it over the first child of
 * the content view, and makes it swallow touches so the screen beneath cannot be used.
 */
package com.lorbeno.mobile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ShowLoadingRunnable implements Runnable {

    final BaseActivity activity;

    ShowLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        // Stored on the activity so HideLoadingRunnable can later find and remove this view.
        activity.loadingView = LayoutInflater.from(activity).inflate(R.layout.dialog_kw, null);
        ViewGroup root = ((ViewGroup) activity.findViewById(android.R.id.content));

        ((ViewGroup) root.getChildAt(0)).addView(activity.loadingView, params);

        // block outside touch

        activity.loadingView.setOnTouchListener(new TouchBlocker(this));
    }
}
