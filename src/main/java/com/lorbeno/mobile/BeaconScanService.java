/*
 * Started, never bound, service for background beacon scanning. Each start command creates
 * AltBeacon's BackgroundPowerSaver, sets a one-second background between-scan period and starts
 * the engine through SeldeliaManager. Destroying the service stops that engine again.
 */
package com.lorbeno.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.log.TestLogger;
import com.seldelia.engine.KWEngine;

public class BeaconScanService extends Service {
	
	KWEngine engine = null;
	private org.altbeacon.beacon.powersave.BackgroundPowerSaver beaconScanner;

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service runs only as a started service.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();	
	}

	
	@Override
	public void onDestroy() {
		SeldeliaManager.getInstance().stopEngine();
		super.onDestroy();
		showToast("onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TestLogger.info("test", "start");

		// This runs on every start command, so a repeated start replaces the saver and calls
		// startEngine again.
		beaconScanner = new org.altbeacon.beacon.powersave.BackgroundPowerSaver(getApplicationContext());
		org.altbeacon.beacon.BeaconManager.getInstanceForApplication(getApplicationContext()).setBackgroundBetweenScanPeriod(1000L);
		SeldeliaManager.getInstance().startEngine();
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

}
