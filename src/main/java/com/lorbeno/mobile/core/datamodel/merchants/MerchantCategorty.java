/*
 * One merchant category with an id, a name and a display order, all public strings. If
 * display_order is sorted as text, "10" comes before "2".
 */
package com.lorbeno.mobile.core.datamodel.merchants;

public class MerchantCategorty {
    public String id;
    public String name;
    public String display_order;


    public String getDisplay_order() {
        return display_order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
