/*
 * Tap-to-focus handler that is attached to the preview when continuous-picture focus is
 * unsupported; it asks the fragment's open camera to autofocus and report to FocusCallback.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final QRScanFragment fragment;

    FocusClickListener( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.camera.autoFocus( fragment.autoFocusCallback );
    }
}
