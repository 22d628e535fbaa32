package com.lorbeno.mobile.core.api;

import android.support.v4.e.m;

import com.lorbeno.mobile.AppConfig;

/**
 * End points for api requests
 */
public class ApiEndpoints implements AppConfig{
	protected String devUrl = "http://dev-api.service.example";

	protected String stagingUrl = "http://stage-api.service.example";

	protected String productionUrl = "https://api.service.example";

	/**
	 * This must stay below productionUrl. Field initializers run in declaration order, so moving
	 * it above would give null.
	 */
	protected String baseUrl = productionUrl;

	// HTTP methods
	protected static final int GET = 0;
	protected static final int POST = 1;
	protected static final int PUT = 2;
	/**
	 * PATCH is 7, not the next free number. ApiRequest checks for 7, sends it as POST, and adds an
	 * override header.
	 */
	protected static final int PATCH = 7;

	// Request end points
	public static final m<String, Integer> locations = new m<String, Integer>("/locations", GET);
	public static final m<String, Integer> location = new m<String, Integer>("/location/{id}", GET);
	public static final m<String, Integer> locationShops =
			new m<String, Integer>("/location/{id}/shops", GET);
	public static final m<String, Integer> shop = new m<String, Integer>("/shop/{id}", GET);
	public static final m<String, Integer> locationFacilities = new m<String, Integer>("/location/{id}/facilities", GET);
	public static final m<String, Integer> events = new m<String, Integer>("/events", GET);
	public static final m<String, Integer> event = new m<String, Integer>("/event/{id}", GET);
	public static final m<String, Integer> featured = new m<String, Integer>("/featured", GET);
	public static final m<String, Integer> checkAvailability = new m<String, Integer>("/user/check_availability", GET);
	/**
	 * Several paths are shared, such as /user, /coupon/{id} and /member_card/{id}. The method
	 * constant is what tells those endpoints apart.
	 */
	public static final m<String, Integer> userCreate = new m<String, Integer>("/user", POST);
	public static final m<String, Integer> userUpdate = new m<String, Integer>("/user", PUT);
	public static final m<String, Integer> userAccount = new m<String, Integer>("/user/account", PATCH);
	public static final m<String, Integer> userFacebook = new m<String, Integer>("/user/facebook", PATCH);
	public static final m<String, Integer> systemConfig = new m<String, Integer>("/system_config", GET);
	public static final m<String, Integer> search = new m<String, Integer>("/search", GET);
	public static final m<String, Integer> userCoupons = new m<String, Integer>("/user/coupons", GET);
	public static final m<String, Integer> merchantCoupons = new m<String, Integer>("/merchant/{id}/coupons", GET);
	public static final m<String, Integer> coupon = new m<String, Integer>("/coupon/{id}", GET);
	/**
	 * This endpoint skips the loader hide in both response listeners and the re-login dialog in
	 * ErrorHandler.
	 */
	public static final m<String, Integer> zoneBoxActions = new m<String, Integer>("/zone/box/{id}/actions", GET);
	public static final m<String, Integer> couponPost = new m<String, Integer>("/coupon/{id}", POST);
	public static final m<String, Integer> couponRedeem = new m<String, Integer>("/coupon/{id}/redeem", PATCH);
	public static final m<String, Integer> userProfile = new m<String, Integer>("/user/profile", PUT);
	public static final m<String, Integer> searchMerchant = new m<String, Integer>("/search/merchant/{id}", GET);
	public static final m<String, Integer> recommendedEvents = new m<String, Integer>("/event/recommended", GET);
	public static final m<String, Integer> merchants = new m<String, Integer>("/merchants", GET);
	public static final m<String, Integer> merchant = new m<String, Integer>("/merchant/{id}", GET);
	public static final m<String, Integer> memberCardPost = new m<String, Integer>("/member_card/{id}", POST);
	public static final m<String, Integer> memberCard = new m<String, Integer>("/member_card/{id}", GET);
	public static final m<String, Integer> userMemberCards = new m<String, Integer>("/user/member_cards", GET);
	public static final m<String, Integer> memberCardBookmark = new m<String, Integer>("/member_card/{id}/bookmark", PATCH);
	public static final m<String, Integer> userPassword = new m<String, Integer>("/user/password", PATCH);
	public static final m<String, Integer> passwordForget = new m<String, Integer>("/user/password/forget", POST);
	public static final m<String, Integer> checkVerification = new m<String, Integer>("/user/check_verification", GET);
	public static final m<String, Integer> userEmail = new m<String, Integer>("/user/email", PUT);
	public static final m<String, Integer> userVerifyResend = new m<String, Integer>("/user/verify/resend", PUT);
	public static final m<String, Integer> allowMarketingMessage = new m<String, Integer>("/user/allow_marketing_message", PUT);
	public static final m<String, Integer> merchantPunchCards = new m<String, Integer>("/merchant/{id}/punch_cards", GET);
	public static final m<String, Integer> qrPunch = new m<String, Integer>("/punch_card/qr_punch", POST);
	public static final m<String, Integer> redeemedCode = new m<String, Integer>("/punch_card/{id}/redeemed_code", GET);
	public static final m<String, Integer> redeemedCoupon = new m<String, Integer>("/punch_card/{id}/redeemed_coupon", GET);
	public static final m<String, Integer> merchantImageUrl = new m<String, Integer>("/merchant/{id}/image_url", GET);
	public static final m<String, Integer> redeemReward = new m<String, Integer>("/supporter/redeem_reward", POST);
	public static final m<String, Integer> supporterInfo = new m<String, Integer>("/user/supporter_info", POST);
	public static final m<String, Integer> onlineShops = new m<String, Integer>("/online_shops", GET);


	public ApiEndpoints(){
		// Any other environment value leaves baseUrl as productionUrl.
		switch (environment) {
			case Development:
				baseUrl = devUrl;
				break;
			case Staging:
				baseUrl = stagingUrl;
				break;
			case Production:
				baseUrl = productionUrl;
				break;
			default:
				break;
		}
	}

	public String getBaseUrl(){
		return baseUrl;
	}
}
