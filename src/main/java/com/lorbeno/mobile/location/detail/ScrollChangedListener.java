/*
 * Shows the top anchor bar once the page has scrolled past the banner and hides it otherwise.
 * LocationDetailFragment registers it on the scroll view and also calls it directly after binding.
 */
package com.lorbeno.mobile.location.detail;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    final LocationDetailFragment fragment;

    ScrollChangedListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        //adjust anchors
        int x = fragment.scrollView.getScrollX();
        int y = fragment.scrollView.getScrollY();
        Log.d("LocationDetail", "x:" + x + " y:" + y + "b:" + fragment.banner.getBottom());
        // Compares the vertical scroll with the banner's bottom edge: with a banner bottom at 600
        // px, a scroll of 600 or more shows topAnchors and 599 hides it. The horizontal scroll is
        // only logged.
        if (y >= fragment.banner.getBottom()) {
            fragment.topAnchors.setVisibility(View.VISIBLE);
        } else {
            fragment.topAnchors.setVisibility(View.GONE);
        }
    }
}
