/*
 * Response carrying the list of featured entries beside the base error fields; the list is null
 * unless filled.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class GetFeatureResponse extends BaseResponse {
    private ArrayList<FeaturedList> featured_list;

    public GetFeatureResponse() {
        super();
    }

    public ArrayList<FeaturedList> getFeaturedList() {
        return featured_list;
    }

}
