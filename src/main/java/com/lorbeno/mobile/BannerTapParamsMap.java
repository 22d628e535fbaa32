/*
 * Analytics parameters for a banner tap: the session user's id and the tapped zone's id under the
 * key 'keyword', both as strings.
 */
package com.lorbeno.mobile;

import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class BannerTapParamsMap extends HashMap<String, String> {

    final BannerClickListener banner;

    BannerTapParamsMap(BannerClickListener banner) {

        this.banner = banner;

        put("user_id", String.valueOf(ApiClient.getInstance(banner.activity).getUserSession().getUserId()));
        put("keyword", String.valueOf(banner.zone.getId()));
    }
}
