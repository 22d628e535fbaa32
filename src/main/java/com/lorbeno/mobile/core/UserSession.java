/*
 * Holds the signed-in user's profile and credentials in memory and mirrors them to the app's
 * SharedPreferences. load() builds a session from stored keys, filling in defaults for missing
 * ones. Every setter except setFbEmail updates one field and then calls save() at once. save()
 * writes only non-empty strings and positive ids and gender, so setting one of those to empty or
 * zero leaves the earlier stored value in place until clear() runs. clear() removes the keys, logs
 * out of Facebook login and resets the fields. isLoggedIn() depends only on userType, where Temp
 * means not logged in.
 */
package com.lorbeno.mobile.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.helper.AppHelper;
import com.facebook.login.LoginManager;
import com.lorbeno.mobile.AppConfig;

public class UserSession implements AppConfig {
	private int userId;
	private String email;
	private String fbEmail;
	private String token;
	private UserType userType;
	private String name;
	private int gender;
	private String pushToken;
	private String displayId;
	private boolean emailVerified;
	private String referralCode;
	private String qrCode;
	/**
	 * -1 means no stored choice: it is the default in load() and the value clear() restores, and
	 * save() writes it unconditionally.
	 */
	private int allowMarketing=-1;
	private String tmpEmail;
	
	public static UserSession load() {
		UserSession session = new UserSession();
		SharedPreferences prefs = AppHelper.getPrefs();
		
		session.userId = prefs.getInt("userId", 0);
		session.email = prefs.getString("userEmail", "");
		session.fbEmail = prefs.getString("fbEmail", "");
		session.token = prefs.getString("userToken", "");
		// Stored values 1 to 3 map to Temp, Email and Facebook, the inverse of getValue(). A
		// missing key gives 1, i.e. Temp, and a value outside 1 to 3 throws
		// ArrayIndexOutOfBoundsException.
		session.userType = UserType.values()[prefs.getInt("userType", 1)-1];
		session.name = prefs.getString("userName", "");
		session.gender = prefs.getInt("userGender", 0);
		session.pushToken = prefs.getString("userPushToken", "");
		session.displayId = prefs.getString("userDisplayId", "");
		// Facebook users count as verified whatever flag is stored.
		session.emailVerified = session.userType != UserType.Facebook ? prefs.getBoolean("userEmailVerifiedStatus", false) : true;
		session.referralCode = prefs.getString("userReferralCode", "");
		session.qrCode = prefs.getString("userQRCode", "");
		session.allowMarketing = prefs.getInt("userAllowMarketing",-1);
		session.tmpEmail = prefs.getString("tmpEmail","");
		return session;
	}
	
	public void save() {
		SharedPreferences.Editor editor = AppHelper.getPrefs().edit();
		
	    // Zero or negative ids are skipped, so the previously stored id stays.
	    if (userId > 0) {
	    	editor.putInt("userId", userId);
	    }
	    if (!TextUtils.isEmpty(email)) {
	    	editor.putString("userEmail", email);
	    }
	    if (!TextUtils.isEmpty(fbEmail)) {
	    	editor.putString("fbEmail", fbEmail);
	    }
	    if (!TextUtils.isEmpty(token)) {
	    	editor.putString("userToken", token);
	    }
	    // Written on every save, so userType must be non-null; a session made by load() always has
	    // one.
	    editor.putInt("userType", userType.getValue());
	    if (!TextUtils.isEmpty(name)) {
	    	editor.putString("userName", name);
	    }
	    if (gender > 0) {
	    	editor.putInt("userGender", gender);
	    }
	    if (!TextUtils.isEmpty(pushToken)) {
	    	editor.putString("userPushToken", pushToken);
	    }
	    if (!TextUtils.isEmpty(displayId)) {
	    	editor.putString("userDisplayId", displayId);
	    }
	    // Forces the in-memory flag to true as well, matching what load() would report.
	    if (userType == UserType.Facebook) {
	    	emailVerified = true;
	    }
	    editor.putBoolean("userEmailVerifiedStatus", emailVerified);
	    
	    if (!TextUtils.isEmpty(referralCode)) {
	    	editor.putString("userReferralCode", referralCode);
	    }
	    
	    if (!TextUtils.isEmpty(qrCode)) {
	    	editor.putString("userQRCode", qrCode);
	    }
	    editor.putInt("userAllowMarketing", allowMarketing);
	    
	    if (!TextUtils.isEmpty(tmpEmail)) {
	    	editor.putString("tmpEmail", tmpEmail);
	    }
	    
	    // commit() writes synchronously, so a load() right after sees these values.
	    editor.commit();
	}
	
	public void clear() {
		SharedPreferences.Editor editor = AppHelper.getPrefs().edit();
		
	    editor.remove("userId");
	    editor.remove("userEmail");
	    editor.remove("fbEmail");
	    editor.remove("userToken");
	    editor.remove("userType");
	    editor.remove("userName");
	    editor.remove("userGender");
	    editor.remove("userPushToken");
	    editor.remove("userDisplayId");
	    // Coupon keys owned by the coupon code are dropped here too, so a new login starts without
	    // the previous user's unread coupons.
	    editor.remove("unread_coupons");
	    editor.remove("show_unread_coupons");
	    editor.remove("userEmailVerifiedStatus");
	    editor.remove("userReferralCode");
	    editor.remove("userQRCode");
	    editor.remove("userAllowMarketing");
	    editor.remove("tmpEmail");
	    
	    editor.commit();
	    // Ends the Facebook SDK login so the next Facebook sign-in is not silently reused.
	    LoginManager.getInstance().logOut();
	    
	    userId = 0;
	    email = "";
	    fbEmail = "";
	    token = "";
	    // Temp makes isLoggedIn() return false; emailVerified is not reset here.
	    userType = UserType.Temp;
	    name = "";
	    gender = 0;
	    pushToken = "";
	    displayId = "";
	    referralCode = "";
	    qrCode = "";
	    allowMarketing = -1;
	    tmpEmail = "";
	}
	
	public boolean isLoggedIn() {
		return userType != UserType.Temp;
	}

	/** @return true once a push token has been stored for this device */
	public boolean isPushRegistered() {
		return !TextUtils.isEmpty(pushToken);
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		// Expects the 1-based value from getValue(): for example, 3 gives Facebook, and 0 or 4
		// throws.
		this.userType = UserType.values()[userType-1];
		save();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		save();
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		save();
	}

	public String getFbEmail() {
		return fbEmail;
	}

	public void setFbEmail(String fbEmail) {
		// Does not call save(), so the value reaches storage only on the next save from another
		// setter.
		this.fbEmail = fbEmail;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		save();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		save();
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
		save();
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
		save();
	}

	public boolean isEmailVerified() {
		return emailVerified;
	}

	public void setEmailVerified(boolean emailVerified) {
		this.emailVerified = emailVerified;
		save();
	}

	public String getReferralCode() {
		return referralCode;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
		save();
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
		save();
	}

	public int getAllowMarketing() {
		return allowMarketing;
	}

	public void setAllowMarketing(int allowMarketing) {
		this.allowMarketing = allowMarketing;
		save();
	}
	
	public String getTmpEmail() {
		return tmpEmail;
	}

	public void setTmpEmail(String tmpEmail) {
		this.tmpEmail = tmpEmail;
		save();
	}
}
