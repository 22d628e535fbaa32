/*
 * Plain value holder for one member card: ids, image and logo URLs, a merchant link, a bookmark
 * flag, a registration type, terms text, a member id and a barcode string. Every field has a
 * getter. All fields except register_type and terms also have a setter, so those two cannot be
 * changed through the public methods.
 */
package com.lorbeno.mobile.core.datamodel.membercard;

public class MemberCard {
    private int id;
    private String name;
    private String image_url;
    private String logo_url;
    private int merchant_id;
    private boolean bookmarked;
    private int register_type;
    private String terms;
    /**
     * Unlike id and merchant_id, member_id is held as text, so leading zeros or letters are kept
     * exactly as given.
     */
    private String member_id;
    private String barcode;


    public String getBarcode() {
        return barcode;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getMember_id() {
        return member_id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getName() {
        return name;
    }

    public int getRegister_type() {
        return register_type;
    }

    public String getTerms() {
        return terms;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Only updates this object's field, and the flag starts as false.
     */
    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
