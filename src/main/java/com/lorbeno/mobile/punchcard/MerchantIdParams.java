/*
 * Request parameters for fetching a merchant's punch cards after a scan: one "id" entry holding
 * the scan response's merchant id as text.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.core.datamodel.punchcard.ScanQRCodeResponse;

import java.util.HashMap;

class MerchantIdParams extends HashMap<String, String>{
    final QRScanFragment fragment;
    final ScanQRCodeResponse response;

    MerchantIdParams( QRScanFragment fragment, ScanQRCodeResponse response ) {
        this.fragment = fragment;
        this.response = response;
        put( "id", "" + response.getMerchant_id() );
    }
}
