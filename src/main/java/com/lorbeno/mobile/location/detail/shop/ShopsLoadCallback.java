/*
 * Handles the shops response. If the fragment is still reachable and attached, it stores the
 * shops, sorts them by name in place and shows them through refreshList, which applies the current
 * category filter. Errors log and show the no-network view.
 */
package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shops;
import com.lorbeno.mobile.log.TestLogger;

import java.lang.ref.WeakReference;
import java.util.Collections;

class ShopsLoadCallback implements Callback<Shops> {
    final ShopsFragment fragment;
    final WeakReference<ShopsFragment> fragmentRef;

    ShopsLoadCallback(ShopsFragment fragment, WeakReference<ShopsFragment> ref) {
        this.fragment = fragment;
        this.fragmentRef = ref;
    }

    @Override
    public void onError(ApiError error) {
        TestLogger.info("ShopCategory", "fail:" + error);
        fragment.showNoNetworkView(true);
    }

    @Override
    public void onSuccess(Shops shops) {
        ShopsFragment fragment1 = fragmentRef.get();
        if(fragment1 != null && !fragment1.isDetached()) {
            fragment1.shops = shops;
            // Sorting changes the response's own list, so later filtering in refreshList and
            // TabClickListener sees shops in name order.
            Collections.sort(shops.getShops(), new ShopNameComparator(this));
            fragment1.adapter = new ShopListAdapter(fragment, fragment1.getActivity(), 0, shops.getShops());
            fragment1.listView.setAdapter(fragment1.adapter);
            // refreshList replaces the adapter just set with one that honours selectedType.
            fragment1.refreshList();
        }
        // contentLoaded is set even when the fragment is gone or detached.
        fragment.contentLoaded = true;
    }
}
