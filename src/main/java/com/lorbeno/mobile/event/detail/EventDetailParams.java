/*
 * Request parameters for the event detail call: one "id" entry holding the bundle's int id as
 * text, or "1" when the bundle has none.
 */
package com.lorbeno.mobile.event.detail;

import android.os.Bundle;

import java.util.HashMap;

class EventDetailParams extends HashMap<String, String> {
    final EventDetailFragment fragment;
    final Bundle bundle;

    EventDetailParams(EventDetailFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
        put("id", "" + bundle.getInt("id", 1));
    }
}
