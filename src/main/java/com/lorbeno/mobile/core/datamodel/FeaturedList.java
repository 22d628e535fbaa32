/*
 * Holds one featured entry: id, type, zone flag, name, subtitle, image, website type and two URLs.
 * Numeric fields are stored as doubles, and the type is cast to int when read.
 */
package com.lorbeno.mobile.core.datamodel;

public class FeaturedList {
    private double id;
    private double featured_type;
    private boolean has_zone;
    private String name;
    private String subtitle;
    private String image_url;
    private String website_type;
    private String path_url;
    private String portal_url;

    public FeaturedList() {
    }

    /**
     * The cast truncates toward zero, so a stored 2.9 yields 2 and -1.5 yields -1; setFeaturedType
     * takes a double to match the field.
     */
    public int getFeaturedType() {
        return (int) featured_type;
    }

    public boolean getHasZone() {
        return has_zone;
    }

    public double getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    /**
     * path_url, portal_url and website_type have getters but no setters.
     */
    public String getPath_url() {
        return path_url;
    }

    public String getPortal_url() {
        return portal_url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getWebsite_type() {
        return website_type;
    }

    public void setFeaturedType(double featured_type) {
        this.featured_type = featured_type;
    }

    public void setHasZone(boolean has_zone) {
        this.has_zone = has_zone;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setImageUrl(String img_url) {
        this.image_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
