/*
 * Defines the API's base URLs and its endpoints, each a Pair of path template and HTTP method
 * code. Constructing an instance picks the base URL from the inherited environment setting, then
 * lets the lorbeno.api.baseUrl system property override it, and getBaseUrl returns that result.
 * The endpoint pairs are static and shared. Other classes in this package compare them with
 * Pair.equals, which checks both the path and the method.
 */
package com.lorbeno.mobile.core.api;

import android.support.v4.util.Pair;

import com.lorbeno.mobile.AppConfig;

/**
 * End points for api requests
 */
public class ApiEndpoints implements AppConfig{
	protected String devUrl = "http://dev-api.service.example";

	protected String stagingUrl = "http://stage-api.service.example";

	protected String productionUrl = "https://api.service.example";

	/**
	 * This is the default before the constructor runs, and the value kept when environment matches
	 * none of the three cases. productionUrl must be declared above this line for the initializer
	 * to compile.
	 */
	protected String baseUrl = productionUrl;

	// HTTP methods
	protected static final int GET = 0;
	/**
	 * These codes match Volley's Request.Method values (GET 0, POST 1, PUT 2, PATCH 7), and
	 * ApiRequest hands them to JsonRequest. Being protected, they are still reachable from the
	 * rest of this package.
	 */
	protected static final int POST = 1;
	protected static final int PUT = 2;
	/**
	 * ApiRequest turns 7 into a POST, and when it sends the session headers it also adds
	 * X-HTTP-Method-Override: PATCH, so PATCH endpoints travel as POST.
	 */
	protected static final int PATCH = 7;

	// Request end points
	public static final Pair<String, Integer> locations = new Pair<String, Integer>("/locations", GET);
	public static final Pair<String, Integer> location = new Pair<String, Integer>("/location/{id}", GET);
	public static final Pair<String, Integer> locationShops =
			new Pair<String, Integer>("/location/{id}/shops", GET);
	public static final Pair<String, Integer> shop = new Pair<String, Integer>("/shop/{id}", GET);
	public static final Pair<String, Integer> locationFacilities = new Pair<String, Integer>("/location/{id}/facilities", GET);
	public static final Pair<String, Integer> events = new Pair<String, Integer>("/events", GET);
	public static final Pair<String, Integer> event = new Pair<String, Integer>("/event/{id}", GET);
	public static final Pair<String, Integer> featured = new Pair<String, Integer>("/featured", GET);
	public static final Pair<String, Integer> checkAvailability = new Pair<String, Integer>("/user/check_availability", GET);
	/**
	 * userCreate and userUpdate share the path /user and differ only by method, so they are
	 * distinct values under Pair.equals.
	 */
	public static final Pair<String, Integer> userCreate = new Pair<String, Integer>("/user", POST);
	public static final Pair<String, Integer> userUpdate = new Pair<String, Integer>("/user", PUT);
	public static final Pair<String, Integer> userAccount = new Pair<String, Integer>("/user/account", PATCH);
	public static final Pair<String, Integer> userFacebook = new Pair<String, Integer>("/user/facebook", PATCH);
	public static final Pair<String, Integer> systemConfig = new Pair<String, Integer>("/system_config", GET);
	public static final Pair<String, Integer> search = new Pair<String, Integer>("/search", GET);
	public static final Pair<String, Integer> userCoupons = new Pair<String, Integer>("/user/coupons", GET);
	public static final Pair<String, Integer> merchantCoupons = new Pair<String, Integer>("/merchant/{id}/coupons", GET);
	public static final Pair<String, Integer> coupon = new Pair<String, Integer>("/coupon/{id}", GET);
	/**
	 * The response and error listeners and ErrorHandler match this pair to skip hiding the loading
	 * indicator and to skip the re-login dialog on code 101.
	 */
	public static final Pair<String, Integer> zoneBoxActions = new Pair<String, Integer>("/zone/box/{id}/actions", GET);
	/**
	 * This has the same path as coupon but uses POST, so it is not equal to coupon.
	 */
	public static final Pair<String, Integer> couponPost = new Pair<String, Integer>("/coupon/{id}", POST);
	public static final Pair<String, Integer> couponRedeem = new Pair<String, Integer>("/coupon/{id}/redeem", PATCH);
	public static final Pair<String, Integer> userProfile = new Pair<String, Integer>("/user/profile", PUT);
	public static final Pair<String, Integer> searchMerchant = new Pair<String, Integer>("/search/merchant/{id}", GET);
	public static final Pair<String, Integer> recommendedEvents = new Pair<String, Integer>("/event/recommended", GET);
	public static final Pair<String, Integer> merchants = new Pair<String, Integer>("/merchants", GET);
	public static final Pair<String, Integer> merchant = new Pair<String, Integer>("/merchant/{id}", GET);
	public static final Pair<String, Integer> memberCardPost = new Pair<String, Integer>("/member_card/{id}", POST);
	public static final Pair<String, Integer> memberCard = new Pair<String, Integer>("/member_card/{id}", GET);
	public static final Pair<String, Integer> userMemberCards = new Pair<String, Integer>("/user/member_cards", GET);
	public static final Pair<String, Integer> memberCardBookmark = new Pair<String, Integer>("/member_card/{id}/bookmark", PATCH);
	public static final Pair<String, Integer> userPassword = new Pair<String, Integer>("/user/password", PATCH);
	public static final Pair<String, Integer> passwordForget = new Pair<String, Integer>("/user/password/forget", POST);
	public static final Pair<String, Integer> checkVerification = new Pair<String, Integer>("/user/check_verification", GET);
	public static final Pair<String, Integer> userEmail = new Pair<String, Integer>("/user/email", PUT);
	public static final Pair<String, Integer> userVerifyResend = new Pair<String, Integer>("/user/verify/resend", PUT);
	public static final Pair<String, Integer> allowMarketingMessage = new Pair<String, Integer>("/user/allow_marketing_message", PUT);
	public static final Pair<String, Integer> merchantPunchCards = new Pair<String, Integer>("/merchant/{id}/punch_cards", GET);
	public static final Pair<String, Integer> qrPunch = new Pair<String, Integer>("/punch_card/qr_punch", POST);
	public static final Pair<String, Integer> redeemedCode = new Pair<String, Integer>("/punch_card/{id}/redeemed_code", GET);
	public static final Pair<String, Integer> redeemedCoupon = new Pair<String, Integer>("/punch_card/{id}/redeemed_coupon", GET);
	public static final Pair<String, Integer> merchantImageUrl = new Pair<String, Integer>("/merchant/{id}/image_url", GET);
	public static final Pair<String, Integer> redeemReward = new Pair<String, Integer>("/supporter/redeem_reward", POST);
	public static final Pair<String, Integer> supporterInfo = new Pair<String, Integer>("/user/supporter_info", POST);
	public static final Pair<String, Integer> onlineShops = new Pair<String, Integer>("/online_shops", GET);


	public ApiEndpoints(){
		// environment comes from the AppConfig interface. For example, Staging selects stagingUrl,
		// and the system property read below can still replace it.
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
		// A local server (stubs/server) is reached through this setting.
		baseUrl = System.getProperty("lorbeno.api.baseUrl", baseUrl);
	}

	/**
	 * This returns the URL fixed at construction. The property is read once per instance, so
	 * setting it later does not change instances that already exist.
	 */
	public String getBaseUrl(){
		return baseUrl;
	}
}
