/*
 * Turns the detail fragment's arguments into the string parameter map sent with the event request.
 */
package com.lorbeno.mobile.event.detail.childGroup.detail;

import android.os.Bundle;

import java.util.HashMap;

class DetailArgsMap extends HashMap<String, String> {

    final ChildGroupDetailFragment fragment;
    final Bundle arguments;

    DetailArgsMap(ChildGroupDetailFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
        // A missing key falls back to 1; for example, empty arguments produce the map {"id": "1"}.
        int id = arguments.getInt("id", 1);
        put("id", "" + id);
    }
}
