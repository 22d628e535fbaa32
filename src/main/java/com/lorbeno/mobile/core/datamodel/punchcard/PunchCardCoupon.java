/*
 * A coupon with an id, title, subtitle, image URL and status. Its start and end times are kept as
 * unparsed strings, so any comparison of dates must parse them first.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

public class PunchCardCoupon {
    int id;
    String title;
    String subtitle;
    String image_url;
    String status;
    String starts_at;
    String ends_at;

    public String getEnds_at() {
        return ends_at;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getStarts_at() {
        return starts_at;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
