/*
 * Opens the shops screen for the location in the container that holds the location detail view.
 * The screen is unfiltered from view all and limited to one shop category when a category is
 * tapped, and a category tap is also logged with analytics.
 */
package com.lorbeno.mobile.location.detail;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.shop.ShopsFragment;
import com.lorbeno.mobile.location.detail.widget.ShopsListener;
import com.lorbeno.mobile.log.TestLogger;

import java.util.HashMap;

class ShopCategoryClickListener implements ShopsListener {

    final LocationDetailFragment fragment;

    ShopCategoryClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAllClicked() {
        Bundle shopCatArg = new Bundle();
        // The location id comes from this fragment's arguments with 0 as fallback. Unlike
        // onShopSelected, no type argument is set, so the list is not limited to a category.
        shopCatArg.putInt("id", fragment.getArguments().getInt("id", 0));

        shopCatArg.putString("title", fragment.getString(R.string.KW_SHOP_CAT_TITLE));
        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        fragment.addFragmentWithCallback(parent.getId(), ShopsFragment.class, shopCatArg, true, null);
    }

    @Override
    public void onShopSelected(int shopCategoryId) {
        TestLogger.info("LocationDetail", "shopCategoryId: " + shopCategoryId);
        Bundle shopCatArg = new Bundle();
        shopCatArg.putInt("id", fragment.getArguments().getInt("id", 0));
        shopCatArg.putString("title", fragment.getString(R.string.KW_SHOP_CAT_TITLE));
        // type carries the chosen category: a tap on category 7 opens ShopsFragment with the
        // location id from the arguments and type 7.
        shopCatArg.putInt("type", shopCategoryId);
        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        fragment.addFragmentWithCallback(parent.getId(), ShopsFragment.class, shopCatArg, true, null);

        // Navigation happens even before the detail has loaded. The analytics event is sent only
        // once locationDetail is set, because the location id comes from it.
        if (fragment.locationDetail != null) {
            HashMap<String, String> values = new HashMap<>();
            values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
            values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
            values.put("shop_cat_id", "" + shopCategoryId);
            AnalyticsTracker.getInstance().trackEvent("Location details_Tap Shop Category", values);
        }
    }
}
