/*
 * Describes a banner as an image URL, an action type and a target URL. The four BANNER_TYPE
 * constants hold the values 1 to 4, but this class never compares action_type with them itself.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

public class Banner {
    public static final int BANNER_TYPE_WEB = 1;
    public static final int BANNER_TYPE_MEMBER_CARD = 2;
    public static final int BANNER_TYPE_ESHOP = 3;
    public static final int BANNER_TYPE_COUPON = 4;

    private String image_url;
    /**
     * No range check is made, so values outside 1 to 4 pass through unchanged.
     */
    private int action_type;
    private String url;

    public int getAction_type() {
        return action_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }


}
