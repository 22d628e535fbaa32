/*
 * Shows four on/off rows for push notifications, Bluetooth, location and microphone, and keeps
 * them in step with device state. initViews finds each row, sets its label and first state, and
 * attaches a click listener that holds this fragment. refreshView recomputes the Bluetooth,
 * location and mic state, the mic row's visibility and which row is last. Two receivers built with
 * this fragment listen for Bluetooth state and location provider changes from onResume until
 * onPause. onResume also calls refreshView each time the screen comes back.
 */
package com.lorbeno.mobile.profile;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import app.helper.AppHelper;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

public class DeviceSettingFragment extends BaseFragment {


    SettingOnOffView pushSwitch;
    SettingOnOffView bluetoothSwitch;
    SettingOnOffView gpsSwitch;
    SettingOnOffView micSwitch;
    private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    private final BroadcastReceiver locationReceiver = new LocationProviderReceiver(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_setting;
    }

    @Override
    protected void initViews(View rootView) {
        pushSwitch = (SettingOnOffView) rootView.findViewById(R.id.settingOnOffView_push);
        pushSwitch.setDescription(R.string.KW_DEVICE_SETTING_PUSH);
        // Push state comes from the "enable_push" preference and is true when the key is unset;
        // PushSwitchClickListener flips the same key.
        pushSwitch.setOnOff(AppHelper.getPrefs().getBoolean("enable_push", true));
        pushSwitch.setOnClickListener(new PushSwitchClickListener(this));


        bluetoothSwitch = (SettingOnOffView) rootView.findViewById(R.id.settingOnOffView_bluetooth);
        bluetoothSwitch.setDescription(R.string.KW_DEVICE_SETTING_BLUETOOTH);
        bluetoothSwitch.setOnOff(AppHelper.isBluetoothEnabled());
        bluetoothSwitch.setOnClickListener(new BluetoothSwitchClickListener(this));

        gpsSwitch = (SettingOnOffView) rootView.findViewById(R.id.settingOnOffView_gps);
        gpsSwitch.setDescription(R.string.KW_DEVICE_SETTING_GPS);
        // At first only the fine location permission decides this row; refreshView also requires
        // an enabled provider.
        gpsSwitch.setOnOff(AppHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION));
        gpsSwitch.setOnClickListener(new GpsSwitchClickListener(this));

        micSwitch = (SettingOnOffView) rootView.findViewById(R.id.settingOnOffView_mic);
        micSwitch.setDescription(R.string.KW_DEVICE_SETTING_MIC);
        micSwitch.setOnOff(AppHelper.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO));
        micSwitch.setOnClickListener(new MicSwitchClickListener(this));


    }

    @Override
    public void refreshView() {
        bluetoothSwitch.setOnOff(AppHelper.isBluetoothEnabled());
        // The GPS row shows on only when a provider is on and fine location is granted. For
        // example, a granted permission with both providers off shows off.
        if (isLocationEnabled() && AppHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            gpsSwitch.setOnOff(true);
        } else {
            gpsSwitch.setOnOff(false);
        }

        micSwitch.setOnOff(AppHelper.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO));
        // MicSwitchClickListener acts only while isRowVisible() is true. setRowVisible(false) therefore
        // hides the mic row below Android M, unless isSamsung51 holds.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && !AppHelper.isSamsung51()) {
            micSwitch.setRowVisible(false);
        } else {
            micSwitch.setRowVisible(true);
        }

        // Push is the last row, so it alone gets setIsLast(true).
        gpsSwitch.setIsLast(false);
        bluetoothSwitch.setIsLast(false);
        micSwitch.setIsLast(false);
        pushSwitch.setIsLast(true);


    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    /**
     * With location off, this opens the system location settings. With location on, it opens an
     * app settings page where the permission can be granted, the generic page when isSamsung51
     * holds.
     */
    public void openLocationSettings() {
        if (!isLocationEnabled()) {
            AppHelper.openLocationSettings(getActivity());
        } else {
            if (AppHelper.isSamsung51()) {


                AppHelper.openAppSettings(getActivity());
            } else {

                AppHelper.openAppDetailsSettings(getActivity());
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Each unregister must follow the register from onResume, since Android throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(bluetoothReceiver);
        getActivity().unregisterReceiver(locationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).setTitle(R.string.KW_DEVICE_SETTING);
        getActivity().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        getActivity().registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // refreshView runs after the receivers are registered, so changes made in system settings
        // while the screen was away show on return.
        refreshView();
    }
}
