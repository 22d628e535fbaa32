/*
 * Opens the merchant details from the member card detail screen. It first sends an analytics event
 * with the user id and merchant id as strings. It then adds MerchantDetailFragment to the
 * container holding the current view, and MerchantDetailResultCallback hands the merchant id to
 * that fragment once it is ready.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import java.util.HashMap;

class MerchantDetailClickListener implements View.OnClickListener {

    final MemberCardDetailFragment owner;
    
    MerchantDetailClickListener(MemberCardDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // report analytics event
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
        params.put("merchant_id", "" + owner.merchantId);
        AnalyticsTracker.getInstance().trackEvent("Member Card_Tap Merchant details", params);
        owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
                MerchantDetailFragment.class, null, true, new MerchantDetailResultCallback(this));
    }

}
