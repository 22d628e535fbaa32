/*
 * Forwards banner pager events to the circle indicator. Each position is reduced modulo the banner
 * adapter's count, so a looping pager's large positions map to a real banner index. The indicator
 * is bound to a separate pager in the fragment, so these forwarded calls are what move its dot.
 */
package com.lorbeno.mobile.merchant.detail;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        // Maps the looping pager position onto the real banner index for the indicator.
        @Override
        public void onPageSelected(int position) {
            int realCurrentPosition = position;
            if (owner.bannerAdapter.getCount() > 0) {
                realCurrentPosition = position % owner.bannerAdapter.getCount();
            }
            owner.pageIndicator.onPageSelected(realCurrentPosition % owner.bannerAdapter.getCount());
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            int realCurrentPosition = position;
            if (owner.bannerAdapter.getCount() > 0) {
                realCurrentPosition = position % owner.bannerAdapter.getCount();
            }
            // Offsets are passed as zero, so the dot jumps rather than slides; with 3 banners,
            // position 7 reports dot 1.
            owner.pageIndicator.onPageScrolled(realCurrentPosition, 0.0f, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            owner.pageIndicator.onPageScrollStateChanged(state);
        }

        final MerchantDetailFragment owner;

        BannerPageChangeListener(MerchantDetailFragment frag) {
            owner = frag;
        }
}
