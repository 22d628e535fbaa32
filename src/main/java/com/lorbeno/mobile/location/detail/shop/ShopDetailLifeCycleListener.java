package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;

/**
 * Follows a shop detail opened over the shop list. The list stays resumed underneath, so once the
 * detail is gone its title and search tracking are restored here.
 */
class ShopDetailLifeCycleListener implements FragmentLifeCycleListener {

    final ShopDetailCallback owner;

    ShopDetailLifeCycleListener(ShopDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentDestroyed() {
        ShopsFragment fragment = owner.listener.fragment;
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).setTitleRes(R.string.KW_SHOP_CAT_TITLE);
            fragment.trackSearchEvent();
        }
    }
}
