/*
 * Click handler for the welcome screen's main button, which acts according to the action type. For
 * type 1 it looks at the first coupon: distributed type 3 opens GrandPrizeFragment with the
 * coupon's merchant, source type and id. Any other coupon is set to status 1 and posted as
 * pending, and CouponPendingCallback handles the reply. Type 2 clears the back stack and shows
 * CouponListFragment. Every click, whatever the type, then sends a "Popup_Tap Popup" analytics
 * event with the user and pending zone ids.
 */
package com.lorbeno.mobile.keeweeflow;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

import java.util.HashMap;
import java.util.Map;

class PopupClickListener implements View.OnClickListener {
    final CouponWelcomeFragment fragment;

    PopupClickListener(CouponWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Types other than 1 and 2 match no case, so only the analytics event below is sent.
        switch (fragment.actions.getType()) {
            case 1:
                // With an empty coupon list nothing opens and no request goes out, but the
                // analytics event still fires.
                if (fragment.actions != null && fragment.actions.getCoupons().size() > 0) {
                    Coupons selectedCoupon = fragment.actions.getCoupons().get(0);
                    if (selectedCoupon.getDistributed_type() == 3) {
                        // The merchant id, coupon source type and coupon id go to
                        // GrandPrizeFragment as bundle extras, and no request is sent.
                        Bundle fragmentExtras = new Bundle();
                        fragmentExtras.putInt("merchant_id", selectedCoupon.getMerchant_id());
                        fragmentExtras.putInt("selected_coupon_source_type", selectedCoupon.getCoupon_source_type());
                        fragmentExtras.putInt("selected_coupon", selectedCoupon.getId());
                        fragment.addFragment(R.id.fl_content, GrandPrizeFragment.class, fragmentExtras, false);
                    } else {
                        HashMap<String, String> codePair = new HashMap<String, String>();
                        codePair.put("id", "" + selectedCoupon.getId());
                        codePair.put("pending", "1");
                        // The status is set to 1 locally before the server replies. updateButton
                        // and SeldeliaFlowActivity.onDestroy both read that value later.
                        selectedCoupon.setStatus(1);
                        fragment.getDataManager().request(ApiClient.couponPost, codePair,
                                SimpleResponse.class, new CouponPendingCallback(this, selectedCoupon));
                    }
                }
                break;
            case 2:
                // Same navigation as a successful pending request, but for type 2 no request is
                // sent first.
                fragment.getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragment.addFragment(R.id.fl_content, CouponListFragment.class, null, false);
                break;
        }
        HashMap<String, String> eventDetails = new HashMap<String, String>();
        eventDetails.put("user_id", "" + ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId());
        eventDetails.put("zone_id", "" + SeldeliaManager.getInstance().getPendingZone().getZoneId());
        AnalyticsTracker.getInstance().trackEvent("Popup_Tap Popup", eventDetails);
    }
}
