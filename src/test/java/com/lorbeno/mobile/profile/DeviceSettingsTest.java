/*
 * A Robolectric test of the device settings screen, with Robolectric's shadow services standing in
 * for the device. A row counts as on when its on label is visible. Each row is changed through the
 * shadow adapter, location manager or permission grants, and the test then waits for the row to
 * follow, by a broadcast or by returning to MainActivity. Taps on an off row are checked for the
 * dialog and the system settings intent they start.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.profile.widget.SettingOnOffView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device settings: the push switch and the live Bluetooth, location and microphone rows (Robolectric's shadows are the device). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /**
     * A row counts as on only when its tv_on label is VISIBLE.
     */
    private static boolean on(SettingOnOffView row) {
        return row.findViewById(R.id.tv_on).getVisibility() == View.VISIBLE;
    }

    private static Intent nextStarted(String action) {
        return AppDriver.waitFor(() -> {
            // Takes one started intent per poll; a non-matching one is dropped, and polling goes
            // on until an intent with the given action appears.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && action.equals(i.getAction()) ? i : null;
        });
    }

    @Test
    public void switchesShowTheDeviceAndFollowItsChanges() {
        MainActivity main = AppDriver.start();
        ProfileTest.openProfile(main);
        SettingsFragment settings = ProfileTest.openSettings(main);
        settings.getView().findViewById(R.id.rl_deviceSetting).performClick();
        // The device settings open inside main's fl_web container.
        DeviceSettingFragment device = ProfileTest.shown(main, R.id.fl_web, DeviceSettingFragment.class);
        assertEquals(ProfileTest.string(R.string.KW_DEVICE_SETTING), ((android.widget.TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // push: on until switched off, kept in "enable_push"
        assertEquals(true, on(device.pushSwitch));
        device.pushSwitch.performClick();
        assertFalse(on(device.pushSwitch));
        // Read with a default of true, so this passes only if "enable_push" was actually written
        // as false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE)
                .getBoolean("enable_push", true));

        // Bluetooth off: the row leads to the system's Bluetooth settings; switched on there, the row follows
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The broadcast is what tells the row to read the adapter's new state.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        AppDriver.waitFor(() -> !on(device.bluetoothSwitch));
        device.bluetoothSwitch.performClick();
        // Tapping the off row starts the system Bluetooth settings; the test only waits for that
        // intent.
        nextStarted(Settings.ACTION_BLUETOOTH_SETTINGS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        AppDriver.waitFor(() -> on(device.bluetoothSwitch));

        // location: no permission and no provider → asks to grant and switch on, then follows the device
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppDriver.waitFor(() -> !on(device.gpsSwitch));
        // With neither permission nor a provider, the tap shows the grant-and-enable dialog and
        // then starts the location source settings.
        device.gpsSwitch.performClick();
        assertEquals(ProfileTest.string(R.string.KW_DEVICE_SETTING_MSG_GRANT_GPS_PERMISSION_AND_OPEN_GPS), ProfileTest.dialogMessage());
        nextStarted(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting fine location and enabling GPS alone, followed by the providers-changed
        // broadcast, is enough to turn the row on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppDriver.waitFor(() -> on(device.gpsSwitch));

        // microphone: not allowed → the app's own settings page; allowed there, the row shows it on return
        assertFalse(on(device.micSwitch));
        device.micSwitch.performClick();
        nextStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // No broadcast announces a granted permission; returning to MainActivity is what makes the
        // row check again.
        ProfileTest.backTo(main);
        AppDriver.waitFor(() -> on(device.micSwitch));
    }
}
