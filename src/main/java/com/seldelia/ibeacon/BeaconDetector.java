/*
 * Runs as one shared instance. start stops any earlier run, checks the UUIDs and the Bluetooth
 * adapter, registers the Bluetooth state receiver, and copies the engine's scan periods into
 * AltBeacon's BeaconManager before ranging one Region per UUID. AltBeacon then calls
 * didRangeBeaconsInRegion, which feeds onBeacons, which calls report, which calls
 * callback.onDeviceDiscovery. The averages, lastZoneId and lastSwitchTime are changed only inside
 * synchronized start, stop and onBeacons, so a ranging cycle and a stop cannot interleave. stop
 * clears all of them, so each start begins without history.
 */
package com.seldelia.ibeacon;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.seldelia.engine.KWEngine;
import com.seldelia.engine.KWMode;
import com.seldelia.utils.MovingAverage;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * iBeacon ranging through AltBeacon for the proximity UUIDs the engine has selected
 * (KWEngine.getCurrentProximityUUID). Each beacon's zone ID is built from its major and minor
 * ((major << 16) | minor). RSSI is smoothed per zone ID with a moving average; with the highest
 * RSSI filter on, only the strongest zone of a ranging cycle is reported. A switch to another zone
 * ID is accepted only once the alter-ID guard time has passed since the last switch. Bluetooth
 * being switched off or on is reported through onError.
 */
public class BeaconDetector implements RangeNotifier {
	private static final String TAG = BeaconDetector.class.getSimpleName();
	private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

	private static BeaconDetector instance;

	private Context context;
	private BeaconCallback callback;
	private final List<Region> regions = new ArrayList<Region>();
	/**
	 * One window per zone ID, created on first sighting with the movingAverageSize in force at
	 * that moment.
	 */
	private final Map<Integer, MovingAverage> averages = new HashMap<Integer, MovingAverage>();
	/**
	 * Milliseconds; report compares it with differences of SystemClock.elapsedRealtime.
	 */
	private int alterIDGuardTime = 5000;
	private int movingAverageSize = 5;
	private boolean highestRssiFilterEnabled = false;
	private boolean enableLog = false;
	/**
	 * -1 stands for no zone reported yet, which lets report accept the first zone without the
	 * guard check.
	 */
	private int lastZoneId = -1;
	private long lastSwitchTime = 0;

