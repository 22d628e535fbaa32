/*
 * Returning true consumes every touch on the banner indicator, so the indicator's own touch
 * handling never runs.
 */
package com.lorbeno.mobile.merchant.detail;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
        final MerchantDetailFragment owner;

        BannerTouchListener(MerchantDetailFragment frag){
            this.owner = frag;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
}
