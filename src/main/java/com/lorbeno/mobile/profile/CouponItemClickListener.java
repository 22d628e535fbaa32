/*
 * Opens the detail screen for a tapped row of CouponListFragment. Rows whose coupon has status 4,
 * which the detail screen marks as expired, ignore taps. Otherwise it logs an analytics event when
 * the list was opened from a merchant, clears the coupon's unread mark, and starts
 * CouponDetailActivity with the coupon id, source type and the from-merchant flag.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final CouponListFragment owner;

	CouponItemClickListener(CouponListFragment list) {
		owner = list;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The coupon is looked up by position in the adapter's current data each time it is used.
		if (owner.adapter.getCoupon(position).getStatus() != 4.0) {
			if (owner.fromMerchant) {
				HashMap<String, String> attributes = new HashMap<>();
				attributes.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
				attributes.put("merchant_id", "" + owner.merchantId);
				attributes.put("coupon_id", "" + owner.adapter.getCoupon(position).getId());
				AnalyticsTracker.getInstance().trackEvent("Coupon details_Bookmark Coupon_details", attributes);
			}
			
			Intent intent = new Intent(owner.getActivity(), CouponDetailActivity.class);
			ApiClient.getInstance(owner.getActivity()).removeUnreadCoupon(owner.adapter.getCoupon(position).getCoupon_source_type(), owner.adapter.getCoupon(position).getId());
			intent.putExtra("selected_coupon", owner.adapter.getCoupon(position).getId());
			intent.putExtra("selected_coupon_source_type", owner.adapter.getCoupon(position).getCoupon_source_type());
			// The key "from merchant" contains a space, the same key CouponListFragment reads from
			// its own arguments.
			intent.putExtra("from merchant", owner.fromMerchant);
			owner.getActivity().startActivity(intent);
			owner.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
		}
	}
}
