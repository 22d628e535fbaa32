/*
 * Click handler for the scan screen's close button; it finishes the hosting activity, which leaves
 * the scanner.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final QRScanFragment fragment;

    CloseClickListener( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.getActivity().finish();
    }
}
