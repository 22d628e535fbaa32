/*
 * Integer coupon status codes, from 0 for not available through pending, available and redeemed to
 * 4 for expired.
 */
package com.lorbeno.mobile.core.datamodel;

public class KWCouponStatus {
    public final static int KWCouponStatus_NotAvailable = 0;
    public final static int KWCouponStatus_Pending = 1;
    public final static int KWCouponStatus_Available = 2;
    public final static int KWCouponStatus_Redeemed = 3;
    public final static int KWCouponStatus_Expired = 4;
}
