/*
 * Response that carries a single merchant, which getMerchant returns as is, or null when it is
 * absent.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

public class GetMerchantDetailResponse extends BaseResponse {
    private Merchant merchant;


    public Merchant getMerchant() {
        return merchant;
    }
}
