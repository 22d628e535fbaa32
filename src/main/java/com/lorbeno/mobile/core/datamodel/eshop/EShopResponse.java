/*
 * Extends BaseResponse with a list of online shops. getOnline_shops returns that stored list,
 * which is null if it was never filled.
 */
package com.lorbeno.mobile.core.datamodel.eshop;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.List;

public class EShopResponse extends BaseResponse {

    List<EShop> online_shops;

    public List<EShop> getOnline_shops() {
        return online_shops;
    }
}
