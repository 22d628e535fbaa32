/*
 * Opens the phone dialer with the shop's telephone number and records an analytics event carrying
 * "user_id" and "shop_id". ACTION_DIAL only fills in the dialer; the user still has to place the
 * call. Nothing happens while the fragment's shopDetail or its shop is null.
 */
package com.lorbeno.mobile.location.detail.shop.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.datamodel.shopDetail.Shop;

import java.util.HashMap;

class PhoneClickListener implements View.OnClickListener {
    final ShopDetailFragment fragment;


    PhoneClickListener(ShopDetailFragment shopDetailFragment) {
        fragment = shopDetailFragment;
    }


    public void onClick(View v) {
        if (fragment.shopDetail != null) {
            if (fragment.shopDetail.getShop() != null) {
                Shop shop = fragment.shopDetail.getShop();
                // The number is appended to "tel:" as it stands. The fragment hides telView when
                // the telephone is empty, so a visible, tappable row normally has a number behind
                // it.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getTelephone()));
                fragment.startActivity(phoneIntent);

                HashMap<String, String> map = new HashMap();
                map.put("user_id", fragment.getDataManager().getUserSession().getUserId() + "");
                // The outer checks already guarantee that shopDetail and its shop are non-null, so
                // the shop id is always filled in here.
                map.put("shop_id", fragment.shopDetail != null ? fragment.shopDetail.getShop().getId() + "" : "");
                AnalyticsTracker.getInstance().trackEvent("Shop Details_Tap Phone number", map);
            }
        }
    }
}
