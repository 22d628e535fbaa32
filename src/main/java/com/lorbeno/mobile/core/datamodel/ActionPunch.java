/*
 * Read-only holder of punch details: merchant, card and user card ids, a uniqueness flag, a punch
 * type and a code.
 */
package com.lorbeno.mobile.core.datamodel;

public class ActionPunch {
    int merchant_id;
    int punch_card_id;
    int user_punch_card_id;
    boolean is_unique;
    int punch_type;
    String code;

    public String getCode() {
        return code;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public int getPunch_card_id() {
        return punch_card_id;
    }

    public int getPunch_type() {
        return punch_type;
    }

    public int getUser_punch_card_id() {
        return user_punch_card_id;
    }

    /**
     * This boolean getter keeps the field's own name instead of an is prefix.
     */
    public boolean is_unique() {
        return is_unique;
    }
}
