/*
 * Bookmark button handler for one list row; it holds the coupon bound at that time and asks the
 * list fragment to open it by id.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

import com.lorbeno.mobile.core.datamodel.Coupons;

class SaveCouponClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final Coupons coupon;

    SaveCouponClickListener(CouponListAdapter adapter, Coupons coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.openCoupon(coupon.getId());
    }
}