	private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives ERROR, which matches neither branch, so it is ignored, as are
			// the turning-on and turning-off states.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if (state == BluetoothAdapter.STATE_OFF) {
				reportError(BeaconErrorCode.BLUETOOTH_POWER_OFF);
			} else if (state == BluetoothAdapter.STATE_ON) {
				reportError(BeaconErrorCode.BLUETOOTH_POWER_ON);
			}
		}
	};

	private BeaconDetector(Context context) {
		// The singleton keeps the application context when there is one, not the context of
		// whichever caller created it.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Only the first caller's context is used; later calls return the same detector whatever
	 * context they pass.
	 */
	public static synchronized BeaconDetector getInstance(Context context) {
		if (instance == null) {
			instance = new BeaconDetector(context);
		}
		return instance;
	}

	public void setAlterIDGuardTime(int alterIDGuardTime) {
		this.alterIDGuardTime = alterIDGuardTime;
	}

	public synchronized void setMovingAverageSize(int movingAverageSize) {
		// Existing windows were built with the old size, so they are dropped and rebuilt from new
		// samples on the next cycle.
		if (movingAverageSize != this.movingAverageSize) {
			averages.clear();
		}
		this.movingAverageSize = movingAverageSize;
	}

	public void setHighestRssiFilterEnabled(boolean highestRssiFilterEnabled) {
		this.highestRssiFilterEnabled = highestRssiFilterEnabled;
	}

	public void setEnableLog(boolean enableLog) {
		this.enableLog = enableLog;
	}

	/**
	 * Starts ranging for the engine's current proximity UUIDs. An empty list is reported as
	 * BLE_UUID_IS_EMPTY and nothing is started.
	 */
	public synchronized void start(BeaconCallback callback) {
		// A second start would otherwise leave the previous regions ranging and the receiver
		// registered twice.
		stop();
		// Set before the checks so that reportError below can deliver BLE_UUID_IS_EMPTY or
		// BLE_NOT_FOUND to this callback.
		this.callback = callback;
		ArrayList<String> uuids = KWEngine.getSharedEngine() != null ? KWEngine.getSharedEngine().getCurrentProximityUUID() : null;
		if (uuids == null || uuids.isEmpty()) {
			reportError(BeaconErrorCode.BLE_UUID_IS_EMPTY);
			return;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			reportError(BeaconErrorCode.BLE_NOT_FOUND);
			return;
		}
		context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		// Bluetooth being off is only reported: ranging is still set up, and the receiver reports
		// BLUETOOTH_POWER_ON when it comes back.
		if (!adapter.isEnabled()) {
			reportError(BeaconErrorCode.BLUETOOTH_POWER_OFF);
		}

		BeaconManager manager = BeaconManager.getInstanceForApplication(context);
		boolean hasLayout = false;
		for (BeaconParser parser : manager.getBeaconParsers()) {
			// Adding the parser only when no registered parser has the same layout string keeps
			// repeated starts from stacking duplicate parsers.
			hasLayout |= IBEACON_LAYOUT.equals(parser.getLayout());
		}
		if (!hasLayout) {
			manager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
		}
		// This cannot be null here, because a null engine would have left uuids null and returned
		// above.
		KWEngine engine = KWEngine.getSharedEngine();
		manager.setForegroundScanPeriod(engine.getForegroundScanPeriod(KWMode.iBeacon));
		manager.setForegroundBetweenScanPeriod(engine.getForegroundBetweenScanPeriod(KWMode.iBeacon));
		manager.setBackgroundScanPeriod(engine.getBackgroundScanPeriod(KWMode.iBeacon));
		manager.setBackgroundBetweenScanPeriod(engine.getBackgroundBetweenScanPeriod(KWMode.iBeacon));
		manager.addRangeNotifier(this);
		for (String uuid : uuids) {
			// Major and minor are null, so every beacon with this UUID falls in the region; the
			// "seldelia-" prefix keeps region names distinct per UUID.
			Region region = new Region("seldelia-" + uuid, Identifier.parse(uuid), null, null);
			regions.add(region);
			manager.startRangingBeacons(region);
		}
		log("ranging " + uuids);
	}

	public synchronized void stop() {
		// A null callback means start never ran or stop already did, so there is nothing to undo.
		if (callback == null) {
			return;
		}
		if (!regions.isEmpty()) {
			BeaconManager manager = BeaconManager.getInstanceForApplication(context);
			for (Region region : regions) {
				manager.stopRangingBeacons(region);
			}
			manager.removeRangeNotifier(this);
			regions.clear();
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; that case is ignored.
				context.unregisterReceiver(bluetoothReceiver);
			} catch (IllegalArgumentException e) {
				// not registered
			}
		}
		callback = null;
		// Resetting the last zone lets the next start report its first zone at once.
		lastZoneId = -1;
		averages.clear();
		log("stopped");
	}

	@Override
	public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
		// AltBeacon calls this once per region, so with several UUIDs each region's beacons form
		// their own cycle, and the highest-RSSI filter picks per region.
		onBeacons(beacons);
	}

	/**
	 * One ranging cycle: smooths each zone's RSSI, applies the highest-RSSI filter and the alter-ID
	 * guard, and reports each remaining zone as (zoneId, averaged rssi).
	 */
	synchronized void onBeacons(Collection<Beacon> beacons) {
		if (callback == null || beacons == null || beacons.isEmpty()) {
			return;
		}
		Map<Integer, Integer> seen = new HashMap<Integer, Integer>();
		for (Beacon beacon : beacons) {
			// getId2 and getId3 below need at least three identifiers.
			if (beacon.getIdentifiers().size() < 3) {
				continue;
			}
			// For example, major 1 and minor 2 give (1 << 16) | 2 = 65538.
			int zoneId = (beacon.getId2().toInt() << 16) | beacon.getId3().toInt();
			MovingAverage average = averages.get(zoneId);
			if (average == null) {
				average = new MovingAverage(movingAverageSize);
				averages.put(zoneId, average);
			}
			average.addSample(beacon.getRssi());
			// A zone seen twice in one cycle adds two samples, and the map keeps the average after
			// the later one.
			seen.put(zoneId, (int) Math.round(average.movingAverage()));
		}
		if (highestRssiFilterEnabled && !seen.isEmpty()) {
			Map.Entry<Integer, Integer> best = null;
			for (Map.Entry<Integer, Integer> entry : seen.entrySet()) {
				// The comparison is strict, so on a tie the entry met first in HashMap order wins,
				// and that order is not defined.
				if (best == null || entry.getValue() > best.getValue()) {
					best = entry;
				}
			}
			seen.clear();
			seen.put(best.getKey(), best.getValue());
		}
		for (Map.Entry<Integer, Integer> entry : seen.entrySet()) {
			report(entry.getKey(), entry.getValue());
		}
	}

	private void report(int zoneId, int rssi) {
		long now = SystemClock.elapsedRealtime();
		// Reports of the current zone always pass and do not move lastSwitchTime. With a 5000 ms
		// guard and a switch to zone A at t = 10000, zone B at 12000 is held back because 2000 <
		// 5000; at 15000 it is accepted.
		if (zoneId != lastZoneId) {
			if (lastZoneId != -1 && now - lastSwitchTime < alterIDGuardTime) {
				log("zone " + zoneId + " held back by guard time");
				return;
			}
			lastZoneId = zoneId;
			lastSwitchTime = now;
		}
		log("zone " + zoneId + " rssi " + rssi);
		// callback is non-null here: report runs only from onBeacons, which checked it, and stop
		// cannot clear it meanwhile because both methods hold the lock.
		callback.onDeviceDiscovery(zoneId, rssi);
	}

	private void reportError(BeaconErrorCode code) {
		log("error " + code);
		// A local copy keeps the null check and the call on the same object.
		BeaconCallback current = callback;
		if (current != null) {
			current.onError(code);
		}
	}

	private void log(String msg) {
		if (enableLog) {
			// This is gated by the detector's own enableLog flag, not by com.seldelia.debug.Log.
			Log.d(TAG, msg);
		}
	}
}
