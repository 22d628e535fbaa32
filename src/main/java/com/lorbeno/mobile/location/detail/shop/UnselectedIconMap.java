/*
 * Maps shop category ids 1 to 8 to the plain tab icons, used for each tab's default state; the
 * keys match SelectedIconMap.
 */
package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.R;

import java.util.HashMap;

final class UnselectedIconMap extends HashMap<Integer, Integer> {
    UnselectedIconMap() {
        put(1, R.drawable.icon_shopcat_tabicon_fashion);
        put(2, R.drawable.icon_shopcat_tabicon_restaurant);
        put(3, R.drawable.icon_shopcat_tabicon_beauty);
        put(4, R.drawable.icon_shopcat_tabicon_family);
        put(5, R.drawable.icon_shopcat_tabicon_home);
        put(6, R.drawable.icon_shopcat_tabicon_entertainment);
        put(7, R.drawable.icon_shopcat_tabicon_education);
        put(8, R.drawable.icon_shopcat_tabicon_others);
    }
}
