/*
 * Copies the merchant id from the member card detail screen into MerchantDetailFragment when it is
 * ready; any other fragment type fails the cast.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

class MerchantDetailResultCallback implements FragmentReadyCallback {

    final MerchantDetailClickListener owner;
    
    MerchantDetailResultCallback(MerchantDetailClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MerchantDetailFragment) fragment).merchantId = owner.owner.merchantId;
    }
    
}
