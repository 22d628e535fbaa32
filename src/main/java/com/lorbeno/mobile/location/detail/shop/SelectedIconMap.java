/*
 * Maps shop category ids 1 to 8 to the highlighted tab icons. ShopsFragment uses them for each
 * tab's selected state and pairs them by key with UnselectedIconMap.
 */
package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.R;

import java.util.HashMap;

final class SelectedIconMap extends HashMap<Integer, Integer> {
    SelectedIconMap() {
        put(1, R.drawable.icon_shopcat_tabicon_fashion_on);
        put(2, R.drawable.icon_shopcat_tabicon_restaurant_on);
        put(3, R.drawable.icon_shopcat_tabicon_beauty_on);
        put(4, R.drawable.icon_shopcat_tabicon_family_on);
        put(5, R.drawable.icon_shopcat_tabicon_home_on);
        put(6, R.drawable.icon_shopcat_tabicon_entertainment_on);
        put(7, R.drawable.icon_shopcat_tabicon_education_on);
        put(8, R.drawable.icon_shopcat_tabicon_others_on);
    }
}
