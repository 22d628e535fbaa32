/*
 * One merchant function: a name, a URL, an image URL and a fullscreen flag, which defaults to
 * false.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

public class MerchantFunction {
    private String name;
    private String url;
    private String image_url;
    private boolean is_fullscreen;

    public boolean is_fullscreen() {
        return is_fullscreen;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
