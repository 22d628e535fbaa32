/*
 * Request parameters for the facilities call: a single "id" entry taken from the fragment
 * arguments as a string, defaulting to "1".
 */
package com.lorbeno.mobile.location.detail.facility;

import android.os.Bundle;

import java.util.HashMap;

class FacilitiesParams extends HashMap<String, String> {
    final FacilitiesFragment fragment;
    final Bundle args;

    FacilitiesParams(FacilitiesFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
        put("id", "" + this.args.getInt("id", 1));
    }
}
