/*
 * Parameters for the location detail request: a single id entry read from the fragment arguments,
 * defaulting to 1.
 */
package com.lorbeno.mobile.location.detail;

import java.util.HashMap;

class LocationDetailParams extends HashMap<String, String> {

    final LocationDetailLoadTask loader;

    LocationDetailParams(LocationDetailLoadTask task) {
        loader = task;
        put("id", "" + loader.arguments.getInt("id", 1));
    }
}
