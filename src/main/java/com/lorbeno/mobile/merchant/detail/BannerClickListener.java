/*
 * Handles a tap on one banner page. The banner's action type picks which screen of the merchant
 * fragment to open, and one analytics event is then sent, whatever the type. For type 1 a web view
 * fragment is added right away, and a BannerCallback later reads the URL for that fragment from
 * the same position.
 */
package com.lorbeno.mobile.merchant.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
    final int position;

    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter paramBannerPagerAdapter, int paramInt) {
        this.adapter = paramBannerPagerAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        // i becomes the type code sent to analytics. Action types 2, 3 and 4 map to codes 2, 4 and
        // 3, so an e-shop tap (action 3) is reported as 4. Action 1 keeps 1, and unknown types
        // report 0.
        int i = 1;
        switch (this.adapter.fragment.merchant.getBanners().get(this.position).getAction_type()) {
            default:
                i = 0;
                break;
            case 4:
                this.adapter.fragment.openCoupons();
                i = 3;
                break;
            case 3:
                this.adapter.fragment.openEshop();
                i = 4;
                break;
            case 2:
                this.adapter.fragment.openMemberCard();
                i = 2;
                break;
            case 1:
                Bundle localBundle = new Bundle();
                localBundle.putString("title", this.adapter.fragment.merchant.getName());
                // The fragment goes into the container holding this fragment's view, found through
                // the parent of getView(). Its URL is filled in only when BannerCallback is told
                // the fragment is ready.
                this.adapter.fragment.addFragmentWithCallback(((ViewGroup) this.adapter.fragment.getView().getParent()).getId(),
                        AgreementWebViewFragment.class, localBundle, true, new BannerCallback(this));
        }
        HashMap localHashMap = new HashMap();
        localHashMap.put("user_id", "" + ApiClient.getInstance(this.adapter.fragment.getActivity()).getUserSession().getUserId());
        localHashMap.put("type", "" + i);
        // order_id carries the banner's page position, not an order number.
        localHashMap.put("order_id", "" + this.position);
        localHashMap.put("merchant_id", "" + this.adapter.fragment.merchantId);
        AnalyticsTracker.getInstance().trackEvent("Merchant_Tap Merchant", localHashMap);
    }
}
