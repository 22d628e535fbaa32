package com.lorbeno.mobile.punchcard;

import android.view.View;

/**
 * Debug button: while it is visible every preview frame is saved as a JPEG, so a click hides it
 * and stops the saving.
 */
class DrawRectClickListener implements View.OnClickListener {
    final QRScanFragment fragment;

    DrawRectClickListener( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.drawRectButton.setVisibility( View.GONE );
    }
}
