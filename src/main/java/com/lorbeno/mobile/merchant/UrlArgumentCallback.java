/*
 * Hands the eshop_url extra from the activity's Intent to the MerchantWebFragment that the
 * activity creates.
 */
package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class UrlArgumentCallback implements FragmentReadyCallback {
    final OnlineShopActivity activity;

    UrlArgumentCallback(final OnlineShopActivity arg1){
        activity = arg1;
    }
    /**
     * getStringExtra returns null when the extra is absent, and then the fragment sets no shop
     * title.
     */
    @Override
    public void onFragmentReady(BaseFragment readyFragment) {
        ((MerchantWebFragment) readyFragment).setUrl(activity.getIntent().getStringExtra("eshop_url"));
    }
}
