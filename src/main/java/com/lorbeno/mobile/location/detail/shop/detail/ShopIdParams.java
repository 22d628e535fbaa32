/*
 * Builds the request parameter map for the shop-detail call, containing only "id" taken from the
 * fragment arguments as a string.
 */
package com.lorbeno.mobile.location.detail.shop.detail;

import android.os.Bundle;

import java.util.HashMap;

class ShopIdParams extends HashMap<String, String> {
    final ShopDetailFragment fragment;
    private final Bundle args;

    ShopIdParams(ShopDetailFragment shopDetailFragment, Bundle bundle) {
        this.fragment = shopDetailFragment;
        this.args = bundle;
        // Falls back to 1 when the bundle has no int "id"; for example, a missing key gives "1".
        // The bundle itself must be non-null.
        put("id", args.getInt("id", 1) + "");
    }
}
