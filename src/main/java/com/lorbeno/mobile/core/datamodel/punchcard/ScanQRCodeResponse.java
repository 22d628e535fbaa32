/*
 * Response carrying two int ids, a merchant id and a user punch card id, each with a getter and a
 * setter. Both read 0 when not set, which cannot be told apart from an explicit 0.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

public class ScanQRCodeResponse extends BaseResponse {
    private int merchant_id;
    private int user_punch_card_id;


    public int getMerchant_id() {
        return merchant_id;
    }

    public int getUser_punch_card_id() {
        return user_punch_card_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setUser_punch_card_id(int user_punch_card_id) {
        this.user_punch_card_id = user_punch_card_id;
    }
}
