/*
 * Relays the visible pager's page changes to the page indicator, which is bound to a separate
 * pager of the real items; scroll offsets are only logged.
 */
package com.lorbeno.mobile.featured;

import android.support.v4.view.ViewPager;

import com.lorbeno.mobile.log.TestLogger;

class FeaturedPageChangeListener implements ViewPager.OnPageChangeListener {

    final FeaturedListFragment owner;

    FeaturedPageChangeListener(FeaturedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        owner.pageIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TestLogger.info(owner.tag, "scroll position = " + position);
    }

    @Override
    public void onPageSelected(int position) {
        TestLogger.info(owner.tag, "selected position = " + position);
        // Map the looped pager position back to a real item index
        if (owner.pagerAdapter.getCount() > 0) {
            // The position is reduced modulo the real item count, so with 3 items position 7
            // becomes 7 % 3 = 1. The count check avoids division by zero while the list is empty.
            position = position % owner.pagerAdapter.getCount();
        }
        TestLogger.info(owner.tag, "%selected position = " + position);
        // A selection is passed on as a scroll at that page with zero offset.
        owner.pageIndicator.onPageScrolled(position, 0, 0);
    }
}
