/*
 * Response adding an email-verified flag and a QR code string to the base error fields.
 */
package com.lorbeno.mobile.core.datamodel;

public class CheckEmailStatusResponse extends BaseResponse {
    private boolean email_verified;
    private String qr_code;

    public CheckEmailStatusResponse() {
        super();
    }

    public String getQRCode() {
        return qr_code;
    }

    public boolean isEmailVerified() {
        return email_verified;
    }
}
