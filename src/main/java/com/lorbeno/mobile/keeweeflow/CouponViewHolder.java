package com.lorbeno.mobile.keeweeflow;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one coupon row so CouponListAdapter can rebind a recycled row without
 * looking its children up again.
 */
class CouponViewHolder {
    TextView title;
    TextView subtitle;
    ImageView banner;
    TextView validDate;
    Button saveButton;
    final CouponListAdapter adapter;
    CouponViewHolder(CouponListAdapter adapter) {
        this.adapter = adapter;
    }
}
