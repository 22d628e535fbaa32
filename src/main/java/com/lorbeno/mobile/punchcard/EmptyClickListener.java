/*
 * Click handler that does nothing; the scan fragment attaches it to the capture button.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final QRScanFragment fragment;

    EmptyClickListener( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
    }
}
