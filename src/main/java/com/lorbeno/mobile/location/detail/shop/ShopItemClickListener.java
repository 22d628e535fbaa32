/*
 * Opens shop detail for a tapped list row in the full-content container and logs the tap. The shop
 * comes from the fragment's current adapter, so the position refers to the filtered list on
 * screen. Its id is passed as the detail fragment's "id" argument.
 */
package com.lorbeno.mobile.location.detail.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;
import com.lorbeno.mobile.location.detail.shop.detail.ShopDetailFragment;

import java.util.HashMap;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopsFragment fragment;

    ShopItemClickListener(ShopsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Shop shop = fragment.adapter.getItem(position);
        Bundle args = new Bundle();
        args.putInt("id", shop.getId());
        fragment.addFragmentWithCallback(R.id.fl_full_content, ShopDetailFragment.class, args, true, new ShopDetailCallback(this));
        HashMap<String, String> dict = new HashMap<>();
        dict.put("user_id", "" + fragment.getDataManager().getUserSession().getUserId());
        dict.put("shop_id", "" + fragment.adapter.getItem(position).getId());
        // The location id defaults to 1, matching ShopsParams.
        dict.put("loc_id", "" + fragment.getArguments().getInt("id", 1));
        AnalyticsTracker.getInstance().trackEvent("Shops_Tap Shop", dict);

    }
}
