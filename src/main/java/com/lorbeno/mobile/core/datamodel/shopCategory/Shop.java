package com.lorbeno.mobile.core.datamodel.shopCategory;

/**
 * A row of a location's shop list: the same shop object as core.datamodel.Shop, read through the
 * names the shop list uses.
 */
public class Shop extends com.lorbeno.mobile.core.datamodel.Shop {

    public int getShopCategoryId() {
        return getShop_category_id();
    }

    public String getShopNumber() {
        return getShop_number();
    }
}
