/*
 * Response carrying a list of shop entries beside the base error fields.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class GetSearchBrandLocationResponse extends BaseResponse {
    private ArrayList<SearchBrandLocations> shops;

    public GetSearchBrandLocationResponse() {
        super();
    }

    public ArrayList<SearchBrandLocations> getShops() {
        return shops;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show here.
     */
    public void setShops(ArrayList<SearchBrandLocations> shops) {
        this.shops = shops;
    }
}
