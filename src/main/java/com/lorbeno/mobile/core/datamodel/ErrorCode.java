/*
 * Integer constants for response error codes: 0 for success, 500 for a network failure, 101 for an
 * unauthenticated user, and 201 to 208 for account, login and Facebook problems. Codes 301 to 351
 * cover coupon and redemption problems, and 401 and 403 cover the member card and suspended
 * account cases.
 */
package com.lorbeno.mobile.core.datamodel;

public class ErrorCode {

    /**
     * BaseResponse.error_code is an Integer, so check it for null before comparing it with these
     * int constants, because unboxing null throws.
     */
    public static final int ERROR_CODE_SUCCESS = 0;

    public static final int ERROR_NETWORK = 500;
    public static final int KWAPIErrorCode_Unauthenticated_User = 101;
    public static final int KWAPIErrorCode_User_Not_Found = 201;
    public static final int KWAPIErrorCode_Email_Already_Taken = 202;
    public static final int KWAPIErrorCode_Facebook_Already_Registered = 203;
    public static final int KWAPIErrorCode_Facebook_Verification_Fail = 204;
    public static final int KWAPIErrorCode_Pw_Wrong = 205;
    public static final int KWAPIErrorCode_Update_Acct_Fail = 206;
    public static final int KWAPIErrorCode_Link_FB_Fail = 207;
    public static final int KWAPIErrorCode_Register_Fail = 208;
    public static final int KWAPIErrorCode_Coupon_Not_Found = 301;
    public static final int KWAPIErrorCode_Coupon_Has_Redeemed = 302;
    public static final int KWAPIErrorCode_Coupon_Status_Not_Available = 303;
    public static final int KWAPIErrorCode_User_Coupon_Limit_Reached = 304;
    public static final int KWAPIErrorCode_Redemption_Code_Wrong = 305;
    public static final int KWAPIErrorCode_No_Quota = 306;
    public static final int KWAPIErrorCode_Limited_Quota_Reached = 307;
    public static final int KWAPIErrorCode_Temp_User_Quota_Reached = 308;
    public static final int KWAPIErrorCode_Redeem_Fail = 351;
    public static final int KWAPIErrorCode_Already_Has_MemberCard_Already = 401;
    public static final int KWAPIErrorCode_SUSPEND_ACCOUNT = 403;

}
