/*
 * Request parameters for a merchant detail lookup: the id under 'id', where a null id becomes the
 * text "null".
 */
package com.lorbeno.mobile;

import java.util.HashMap;

class MerchantParamsMap extends HashMap<String, String> {

    final BaseActivity activity;
    final String id;

    MerchantParamsMap(BaseActivity activity, String id) {

        this.activity = activity;
        this.id = id;

        put("id", "" + id);
    }
}
