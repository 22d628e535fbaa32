package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.FragmentLifeCycleListener;

/**
 * Follows the merchant page opened for a pending merchant id. Once it is gone, the list gets its
 * title back.
 */
class PendingMerchantLifeCycleListener implements FragmentLifeCycleListener {
    final ShopFragmentCallback owner;

    PendingMerchantLifeCycleListener(ShopFragmentCallback owner) {
        this.owner = owner;
    }

    private void restoreList() {
        if (owner.fragment.isResumed()) {
            owner.fragment.onContentReady();
        }
    }

    @Override
    public void onFragmentShown() {
        restoreList();
    }

    @Override
    public void onFragmentDestroyed() {
        restoreList();
    }
}
