package com.lorbeno.mobile.core.datamodel.supporter;

/**
 * The redeemed supporter reward: its title and product image.
 */
public class SupporterReward {

    private String title;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }
}
