/*
 * Configures a screen opened from a featured card once it is ready, then attaches
 * FeaturedFragmentListener to it. A merchant detail fragment gets the item id. A web view fragment
 * gets the path URL for type 5 items, which reach it even without a portal URL, and the portal URL
 * for all other types.
 */
package com.lorbeno.mobile.featured;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.core.datamodel.FeaturedList;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

class FeaturedOpenCallback implements FragmentReadyCallback {

    final FeaturedItemClickListener parent;
    final FeaturedList featured;

    FeaturedOpenCallback(FeaturedItemClickListener parent, FeaturedList featured) {
        this.parent = parent;
        this.featured = featured;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        if (fragment instanceof MerchantDetailFragment) {
            ((MerchantDetailFragment) fragment).merchantId = (int) featured.getId();
        } else if (fragment instanceof FullScreenWebViewFragment) {
            if (featured.getFeaturedType() == 5) {
                ((FullScreenWebViewFragment) fragment).setUrl(featured.getPath_url());
            } else {
                ((FullScreenWebViewFragment) fragment).setUrl(featured.getPortal_url());
            }
        }
        // Every opened fragment gets the listener, including event and location detail fragments
        // that get no other setup here.
        fragment.setLifeCycleListener(new FeaturedFragmentListener(this));
    }
}
