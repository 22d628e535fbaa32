/*
 * Mutable holder for an order's logo URL, order number and date-time text, with one getter and one
 * setter each.
 */
package com.lorbeno.mobile.core.datamodel;

public class Order {
    private String logoURL;
    private String orderNum;
    /**
     * The date-time is kept as an unparsed string, so formatting or sorting it needs parsing
     * first.
     */
    private String orderDateTimeStr;

    public Order() {
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getOrderDateTimeStr() {
        return orderDateTimeStr;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setOrderDateTimeStr(String orderDateTimeStr) {
        this.orderDateTimeStr = orderDateTimeStr;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

}
