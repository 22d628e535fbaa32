package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.MainActivity;

/**
 * Follows the merchant page opened from the list. Once it is gone, the toolbar that a portal page
 * hid is shown again and the list gets its title back.
 */
class MerchantDetailLifeCycleListener implements FragmentLifeCycleListener {
    final MerchantDetailCallback owner;

    MerchantDetailLifeCycleListener(MerchantDetailCallback owner) {
        this.owner = owner;
    }

    private void restoreList() {
        MerchantListFragment fragment = owner.listener.fragment;
        if (fragment.isResumed()) {
            ((MainActivity) fragment.getActivity()).setToolbarVisible(true);
            fragment.onContentReady();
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
