/*
 * Holds one coupon row's image and text views with its owning CouponAdapter; CouponImageListener
 * updates mainImage and statusImage.
 */
package com.lorbeno.mobile.profile;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
    final CouponAdapter owner;
    ImageView mainImage;
    ImageView thumbnailImage;

    TextView titleText;
    TextView validityText;
    TextView subtitleText;

    ImageView statusImage;

    CouponViewHolder(CouponAdapter owner) {
        this.owner = owner;
    }
}
