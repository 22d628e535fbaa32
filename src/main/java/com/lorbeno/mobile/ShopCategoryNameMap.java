/*
 * Maps shop category numbers 1 to 8 to their name string resources; as a plain HashMap, get
 * returns null for any other number.
 */
package com.lorbeno.mobile;

import java.util.HashMap;

final class ShopCategoryNameMap extends HashMap<Integer, Integer> {

	ShopCategoryNameMap() {
		this.put(1, R.string.KW_SHOP_CAT_FASHION);
		this.put(2, R.string.KW_SHOP_CAT_DINING);
		this.put(3, R.string.KW_SHOP_CAT_HEALTH_BEAUTY);
		this.put(4, R.string.KW_SHOP_CAT_PATERNITY);
		this.put(5, R.string.KW_SHOP_CAT_HOME);
		this.put(6, R.string.KW_SHOP_CAT_ENTERTAIMENT);
		this.put(7, R.string.KW_SHOP_CAT_GIFTS_EDUCATION);
		this.put(8, R.string.KW_SHOP_CAT_OTHER);
	}

}
