/*
 * Describes a user's account data: numeric id and type, display id, nickname, email and its
 * verified flag, QR code, picture, gender, auth token, points, referral code and a
 * marketing-message setting. Most fields have getters only. Setters exist just for display id,
 * email, verification, gender and id.
 */
package com.lorbeno.mobile.core.datamodel;

public class User {

    private double id;
    private double user_type;
    private String display_id;
    private String nickname;
    private String email;
    private String qr_code;
    /**
     * profile_picture and point are package-private, unlike the other fields, so other classes in
     * this package can read and write them directly.
     */
    String profile_picture;
    private int gender;
    private boolean email_verified;
    private String authentication_token;
    int point;
    private String referral_code;
    /**
     * Kept as an int rather than a boolean, so getAllow_marketing_message passes on whatever
     * number was stored without mapping it to true or false.
     */
    private int allow_marketing_message;

    public int getAllow_marketing_message() {
        return allow_marketing_message;
    }

    public String getAuthenticationToken() {
        return authentication_token;
    }

    public String getDisplayId() {
        return display_id;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public double getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoint() {
        return point;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getReferral_code() {
        return referral_code;
    }

    /**
     * getUserType and getUser_type both return the same user_type field, so either name gives the
     * same value.
     */
    public double getUserType() {
        return user_type;
    }

    public double getUser_type() {
        return user_type;
    }

    public boolean isEmail_verified() {
        return email_verified;
    }

    public void setDisplayId(String display_id) {
        this.display_id = display_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verified(boolean verified) {
        email_verified = verified;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(double id) {
        this.id = id;
    }
}
