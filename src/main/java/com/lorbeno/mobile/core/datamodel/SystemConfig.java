/*
 * Holds application-wide settings: several URLs, a per-zone daily push cap, a UUID list, app
 * version data, a temporary-user coupon quota, a message text, a questionnaire id, a contact email
 * and a reward page version. Every field has a getter, but only six have setters, so the rest
 * cannot be changed by ordinary callers.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class SystemConfig {

    private String disclaimer_url;
    private String privacy_url;
    private String tnc_url;
    private double maximum_push_per_zone_per_day;
    /**
     * getUuidList returns this list itself, and it is null if nothing ever filled it.
     */
    private ArrayList<String> uuid_list;
    private AppVersions app_versions;
    private double temporary_user_coupon_quota;
    private String whatsapp_message;
    private int questionnaire_id;
    private String about_shoppo_url;
    private String contact_us_email;
    private int reward_page_version;

    public String getAbout_shoppo_url() {
        return about_shoppo_url;
    }

    /**
     * Accessor names mix camelCase and the snake_case field spelling, but each one reads or writes
     * its field directly with no conversion.
     */
    public AppVersions getAppVersions() {
        return app_versions;
    }

    public String getContact_us_email() {
        return contact_us_email;
    }

    public String getDisclaimerUrl() {
        return disclaimer_url;
    }

    public double getMaximumPushPerZonePerDay() {
        return maximum_push_per_zone_per_day;
    }

    public String getPrivacyUrl() {
        return privacy_url;
    }

    public int getQuestionnaire_id() {
        return questionnaire_id;
    }

	/**
	 * reward_page_version is one of the few int settings with both a getter and a setter, so it
	 * can be changed after loading.
	 */
	public int getReward_page_version() {
		return reward_page_version;
	}

    public double getTemporaryUserCouponQuota() {
        return temporary_user_coupon_quota;
    }

    public String getTncUrl() {
        return tnc_url;
    }

    public ArrayList<String> getUuidList() {
        return uuid_list;
    }

    public String getWhatsapp_message() {
        return whatsapp_message;
    }

    public void setAppVersions(AppVersions versions) {
        app_versions = versions;
    }

    public void setDisclaimerUrl(String url) {
        disclaimer_url = url;
    }

    public void setPrivacyUrl(String url) {
        privacy_url = url;
    }

	public void setReward_page_version(int reward_page_version) {
		this.reward_page_version = reward_page_version;
	}

    public void setTemporaryUserCouponQuota(double value) {
        temporary_user_coupon_quota = value;
    }

    public void setTncUrl(String url) {
        tnc_url = url;
    }
}
