/*
 * Read-only holder of an id, merchant id and text; no setters exist.
 */
package com.lorbeno.mobile.core.datamodel;

public class ActionMesasge {
    int id;
    int merchant_id;
    String text;

    public int getId() {
        return id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getText() {
        return text;
    }
}
