/*
 * Receives the result of the featured-list request for FeaturedListFragment. On error it shows the
 * no-network view; on success it stores the list in the fragment, rebinds the pager and marks the
 * content loaded.
 */
package com.lorbeno.mobile.featured;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.GetFeatureResponse;

import widget.LoopPagerAdapter;

class FeaturedDataCallback implements Callback<GetFeatureResponse> {

    final FeaturedListFragment owner;

    FeaturedDataCallback(FeaturedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiError error) {
        owner.showNoNetworkView(true);
    }

    @Override
    public void onSuccess(GetFeatureResponse response) {
        owner.featuredLists = response.getFeaturedList();
        // Two or more items get a LoopPagerAdapter wrapping the shared adapter; a null list, no
        // items or one item get the plain adapter.
        if (owner.featuredLists != null && owner.featuredLists.size() > 1) {
            owner.viewPager.setAdapter(new LoopPagerAdapter(owner.pagerAdapter));
        } else {
            owner.viewPager.setAdapter(owner.pagerAdapter);
        }
        owner.pagerAdapter.notifyDataSetChanged();
        owner.contentLoaded = true;
    }
}
