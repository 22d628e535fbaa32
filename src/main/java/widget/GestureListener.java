package widget;

import android.view.GestureDetector;

/**
 * Gesture detector listener of an InfiniteViewPager; the pager ignores what it detects.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final InfiniteViewPager pager;

    GestureListener(InfiniteViewPager pager) {
        this.pager = pager;
    }
}
