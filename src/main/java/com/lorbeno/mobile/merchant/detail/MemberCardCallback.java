/*
 * Configures the member card detail fragment hosted by FragmentContainerActivity: it sets the
 * merchant id from the loaded merchant, narrowed to int, and hides the fragment's buttons. The
 * merchant is read when the fragment is ready, not when the card was opened.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.profile.MemberCardDetailFragment;

class MemberCardCallback implements FragmentReadyCallback {

    final MerchantDetailFragment owner;
    MemberCardCallback(MerchantDetailFragment merchantDetailFragment) {
        owner = merchantDetailFragment;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MemberCardDetailFragment) fragment).merchantId = (int) owner.merchant.getId();
        ((MemberCardDetailFragment) fragment).setButtonsVisible(false);
    }
}
