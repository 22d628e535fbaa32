/*
 * Go handler for the GPS dialog; it calls openLocationSettings on the fragment held by its parent
 * GpsSwitchClickListener.
 */
package com.lorbeno.mobile.profile;

import android.content.DialogInterface;

class GpsDialogOkListener implements DialogInterface.OnClickListener {

    final GpsSwitchClickListener parent;

    GpsDialogOkListener(GpsSwitchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        parent.fragment.openLocationSettings();
    }
}
