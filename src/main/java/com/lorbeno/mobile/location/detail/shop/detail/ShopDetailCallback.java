/*
 * Receives the shop-detail API result for a ShopDetailFragment. It holds the fragment both
 * directly and through a WeakReference. The response is written into the fragment through the weak
 * reference, and the fragment is bound only if it is still attached. On error, the callback shows
 * the no-network view and binds again whatever shopDetail the fragment already holds.
 */
package com.lorbeno.mobile.location.detail.shop.detail;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.shopDetail.ShopDetail;
import com.lorbeno.mobile.log.TestLogger;

import java.lang.ref.WeakReference;

class ShopDetailCallback implements Callback<ShopDetail> {
    final ShopDetailFragment fragment;
    private final WeakReference reference;

    ShopDetailCallback(ShopDetailFragment shopDetailFragment, WeakReference weakReference) {
        this.fragment = shopDetailFragment;
        this.reference = weakReference;
    }

    @Override
    public void onError(ApiError error) {
        TestLogger.info(fragment.tag, "fail:" + error);
        fragment.showNoNetworkView(true);
        ShopDetailFragment shopDetailFragment = (ShopDetailFragment) reference.get();
        if (shopDetailFragment != null && !shopDetailFragment.isDetached()) {
            // bindShop does nothing while shopDetail is null, so when the first load fails only
            // the no-network view changes.
            shopDetailFragment.bindShop();
        }
    }

    @Override
    public void onSuccess(ShopDetail shopDetail) {
        ShopDetailFragment shopDetailFragment = (ShopDetailFragment) reference.get();
        if (shopDetailFragment != null) {
            // The result is stored before binding because bindShop reads it from this field.
            shopDetailFragment.shopDetail = shopDetail;
            if (!shopDetailFragment.isDetached()) {
                shopDetailFragment.bindShop();
            }
        }
        // This flag is set through the strong reference, even when the weak reference has already
        // been cleared.
        fragment.contentLoaded = true;
    }
}
