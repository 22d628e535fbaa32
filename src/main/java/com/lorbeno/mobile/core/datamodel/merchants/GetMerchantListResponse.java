/*
 * Response holding a list of merchants and a separate list of category objects. Both getters
 * return the stored lists directly.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.List;

public class GetMerchantListResponse extends BaseResponse {
    private List<Merchant> merchants;
    private List<MerchantCategorty> merchant_categories;

    public List<MerchantCategorty> getMerchant_categories() {
        return merchant_categories;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }
}
