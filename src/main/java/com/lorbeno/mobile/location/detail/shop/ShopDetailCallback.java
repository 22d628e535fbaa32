/*
 * When the shop detail fragment opened from the list is ready, attaches a
 * ShopDetailLifeCycleListener built with this callback to it.
 */
package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class ShopDetailCallback implements FragmentReadyCallback {
    final ShopItemClickListener listener;

    ShopDetailCallback(ShopItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment1) {
        fragment1.setLifeCycleListener(new ShopDetailLifeCycleListener(this));
    }
}
