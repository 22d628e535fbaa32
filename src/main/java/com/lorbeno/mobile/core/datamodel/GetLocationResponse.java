/*
 * Response carrying a list of locations beside the base error fields; the list is null unless
 * filled.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class GetLocationResponse extends BaseResponse {
    private ArrayList<Location> locations;

    public GetLocationResponse() {
        super();
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }
}
