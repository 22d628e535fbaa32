/*
 * Stand-in for the Facebook SDK's GraphResponse, not the real library (a sign-in service is not rebuilt).
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + (error != null ? "error: " + error : jsonObject) + "}";
    }
}
