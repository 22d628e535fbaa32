/*
 * Sends an analytics event when a profile tab is selected. TabSwitchListener calls it on every tab
 * change.
 */
package com.lorbeno.mobile.profile;

import android.widget.TabHost;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class ProfileTabListener implements TabHost.OnTabChangeListener {
	final ProfileSource owner;

	ProfileTabListener(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String s) {
		// "tab1" reports only the user id, and any tag not listed sends nothing. All three
		// branches use the same event name and differ only in their payload.
		if (s == "tab1") {
            HashMap<String, String> MMC_details = new HashMap<String, String>();
            MMC_details.put("user_id",
                    "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
            AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap Use coupon", MMC_details);

		} else if (s == "tab2") {
            // "tab2" and "tab_order_hisory" also report the unread coupon count read at the moment
            // of the switch.
            HashMap<String, String> MMC_details = new HashMap<String, String>();

            MMC_details.put("user_id",
                    "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
            // This listener runs before TabSwitchListener calls hideCouponIndicator.
            MMC_details.put("no_of_new_coupon",
                    "" + ApiClient.getInstance(owner.getActivity()).getUnreadCouponCount());
            AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap Use coupon", MMC_details);

        } else if (s == "tab_order_hisory") {
            HashMap<String, String> MMC_details = new HashMap<String, String>();

            MMC_details.put("user_id",
                    "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
            MMC_details.put("no_of_new_coupon",
                    "" + ApiClient.getInstance(owner.getActivity()).getUnreadCouponCount());
            AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap Use coupon", MMC_details);

        }
	}
}
