package com.lorbeno.mobile.core.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import app.helper.AppHelper;
import com.android.volley.RequestQueue;
import com.facebook.login.LoginManager;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserSession;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetSystemConfigResponse;
import com.lorbeno.mobile.core.datamodel.GetUserCouponResponse;
import com.lorbeno.mobile.core.datamodel.SystemConfig;
import com.lorbeno.mobile.core.datamodel.User;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.android.gcm.GCMRegistrar;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiClient extends ApiEndpoints {
	private static ApiClient instance;
	private SystemConfig systemConfig2;
	private List<String> keywords;
	private RequestQueue requestQueue;
	private GsonBuilder jsonFactory;
	private Gson gson;
	private UserSession userSession;
	String tag = this.getClass().toString();
	Dialog errorDialog; 
	Dialog loadingDialog;
	Dialog confirmDialog;

	static public ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
			instance.jsonFactory = new GsonBuilder();
			instance.userSession = UserSession.load();
			instance.gson = new Gson();
		}
		return instance;
	}

	private ApiClient(Context context) {
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
	}
	
	public <T> ApiRequest<T> request(Pair<String, Integer> endpoint,
			HashMap<String, String> params, Class<T> responseType,
			Callback<T> callback) {
		return request(endpoint, params, responseType, callback, true);
	}
	
	public <T> ApiRequest<T> request(Pair<String, Integer> endpoint,
			HashMap<String, String> params, Class<T> responseType,
			Callback<T> callback, boolean showLoading) {
		BaseActivity activity = SeldeliaApp.getActiveSession();
			
		if (!endpoint.equals(zoneBoxActions)) {
			if (showLoading && activity != null) {
				activity.showLoading();
			}
		}
		
		String returnUrl = baseUrl + endpoint.first;
		params = addCommonParams(endpoint, params);
		
		HashMap<String, String> paramsBak = new HashMap<String, String>(params);
		ErrorHandler errorHandler = new ErrorHandler(this, endpoint, callback, paramsBak, responseType);
		BaseResponseListener responseListener = new BaseResponseListener(this, activity, endpoint, showLoading, errorHandler);
		ApiErrorListener errorListener = new ApiErrorListener(this, activity, endpoint, showLoading, returnUrl, callback, errorHandler);
		
		String urlPath = "";
		
		if (returnUrl != null && returnUrl.contains("{")
				&& returnUrl.contains("}")) {
			Pattern pattern = Pattern.compile("\\{([^)]+)\\}");
			Matcher matcher = pattern.matcher(returnUrl);
			while (matcher.find()) {
				if (params != null) {
					String token = matcher.group(1);
					String value = params.get(token);
					urlPath = returnUrl.replace("{" + token + "}",
							value);
				}
			}
		} else {
			urlPath =returnUrl ;
		}
		
		String paramPost = null;
		if (params != null) {
			if (endpoint.second == 0) {
				Iterator<Map.Entry<String, String>> it = params.entrySet()
						.iterator();
				urlPath += "?";
				while (it.hasNext()) {
					Map.Entry<String, String> pairs = (Map.Entry<String, String>) it
							.next();
					urlPath = urlPath
							+ pairs.getKey() + "="
							+ pairs.getValue() + (it.hasNext() ? "&":"");
					it.remove();
				}
			} else {
				paramPost = jsonFactory.disableHtmlEscaping().create().toJson(params).toString();
			}
		}
		TestLogger.info(tag, "finalUrl =" + urlPath + " paramString = " + paramPost);
		ApiRequest<T> request = new ApiRequest<T>(endpoint.second,
				urlPath, responseType, paramPost,
				responseListener, errorListener, gson);
		requestQueue.add(request);
		return request;
	}

	/**
	 * Http params with common value for all requests
	 * 
	 * @param params
	 * @return params with add common value
	 */
	private HashMap<String, String> addCommonParams(
			Pair<String, Integer> endpoint, HashMap<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String deviceId = Settings.Secure.getString(
				SeldeliaApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceToken = GCMRegistrar.getRegistrationId(SeldeliaApp.getContext());
		TestLogger.info(tag, "deviceId=" + deviceId);
		TestLogger.info(tag, "GCM token set=" + !TextUtils.isEmpty(deviceToken));

		if (!TextUtils.isEmpty(deviceId) && !params.containsKey("device_id")) {
			params.put("device_id", deviceId);
		}
		if (!TextUtils.isEmpty(deviceToken)
				&& !params.containsKey("device_token")) {
			params.put("device_token", deviceToken);
		}
		if ( !params.containsKey("platform")) {
			params.put("platform", "2");
		}
		if (!params.containsKey("os_version")) {
			String value = Build.VERSION.RELEASE;
			if (endpoint.second == 0) {
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					value = "";
				}
			}
			params.put("os_version", value);
		}
		if (!params.containsKey("manufacturer")) {
			String value = Build.MANUFACTURER;
			if (endpoint.second == 0) {
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					value = "";
				}
			}
			params.put("manufacturer", value);
		}
		if (!params.containsKey("model")) {
			String value = Build.MODEL;
			if (endpoint.second == 0) {
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					value = "";
				}
			}
			params.put("model", value);
		}
		return params;
	}

	void handleEmptyResponse(Pair<String, Integer> endpoint,
			Object response) {
	}

	void handleResponse(Pair<String, Integer> endpoint,
			Object response) {
		boolean calledBefore = false;
		if (endpoint.hashCode() == systemConfig.hashCode()) {
			GetSystemConfigResponse systemConfigResponse = (GetSystemConfigResponse) response;
			systemConfig2 = systemConfigResponse.getSystemConfig();
			keywords = systemConfigResponse.getKeywords();
		} else if (endpoint.hashCode() == userCreate.hashCode()) {
			getUserSession().clear();
			UserResponse userResponse = (UserResponse) response;
			getUserSession().setToken(userResponse.getUser().getAuthenticationToken());
			getUserSession().setEmail(userResponse.getUser().getEmail());
			getUserSession().setUserId((int) userResponse.getUser().getId());
			getUserSession().setUserType((int)userResponse.getUser().getUserType());
			getUserSession().setEmailVerified(userResponse.getUser().isEmail_verified());
			getUserSession().setTmpEmail(userResponse.getUser().getEmail());
			getUserSession().save();
		} else if (endpoint.hashCode() == userAccount.hashCode() || endpoint.hashCode() == userFacebook.hashCode() || endpoint.hashCode() == userEmail.hashCode()
				|| (endpoint.hashCode() == userProfile.hashCode() && response instanceof UserResponse)) { // refreshUser (settings) and the start reload the member
			UserResponse userResponse = (UserResponse) response;
			User user = userResponse.getUser();
			getUserSession().setToken(user.getAuthenticationToken());
			getUserSession().setUserId((int) user.getId());
			getUserSession().setUserType((int) user.getUserType());
			getUserSession().setEmail(user.getEmail());
			getUserSession().setDisplayId(user.getDisplayId());
			getUserSession().setEmailVerified(user.isEmail_verified());
			getUserSession().setReferralCode(user.getReferral_code());
			getUserSession().setQrCode(user.getQr_code());
			if(endpoint.hashCode() != userEmail.hashCode()){
				getUserSession().setAllowMarketing(user.getAllow_marketing_message());
			}
			if(getUserSession().getUserType() == UserType.Facebook){
				getUserSession().setEmailVerified(true);
			}
			
		} else if (endpoint.hashCode() == userUpdate.hashCode()) {
			UserResponse userResponse = (UserResponse) response;
			User user = userResponse.getUser();
			getUserSession().setToken(user.getAuthenticationToken());
			getUserSession().setUserId((int) user.getId());
			getUserSession().setUserType((int) user.getUserType());
			getUserSession().setEmail(user.getEmail());
			getUserSession().setDisplayId(user.getDisplayId());
			getUserSession().setName(user.getNickname());
			getUserSession().setGender(user.getGender());
			getUserSession().setEmailVerified(user.isEmail_verified());
			getUserSession().setReferralCode(user.getReferral_code());
			getUserSession().setQrCode(user.getQr_code());
			getUserSession().setAllowMarketing(user.getAllow_marketing_message());
			if(getUserSession().getUserType() == UserType.Facebook){
				getUserSession().setEmailVerified(true);
			}
			if(getUserSession().getUserType() == UserType.Temp){
				getUserSession().setUserType(UserType.Email.getValue());
			}
			
			//clear first time open supporter page in user account
			SharedPreferences.Editor editor = AppHelper.getPrefs().edit();
			editor.remove("first_time_open_supporter_userId_"+getUserSession().getUserId());
			editor.commit();

		} else if (endpoint.hashCode() == checkVerification.hashCode()) {
			if (response instanceof CheckEmailStatusResponse) {
				CheckEmailStatusResponse checkEmailStatusResponse = (CheckEmailStatusResponse) response;
				calledBefore = getUserSession().isEmailVerified();
				getUserSession().setEmailVerified(checkEmailStatusResponse.isEmailVerified());
				getUserSession().setQrCode(checkEmailStatusResponse.getQRCode());
			}
		}

		if (endpoint.hashCode() == userUpdate.hashCode()
				|| endpoint.hashCode() == userAccount.hashCode()
				|| endpoint.hashCode() == userFacebook.hashCode()
				|| (endpoint.hashCode() == checkVerification.hashCode() && calledBefore == false)) {
			this.request(userCoupons, null, GetUserCouponResponse.class,
					new CouponsCallback(this), false);

		}

		if (endpoint.hashCode() == userAccount.hashCode()
				|| endpoint.hashCode() == userEmail.hashCode()
				|| endpoint.hashCode() == userPassword.hashCode()) {
			getUserSession().setUserType(UserType.Email.getValue());
		}
	}

	void handleError(ApiError error, Callback<?> callback) {
		if(errorDialog == null){
			int errorCode = error.getCode();
			String errMsg = error.getMessage();
			
			TestLogger.info(tag, "handleServerErrorMsgWithPrompt errorCode=" + errorCode
					+ " errMsg=" + errMsg);
			int resId;
			switch (errorCode) {
			case 201: // User Not Found
				userSession.setName("");
				LoginManager.getInstance().logOut();
				resId = R.string.KWAPIErrorCode_User_Not_Found;
				break;
			case 202: // Email duplicated
				resId = R.string.KW_ERROR_EMAIL_ALREADY_REGISTER;
				break;
			case 203: // Facebook Account duplicated
				userSession.setName("");
				LoginManager.getInstance().logOut();
				resId = R.string.KW_ERROR_FACEBOOK_ALREADY_REGISTER;
				break;
			case 205: // wrong password
				resId = R.string.KW_ERROR_PW_WRONG;
				break;
			case 101:
			case 401:
				if(callback != null){
					callback.onError(new ApiError(this, errorCode,""));
				}
				return;
			case 302: // Redeemed before
				resId = R.string.KW_ERROR_COUPON_REDEEMED;
				break;
			case 304: // used coupon reached quota
				resId = R.string.KW_ERROR_REACHED_USER_COUPON_LIMIT;
				break;
			case 305: // Invalid coupon code
				resId = R.string.KW_ERROR_REDEEM_CODE_WRONG;
				break;
			case 306: // Coupon has none quantity
			case 307:
				resId = R.string.KW_ERROR_COUPON_NO_QUOTA;
				break;
			case 500: // Connect to Server FAIL
				resId = R.string.KW_FAIL_NETWORK;
				break;
			default:
				resId = R.string.KW_UNKNOW_ERROR;
				break;
			}
			
			BaseActivity currentActivity = SeldeliaApp.getActiveSession();
			if(currentActivity != null ){
				AlertDialog.Builder builder = new AlertDialog.Builder(SeldeliaApp.getActiveSession());
				if(TextUtils.isEmpty(errMsg)){
					builder.setMessage(resId);
				}else{
					builder.setMessage(errMsg);
				}
				builder.setTitle(R.string.KW_FAIL);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.KW_OK,
						new ErrorDismissListener(this, callback, errorCode));
				errorDialog = builder.create();
				errorDialog.show();
			} else {
				if(callback != null){
					callback.onError(new ApiError(this, errorCode,""));
				}
			}
		}
	}

	/** the background e-mail check: its failures go to the caller alone, without a dialog */
	static final Pair<String, Integer> quietEndpoint = checkVerification;

	boolean isQuietEndpoint(Pair<String, Integer> endpoint) {
		return endpoint.equals(quietEndpoint) || endpoint.equals(zoneBoxActions);
	}

	/** Hands the suspended-account error (403) on to the caller's callback. */
	void notifyCallback(Callback callback) {
		callback.onError(new ApiError(this, 403, ""));
	}

	public UserSession getUserSession() {
		return userSession;
	}

	// Loads the user profile again (the same request as at start-up)
	public void refreshUser(Callback<UserResponse> callback) {
		request(userProfile, null, UserResponse.class, callback);
	}

	// Calls the userCreate endpoint; on success unread coupons are cleared and a log-out broadcast is sent
	public void createUser(Callback<UserResponse> callback) {
		LogoutCallback logoutCallback = new LogoutCallback(this, callback);
		request(userCreate, null, UserResponse.class, logoutCallback);
	}

	public void saveUnreadCoupons(ArrayList<Coupons> coupons) {

		if (coupons != null && coupons.size() != 0) {
			AppHelper.getPrefs().edit().putBoolean("show_unread_coupons", true).commit();
			
			List<List<Integer>> unreadCoupons = getUnreadCoupons();
			for (Coupons coupon : coupons) {
				List<Integer> item = new ArrayList<Integer>();
				item.add(coupon.getCoupon_source_type());
				item.add(coupon.getId());
				unreadCoupons.add(item);
			}
			
			AppHelper.getPrefs().edit().putString("unread_coupons", gson.toJson(unreadCoupons)).commit();

			Intent intent = new Intent("set_profile_indicator_visibility");
			intent.putExtra("visibility", true);
			SeldeliaApp.instance.sendBroadcast(intent);

		}
	}
	
	public boolean isPunchcardUnread(int punchcard_id) {
		List<Integer> readedPunchcards = getReadedPunchcards();
		
		for (int i = 0; i < readedPunchcards.size(); i++){
			if (punchcard_id == readedPunchcards.get(i))
				return false;
		}
		
		return true;
	}
	

	public boolean hasUnreadCoupon(int sourceType, int couponId) {
		List<List<Integer>> unreadCoupons = getUnreadCoupons();
		if (unreadCoupons != null) {
			for (List<Integer> unreadCoupon : unreadCoupons) {
				if (unreadCoupon.get(0) == sourceType
						&& unreadCoupon.get(1) == couponId) {
					return true;
				}
			}
		}
		return false;
	}

    public SystemConfig getSystemConfig(){
         return systemConfig2;
    }

    public void markPunchcardRead(int punchcardId) {
		List<Integer> punchcardList = getReadedPunchcards();
		punchcardList.add(punchcardId);
		AppHelper.getPrefs().edit().putString("readed_punchcards", 
				gson.toJson(punchcardList)).commit();
    }
	
	public void removeUnreadCoupon(int sourceType, int couponId) {
		
		List<List<Integer>> unreadCoupons = getUnreadCoupons();
		if (unreadCoupons != null) {
			for (List<Integer> unreadCoupon : unreadCoupons) {
				if (unreadCoupon.get(0) == sourceType
						&& unreadCoupon.get(1) == couponId) {
					unreadCoupons.remove(unreadCoupon);
					break;
				}
			}
			
			
			AppHelper.getPrefs().edit().putString("unread_coupons", 
					gson.toJson(unreadCoupons)).commit();
			
			if (unreadCoupons.size() == 0) {
				Intent intent = new Intent(
						"set_profile_indicator_visibility");
				intent.putExtra("visibility", false);
				SeldeliaApp.instance.sendBroadcast(intent);
			}
		}
	}

	public void removeUnreadCoupons(ArrayList<Coupons> coupons) {

		if (coupons != null && coupons.size() != 0) {
			List<List<Integer>> newUnreadCoupons = new ArrayList<List<Integer>>();
			for (List<Integer> item : getUnreadCoupons()) {
				for (Coupons coupon : coupons) {
					if (item.get(0) == coupon.getCoupon_source_type() && item.get(1) == coupon.getId()) {
						newUnreadCoupons.add(item);
						break;
					}
				}
			}
			AppHelper.getPrefs().edit().putString("unread_coupons", gson.toJson(newUnreadCoupons)).commit();
		}
	}

	public void logout() {
		getUserSession().clear();
		clearUnreadCoupons();
		Intent logoutIntent = new Intent(
				"log_out_notification");
		SeldeliaApp.getContext()
				.sendBroadcast(logoutIntent);
	}

