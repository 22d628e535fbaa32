/*
 * Holds one coupon's display text, images, dates, scan code, member card details and status flags,
 * plus the ids tying it to a merchant and a user. The constants give type codes and source type
 * codes, but the class itself never reads them. Only some fields have setters; the rest are
 * read-only.
 */
package com.lorbeno.mobile.core.datamodel;

public class Coupons {
    /**
     * Type codes run from 1 to 4; nothing in this class checks a stored value against them.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_REDEEM = 2;
    public static final int TYPE_BARCODE = 3;
    public static final int TYPE_QRCODE = 4;
    /**
     * Source codes; coupon_source_type starts at SOURCE_TYPE_ORIGINAL's value 0.
     */
    public static final int SOURCE_TYPE_ORIGINAL = 0;
    public static final int SOURCE_TYPE_KEEPER = 1;

    private int id;
    /**
     * Dates are kept as raw strings, and getStartsAt and getEndsAt return them unparsed.
     */
    private String starts_at;
    private int merchant_id;
    private String title;
    private String subtitle;
    private String image_url;
    private String scan_code;
    private boolean has_member_card;
    private String member_card_image_url;
    private String member_card_title;
    private String tnc;
    private String description;
    private String present_title;
    private String present_image_url;
    private String ends_at;
    private int status;
    private boolean redeemable;
    /**
     * availability and redeemable are separate flags; nothing here derives one from the other or
     * from status.
     */
    private boolean availability;
    private int redeem_type;
    //0 as original coupon, 1 as coupon from keeper
    private int coupon_source_type = 0;
    /**
     * This is read through getDistributed_type, whose name differs from the field's.
     */
    private int distribution_type;
    private int user_coupon_id;
    private boolean saved;


    public void setHas_member_card(boolean has_member_card) {
        this.has_member_card = has_member_card;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * The setter and getter for scan_code are named setScancode and getScancode.
     */
    public void setScancode(String scan_code) {
        this.scan_code = scan_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Coupons() {
    }

    public int getCoupon_source_type() {
        return coupon_source_type;
    }

    public String getDescription() {
        return description;
    }

    public int getDistributed_type() {
        return distribution_type;
    }

    public String getEndsAt() {
        return ends_at;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getMember_card_image_url() {
        return member_card_image_url;
    }

    public String getMember_card_title() {
        return member_card_title;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getPresent_image_url() {
        return present_image_url;
    }

    public String getPresent_title() {
        return present_title;
    }

    public int getRedeem_type() {
        return redeem_type;
    }

    public String getScancode() {
        return scan_code;
    }

    public String getStartsAt() {
        return starts_at;
    }

    /**
     * Returns the int status widened to double, so a status of 2 comes back as 2.0. Comparing it
     * with int constants still works through widening, but a switch statement needs a cast.
     */
    public double getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }

    public int getUser_coupon_id() {
        return user_coupon_id;
    }

    /**
     * This boolean getter keeps the snake_case field name with no is prefix.
     */
    public boolean has_member_card() {
        return has_member_card;
    }

    public boolean isAvailable() {
        return availability;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }
}
