package com.lorbeno.mobile.core.datamodel.facilities;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /location/{id}/facilities. Each entry is either one Facility object or an array of
 * them that forms a group, so the entries stay raw JSON until shown.
 */
public class Facilities extends BaseResponse {

    @Expose
    @SerializedName("facilities")
    List<JsonElement> facilities = new ArrayList<JsonElement>();

    public List<JsonElement> getFacilities() {
        return facilities;
    }
}
