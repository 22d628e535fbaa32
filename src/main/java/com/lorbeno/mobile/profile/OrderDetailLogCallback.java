/*
 * Logs the order id taken from the launching intent's selected_coupon extra once a fragment is
 * ready; the id reads as 0 when the extra is absent.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.log.TestLogger;

class OrderDetailLogCallback implements FragmentReadyCallback {

    final OrderDetailActivity activity;
    
    OrderDetailLogCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        int orderID = activity.getIntent().getIntExtra("selected_coupon", 0);
        TestLogger.info(activity.tag, "orderID=" + orderID);
    }

}
