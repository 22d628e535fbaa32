/*
 * Handles taps on items in the merchant's events section. The event's action type picks the
 * target: type 1 opens a web page, 3 the e-shop, 2 the member card, 4 coupons and 7 event detail;
 * other types open nothing. Each tap then logs analytics with the chosen action code, 0 for other
 * types.
 */
package com.lorbeno.mobile.merchant.detail;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.location.detail.widget.EventClickListener;

class MerchantEventListener implements EventClickListener {
  final MerchantDetailFragment owner;

  MerchantEventListener(MerchantDetailFragment merchantDetailFragment) {
    owner = merchantDetailFragment;
  }

  @Override
  public void onEventSelected(Event event) {
    // Action types 3 and 4 log codes 4 and 3, the same codes FunctionItemClickListener logs for
    // e-shop and coupons.
    int eventAction = 0;
    switch (event.getAction_type()) {
      case 1:
        Bundle bundle = new Bundle();
        bundle.putString("title", owner.merchant.getName());
        // The web fragment is titled with the merchant's name and gets the event's URL from
        // EventUrlCallback once it is ready.
        owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(), AgreementWebViewFragment.class,
            bundle,true,new EventUrlCallback(MerchantEventListener.this,event));
        eventAction = 1;
        break;
      case 3:
        owner.openEshop();
        eventAction = 4;
        break;
      case 2:
        owner.openMemberCard();
        eventAction = 2;
        break;
      case 4:
        owner.openCoupons();
        eventAction = 3;
        break;
      case 7:
        owner.showEvent(event);
        eventAction = 7;
        break;
      default:
        break;
    }
    // For Analytics
    java.util.HashMap<String, String> params = new java.util.HashMap<>();
    params.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
    params.put("type", "" + eventAction);

    params.put("merchant_id", "" + owner.merchantId);
    AnalyticsTracker.getInstance()
        .trackEvent("Merchant Details_Tap Event", params);
  }
}
