package com.lorbeno.mobile.core.datamodel.supporter;

import com.lorbeno.mobile.core.datamodel.Coupons;

/**
 * The user coupon a supporter reward gave; the same coupon object as Coupons (user_coupon_id).
 */
public class SupporterCoupon extends Coupons {
}
