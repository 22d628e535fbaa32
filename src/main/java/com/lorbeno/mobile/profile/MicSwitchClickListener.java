package com.lorbeno.mobile.profile;

import android.Manifest;
import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

class MicSwitchClickListener implements View.OnClickListener {

//micSwitch
    final DeviceSettingFragment fragment;

    MicSwitchClickListener(DeviceSettingFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * When RECORD_AUDIO is missing, this sends the user to app settings to grant it; the generic
     * page is used when isSamsung51 holds. Taps do nothing while the row is hidden or the
     * permission is already granted.
     */
    public void onClick(View view) {

        TestLogger.info(fragment.tag, "microphone Enable = " + AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.RECORD_AUDIO));


        if (((SettingOnOffView) view).isRowVisible()) {
            if (!AppHelper.checkPermission(fragment.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                if (AppHelper.isSamsung51()) {
                    AppHelper.openAppSettings(fragment.getActivity());
                } else {
                    AppHelper.openAppDetailsSettings(fragment.getActivity());
                }
            }
        }
    }
}
