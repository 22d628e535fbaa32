/*
 * Handles the coupon list reply for CouponListFragment. A success replaces the list and its copy,
 * clears their unread marks, sets the empty state and refreshes the adapter. It then looks for a
 * coupon left waiting in AppSession and, if the reply contains it, opens its detail screen.
 * contentLoaded records that a load has finished, and that decides whether a later failure may
 * show the empty state.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;

import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetUserCouponResponse;

import java.util.ArrayList;

class CouponListCallback implements Callback<GetUserCouponResponse> {
	final CouponListFragment owner;
		
	public CouponListCallback(CouponListFragment couponListFragment) {
		owner = couponListFragment;
	}

	@Override
    public void onError(ApiError error) {
		// Once a list has loaded, a failed refresh leaves it on screen instead of showing the
		// empty state.
		if (!owner.contentLoaded) {
			owner.updateEmptyState(true);
		}
    }

	@Override
    public void onSuccess(GetUserCouponResponse data) {
		owner.coupons = data.getCoupons();
		owner.getDataManager().removeUnreadCoupons(owner.coupons);
		// couponsCopy is a separate list holding the same coupon objects, so reordering or
		// removing entries in coupons does not change it.
		owner.couponsCopy = new ArrayList<>(owner.coupons);

		// An empty reply shows the empty state through the same call a failed request uses.
		if (owner.coupons.size() == 0) {
			owner.updateEmptyState(true);
		} else {
			owner.updateEmptyState(false);
		}
		
		owner.adapter.notifyDataSetChanged();
		// The waiting coupon is used only when both its id and its source type differ from
		// AppSession.NO_VALUE.
		if (AppSession.getInstance().pendingCoupon != null && AppSession.getInstance().pendingCoupon.getId() != AppSession.NO_VALUE && AppSession.getInstance().pendingCoupon.getSource_type() != AppSession.NO_VALUE) {
			Coupons selectedCoupon = null;
			for (Coupons coupon : data.getCoupons()) {
				// A match needs both the id and the source type; the first matching coupon is
				// taken.
				if (coupon.getId() == AppSession.getInstance().pendingCoupon.getId()&&coupon.getCoupon_source_type()==AppSession.getInstance().pendingCoupon.getSource_type()) {
					selectedCoupon = coupon;
					break;
				}
			}
			if (selectedCoupon != null) {
				// The return skips clearing pendingCoupon and setting contentLoaded, so the
				// next load checks again.
				if (selectedCoupon.getStatus() == 4.0) {
					return;
				}
				// Start Coupon details page
				Intent intent = new Intent(owner.getActivity(), CouponDetailActivity.class);
				ApiClient.getInstance(owner.getActivity()).removeUnreadCoupon(selectedCoupon.getCoupon_source_type(),selectedCoupon.getId());
				intent.putExtra("selected_coupon", selectedCoupon.getId());
				intent.putExtra("selected_coupon_source_type", selectedCoupon.getCoupon_source_type());
				intent.putExtra("from merchant", owner.fromMerchant);
				owner.getActivity().startActivity(intent);
				owner.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
			}
			// Cleared whether or not a match was found, so a coupon missing from the reply is not
			// looked for again.
			AppSession.getInstance().pendingCoupon = null;
		}
		owner.contentLoaded = true;
    }
}
