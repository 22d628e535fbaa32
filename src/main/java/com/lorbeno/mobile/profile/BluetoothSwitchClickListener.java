package com.lorbeno.mobile.profile;

import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

class BluetoothSwitchClickListener implements View.OnClickListener {

    //bluetoothSwitch
    final DeviceSettingFragment fragment;

    BluetoothSwitchClickListener(DeviceSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens Bluetooth settings only while the row is shown and Bluetooth is off; any other tap
     * does nothing.
     */
    public void onClick(View view) {
        if (((SettingOnOffView) view).isRowVisible()) {
            if (!AppHelper.isBluetoothEnabled()) {
                AppHelper.openBluetoothSettings(fragment.getActivity());
            }
        }
    }
}
