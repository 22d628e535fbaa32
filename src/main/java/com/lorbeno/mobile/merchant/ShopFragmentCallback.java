/*
 * Gives a MerchantDetailFragment that was opened from a pending AppSession merchant id that id,
 * then attaches a lifecycle listener holding this callback.
 */
package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

class ShopFragmentCallback implements FragmentReadyCallback {
    final MerchantListFragment fragment;

    ShopFragmentCallback(final MerchantListFragment fm){
        fragment = fm;
    }

    /**
     * The ready fragment must be a MerchantDetailFragment, and pendingMerchantId must be a decimal
     * string, since Integer.parseInt throws NumberFormatException otherwise.
     */
    @Override
    public void onFragmentReady(BaseFragment readyFragment) {
        ((MerchantDetailFragment) readyFragment).merchantId = Integer.parseInt(fragment.pendingMerchantId);
        readyFragment.setLifeCycleListener(new PendingMerchantLifeCycleListener(this));
    }
}