public void clearUnreadCoupons() {
		AppHelper.getPrefs().edit().putString("unread_coupons", "").commit();
		AppHelper.getPrefs().edit().putBoolean("show_unread_coupons", false).commit();
		
		Intent intent = new Intent(
				"set_profile_indicator_visibility");
		intent.putExtra("visibility", false);
		SeldeliaApp.instance.sendBroadcast(intent);
	}

	public void hideCouponIndicator() {
		AppHelper.getPrefs().edit().putBoolean("show_unread_coupons", false).commit();
		
		Intent intent = new Intent("set_profile_indicator_visibility");
		intent.putExtra("visibility", false);
		SeldeliaApp.instance.sendBroadcast(intent);
	}
	
	public List<List<Integer>> getUnreadCoupons() {
		Type unreadCouponListToken = new NestedIntListToken(this)
				.getType();
		String json = AppHelper.getPrefs().getString( "unread_coupons", "");
		List<List<Integer>> unreadCoupons = new ArrayList<List<Integer>>();
		try {
			unreadCoupons = gson.fromJson(json, unreadCouponListToken);
		} catch (Exception e) {
			// something wrong may existed in unread coupons
			// this is just a patch to correct it

			Type unreadCouponListToken2 = new IntListToken(this)
					.getType();
			List<Integer> oldUnreadCoupons = gson.fromJson(json, unreadCouponListToken2);
			
			for (Integer id : oldUnreadCoupons) {
				List<Integer> coupon = new ArrayList<Integer>();
				coupon.add(0);
				coupon.add(id);
				
				unreadCoupons.add(coupon);
			}
			
			AppHelper.getPrefs()
					.edit()
					.putString("unread_coupons",
							gson.toJson(unreadCoupons))
					.commit();
		}
		return unreadCoupons == null ? new ArrayList<List<Integer>>()
				: unreadCoupons;
	}
	
	public List<Integer> getReadedPunchcards() {
		Type unreadCouponListToken = new IntegerListTypeToken(this).getType();
		String json = AppHelper.getPrefs().getString("readed_punchcards", "");
		List<Integer> punchcards = gson.fromJson(json, unreadCouponListToken);
		return punchcards == null ? new ArrayList<Integer>() : punchcards;
	}
	
	public int getUnreadCouponCount() {
		List<List<Integer>> unreadCouponIds = getUnreadCoupons();
		return unreadCouponIds == null ? 0 : unreadCouponIds.size();
	}

	public boolean shouldShowUnreadCoupons() {
		return AppHelper.getPrefs().getBoolean( "show_unread_coupons", false );
	}

	public boolean isAuthenticated (){
		boolean isLoggin =  getUserSession().getUserType() != UserType.Temp;
		if(getUserSession().getUserType() == UserType.Email){
			if(!getUserSession().isEmailVerified()){
				return false;
			}
		}
		return isLoggin;
	}
}
