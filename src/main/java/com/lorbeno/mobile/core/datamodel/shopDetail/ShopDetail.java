/*
 * Gson model of the shop detail reply, wrapping one shop object under the shop key.
 */
package com.lorbeno.mobile.core.datamodel.shopDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorbeno.mobile.core.datamodel.BaseResponse;

/**
 * Reply of GET /shop/{id}.
 */
public class ShopDetail extends BaseResponse {

    /**
     * Null when the reply has no shop key.
     */
    @Expose
    @SerializedName("shop")
    Shop shop;

    public Shop getShop() {
        return shop;
    }
}
