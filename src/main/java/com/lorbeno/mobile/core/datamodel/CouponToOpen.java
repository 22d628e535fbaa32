/*
 * Mutable pair of a coupon id and a source type, both 0 until set.
 */
package com.lorbeno.mobile.core.datamodel;

public class CouponToOpen {
    private int id;
    /**
     * Stored as a plain int; nothing here checks it against allowed values.
     */
    private int source_type;

    public CouponToOpen() {
    }

    public int getId() {
        return id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }
}
