/*
 * Request parameters for the shops call: one "id" entry from the arguments as a string, defaulting
 * to "1".
 */
package com.lorbeno.mobile.location.detail.shop;

import android.os.Bundle;

import java.util.HashMap;

class ShopsParams extends HashMap<String, String> {
    final ShopsFragment fragment;
    final Bundle args;

    ShopsParams(ShopsFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
        put("id", "" + this.args.getInt("id", 1));
    }
}
