package com.lorbeno.mobile;

import java.util.Map;

/**
 * App-wide settings: the server environment and the id tables of facilities and shop categories.
 */
public interface AppConfig {

    Environment ENVIRONMENT = Environment.Production;
    Environment environment = ENVIRONMENT;

    /** facility ids 1..7: parking, disable, baby, bowling, cinema, karaoke, iceskating */
    int[] facilityTypes = {1, 2, 3, 4, 5, 6, 7};
    int[] FACILITY_IDS = facilityTypes;

    /** shop category ids 1..8 */
    int[] shopCategoryIds = {1, 2, 3, 4, 5, 6, 7, 8};
    int[] disabledShopIds = shopCategoryIds;

    /** shop category id -> name string resource */
    Map<Integer, Integer> shopCategoryNames = new ShopCategoryNameMap();
    Map<Integer, Integer> SHOP_CATEGORY_NAME_RES_IDS = shopCategoryNames;
}
