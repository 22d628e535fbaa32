/*
 * Extends BaseResponse with the returned User and a show_drop_coupon flag, read through getUser
 * and shouldShowDropCoupon.
 */
package com.lorbeno.mobile.core.datamodel;

public class UserResponse extends BaseResponse {

    private User user;
    boolean show_drop_coupon;

    public User getUser() {
        return user;
    }

    public boolean shouldShowDropCoupon() {
        return show_drop_coupon;
    }
}
