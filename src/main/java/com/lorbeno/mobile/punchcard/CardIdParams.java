/*
 * Builds the request parameters for a merchant's punch-card list: one "id" key holding the
 * fragment's merchantId as text.
 */
package com.lorbeno.mobile.punchcard;

import java.util.HashMap;

class CardIdParams extends HashMap<String, String>{
    final PunchCardListFragment fragment;

    CardIdParams( PunchCardListFragment fragment ) {
        this.fragment = fragment;
        put( "id", "" + fragment.merchantId );
    }
}
