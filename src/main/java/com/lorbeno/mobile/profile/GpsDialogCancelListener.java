/*
 * Cancel handler for the GPS dialog; it runs no code of its own, so a cancel tap changes no
 * setting.
 */
package com.lorbeno.mobile.profile;

import android.content.DialogInterface;

class GpsDialogCancelListener implements DialogInterface.OnClickListener {

    final GpsSwitchClickListener parent;

    GpsDialogCancelListener(GpsSwitchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
