/*
 * A merchant offer as a display name and a value, both kept as strings.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

public class MerchantOffer {
    String display_name;
    String value;

    public String getDisplay_name() {
        return display_name;
    }

    public String getValue() {
        return value;
    }
}
