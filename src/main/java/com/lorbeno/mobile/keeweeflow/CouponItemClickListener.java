/*
 * Reacts to a tap on a coupon row by opening the profile coupon detail screen in fl_content and
 * logging an analytics event with the user id and the tapped coupon's id.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;

import java.util.HashMap;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListFragment fragment;

    CouponItemClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Only the position goes to CouponProfileCallback, which looks the coupon up again once
        // the detail fragment is ready.
        fragment.addFragmentWithCallback(R.id.fl_content, com.lorbeno.mobile.profile.CouponDetailFragment.class, null, true, new CouponProfileCallback(this, position));
        HashMap<String, String> props = new HashMap<>();
        props.put("user_id", "" + fragment.getDataManager().getUserSession().getUserId());
        props.put("coupon_id", "" + fragment.adapter.getCoupon(position).getId());
        AnalyticsTracker.getInstance().trackEvent("Coupon list_Tap Coupon", props);
    }
}
