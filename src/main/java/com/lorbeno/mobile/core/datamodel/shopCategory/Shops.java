package com.lorbeno.mobile.core.datamodel.shopCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /location/{id}/shops. The list is sorted in place by its users.
 */
public class Shops extends BaseResponse {

    @Expose
    @SerializedName("shops")
    List<Shop> shops = new ArrayList<Shop>();

    public List<Shop> getShops() {
        return shops;
    }
}
