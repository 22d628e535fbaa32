package com.lorbeno.mobile.profile;

import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

class PushSwitchClickListener implements View.OnClickListener {

//pushSwitch
    final DeviceSettingFragment fragment;

    PushSwitchClickListener(DeviceSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Flips the stored "enable_push" flag (default true) with a synchronous commit. It then
     * redraws the switch from the stored value. Taps do nothing while the row is hidden.
     */
    public void onClick(View view) {
        if (((SettingOnOffView) view).isRowVisible()) {
            if (AppHelper.getPrefs().getBoolean("enable_push", true)) {

                AppHelper.getPrefs().edit().putBoolean("enable_push", false).commit();
            } else {
                AppHelper.getPrefs().edit().putBoolean("enable_push", true).commit();
            }


            fragment.pushSwitch.setOnOff(AppHelper.getPrefs().getBoolean("enable_push", true));
        }
    }
}
