/*
 * Handles taps on the GPS row of DeviceSettingFragment and ignores them while the row is hidden.
 * When fine location is granted and a provider is enabled, the tap does nothing. Otherwise it
 * picks a message for what is missing. It then either sends the user straight to
 * openLocationSettings or shows a dialog whose Go button does the same.
 */
package com.lorbeno.mobile.profile;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.lorbeno.mobile.R;
import app.helper.AppHelper;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

class GpsSwitchClickListener implements View.OnClickListener {

//gpsSwitch
    final DeviceSettingFragment fragment;

    GpsSwitchClickListener(DeviceSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {


        TestLogger.info(fragment.tag, "GPS Enable = " + AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION));
        // Taps are ignored while the row is hidden.
        if (((SettingOnOffView) view).isRowVisible()) {
            // Permission granted and location enabled leaves nothing to fix, so the tap ends here.
            if (AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (fragment.isLocationEnabled()) {
                    return;
                }
            }

            String allowMessage = "";
            // After the early return exactly one branch applies: both missing, only location off,
            // or only the permission missing.
            if (!fragment.isLocationEnabled() && !AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                allowMessage = fragment.getActivity().getResources().getString(R.string.KW_DEVICE_SETTING_MSG_GRANT_GPS_PERMISSION_AND_OPEN_GPS);
            } else if (!fragment.isLocationEnabled()) {
                allowMessage = fragment.getActivity().getResources().getString(R.string.KW_DEVICE_SETTING_MSG_OPEN_GPS);
            } else if (!AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                allowMessage = fragment.getActivity().getResources().getString(R.string.KW_DEVICE_SETTING_MSG_GRANT_GPS_PERMISSION);
            }


            // Below Android M, unless isSamsung51 holds, no dialog is shown and the chosen message
            // goes unused.
            if (!(AppHelper.isSamsung51())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    fragment.openLocationSettings();
                    return;
                }
            }


            // Both dialog listeners are built with this object so the Go handler can reach the
            // fragment.
            AppHelper.showCustomDialog(allowMessage, fragment.getActivity(), null,
                    fragment.getResources().getString(R.string.KW_DEVICE_SETTING_GO),
                    fragment.getResources().getString(R.string.KW_CANCEL),
                    new GpsDialogOkListener(this),
                    new GpsDialogCancelListener(this));


        }
    }
}
