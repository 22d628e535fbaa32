/*
 * Parameter map that starts with the given coupon id under the key "id" and also stores the
 * fragment and that id.
 */
package com.lorbeno.mobile.keeweeflow;

import java.util.HashMap;

class IdParamMap extends HashMap<String, String> {
    final SeldeliaSingleActionFragment fragment;
    final int couponId;

    IdParamMap(SeldeliaSingleActionFragment fragment, int couponId) {
        this.fragment = fragment;
        this.couponId = couponId;
        put("id", "" + couponId);
    }
}
