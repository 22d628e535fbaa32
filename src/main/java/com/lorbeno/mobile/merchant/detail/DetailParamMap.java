/*
 * Request parameters for the merchant detail call, preset with the fragment's merchant id as a
 * string under "id".
 */
package com.lorbeno.mobile.merchant.detail;

import java.util.HashMap;

class DetailParamMap extends HashMap<String, String> {
    final MerchantDetailFragment owner;
    DetailParamMap(MerchantDetailFragment merchantDetailFragment) {
        super();
        owner = merchantDetailFragment;
        put("id", "" + owner.merchantId);
    }
}
