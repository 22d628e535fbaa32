/*
 * Keeps one shared engine that combines geofencing, BLE beacon scanning and audio ("sonic") zone
 * detection, and reports zone entries, exits, errors and debug readings to an adapter on the main
 * thread. start() checks the beacon settings, authenticates the app ID and arms a timeout timer
 * before starting the location manager. A region entry starts BLE and/or sonic detection depending
 * on the protocol flags, and BLE errors or timeouts can hand detection over to sonic. Each
 * detection re-arms the timer; if it fires first, the current zone is cleared and an out-of-zone
 * event is posted. Every setter writes its value to the default SharedPreferences, and setContext
 * replays them through loadDefault(). A lifecycle adapter counts resumed activities and switches
 * bgStatus, which decides when sonic detection may run.
 */
package com.seldelia.engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.seldelia.debug.Log;
import com.seldelia.ibeacon.BeaconCallback;
import com.seldelia.ibeacon.BeaconDetector;
import com.seldelia.ibeacon.BeaconErrorCode;
import com.seldelia.location.GeoLocation;
import com.seldelia.location.KWLocationManager;
import com.seldelia.location.KWRegionAdatper;
import com.seldelia.security.Authenticator;
import com.seldelia.sonic.KWSonicEngine;
import com.seldelia.sonic.OnDebugListener;
import com.seldelia.sonic.OnZoneIdListener;
import com.seldelia.utils.Comm;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sonic detector's zone and debug listeners; startSonicDetection registers this
 * object for both through detector.start(this, this).
 */
public class KWEngine implements OnDebugListener, OnZoneIdListener {
	static final String TAG = KWEngine.class.getName();

	/**
	 * Upper bound on the global proximity UUID list; start() refuses to run with 21 or more
	 * entries when a beacon protocol is active.
	 */
	public static final int DEFAULT_UUID_SIZE = 20;
	/**
	 * Length of the dashed text form of a UUID; validUUID compares only the length, so any
	 * 36-character string passes.
	 */
	public static final int DEFAULT_PROXIMITY_UUID_LENGTH = 36;
	/**
	 * Marks "no zone". lastID is reset to it on timeout so the next detection of the same zone is
	 * reported again, and isZoneChanged never counts a move away from it as a zone change.
	 */
	public static final int DEFAILT_OUT_ZONE_ID = -1;
	/**
	 * Compared against the int timeout in seconds, so 1 is rejected and 2 is the smallest accepted
	 * value.
	 */
	public static final double DEFAULT_MIN_DETECTION_TIMEOUT = 2.0;
	private final static String version = "2.2.3";
	public static final int DEFAULT_MIN_POLYGON_POINTS = 3;
	/**
	 * Preference keys. The four scan-period keys are prefixes: the getters and setters append the
	 * mode's toString() so each mode gets its own entry.
	 */
	private static final String KWSettingDetectionTimeout = "KWSettingDetectionTimeout";
	private static final String KWSettingAudioSleepTime = "KWSettingAudioSleepTime";
	private static final String KWSettingAudioAliveTime = "KWSettingAudioAliveTime";
	private static final String KWSettingBLEAlterIDGuardTime = "KWSettingBLEAlterIDGuardTime";
	private static final String KWSettingBLEMovingAverageSize = "KWSettingBLEMovingAverageSize";
	private static final String KWSettingEnableRepeatedZoneIdFiltering = "KWSettingEnableRepeatedZoneIdFiltering";
	private static final String KWSettingEnableZoneIdValidation = "KWSettingEnableZoneIdValidation";
	private static final String KWSettingEnableGeoLocationEngine = "KWSettingEnableGeoLocationEngine";
	private static final String KWSettingEnableKillAppDetection = "KWSettingEnableKillAppDetection";
	private static final String KWSettingEnableLog = "KWSettingEnableLog";
	private static final String KWSettingProximityUUIDs = "KWSettingProximityUUIDs";
	private static final String KWSettingProximityUUIDsWithLocationID = "KWSettingProximityUUIDsWithLocationID";
	private static final String KWSettingValidDeviceIDs = "KWSettingValidDeviceIDs";
	private static final String KWSettingProtocol = "KWSettingProtocol";
	private static final String KWSettingForegroundScanPeriod = "KWSettingForegroundScanPeriod";
	private static final String KWSettingBackgroundScanPeriod = "KWSettingBackgroundScanPeriod";
	private static final String KWSettingForegroundBetweenScanPeriod = "KWSettingForegroundBetweenScanPeriod";
	private static final String KWSettingBackgroundBetweenScanPeriod = "KWSettingBackgroundBetweenScanPeriod";
	private static final String KWSettingEnableHighRssiFilterForBLE = "KWSettingEnableHighRssiFilterForBLE";
	/**
	 * hasBluetoothLowEnergy requires SDK_INT strictly greater than this, so BLE is used only from
	 * API 21 upwards.
	 */
	public static final int DEFAULT_BLE_MIN_SDK_INT = 20;

	/**
	 * Fallbacks returned by the scan-period getters when nothing is stored for a mode; the engine
	 * itself only stores and returns these values.
	 */
	public static final long DEFAULT_FOREGROUND_SCAN_PERIOD = 1100;
	public static final long DEFAULT_BACKGROUND_SCAN_PERIOD = 1100;
	public static final long DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 0;
	public static final long DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD = 0;

	/**
	 * Cleared by the static block when a native library fails to load; setContext then creates no
	 * sonic detector, so detector stays null and hasSonic() is false.
	 */
	private static boolean nativeLoaded = true;

	static {
		// These load when the class is first used. If one is missing the class still loads, but no
		// sonic detector is created and sonic detection is left out.
		try {
		System.loadLibrary("iconv");
		System.loadLibrary("zbarjni");
		System.loadLibrary("OpenAL-MOB");
		System.loadLibrary("KWSonicEngine");
		} catch (UnsatisfiedLinkError e) {
			nativeLoaded = false;
		}
	}

	/**
	 * Process-wide instance, created by getSharedEngine(Context); getSharedEngine() without a
	 * context returns null until that has run once.
	 */
	private static KWEngine engine = null;
	private Context mContext = null;
	private KWSonicEngine detector = null;
	private KWLocationManager geoMgr = null;
	KWEngineAdapter adapter = null;
	private BeaconDetector ibeacon;
	/**
	 * Global beacon UUIDs, used for BLE scanning when no location id applies
	 * (startBleDetectionWithLocationId(-1)).
	 */
	private ArrayList<String> proximityUUIDs = new ArrayList<String>();
	@SuppressLint("UseSparseArrays")
	private HashMap<String, ArrayList<String>> proximityUUIDDict = new HashMap<String, ArrayList<String>>();
	private ArrayList<Integer> validDeviceIDs = new ArrayList<Integer>();
	/**
	 * Copy of the UUID list chosen when BLE detection last started; later edits to the source
	 * lists do not change it.
	 */
	private ArrayList<String> currentProximityUUID = null;
	/**
	 * Lock for the id and UUID collections and for timer cancellation.
	 */
	private Object syncObj = new Object();
	private boolean hasEngineStarted = false;

	private boolean hasStartedGeoDetection = false;
	/**
	 * True once sonic detection has been started and until stopSonicDetection clears it; start
	 * requests while it is set are ignored.
	 */
	boolean hasStartedSonicDetection = false;
	/**
	 * Remembers that sonic detection was running when the app went to the background, so the
	 * foreground switch restarts it.
	 */
	boolean hasPrevStartedSonicDetection = false;
	private boolean hasStartedBLEDetection = false;
	private Timer timeout;
	/**
	 * Ensures one timer run posts at most one out-of-zone event; stopTimer clears it whenever a
	 * new timer is armed.
	 */
	boolean alreadyTimeout = false;
	KWBackgroundDetectionAdapter bgAdapter;

	/**
	 * Last zone id passed to the adapter, compared by duplicateChecking when repeated-zone
	 * filtering is on.
	 */
	int lastID = DEFAILT_OUT_ZONE_ID;
	private String myApiKey = "";
	private Intent backgroundService = null;
	private boolean enableGeoLocationEngine = false;
	private boolean enableZoneIdValidation = false;
	private boolean enableRepeatedZoneIdFiltering = true;
	private boolean enableKillAppDetection = false;
	private boolean enableHighRssiFilterForBLE = false;
	private boolean enableLog = false;
	/**
	 * These three defaults match the fallbacks in loadDefault, so persisted values replace them as
	 * soon as setContext runs.
	 */
	private int bLEMovingAverageSize = 5;
	private int bLEAlterIDGuardTime = 5000;
	private int detectionTimeout = 30;
	private KWProtocol protocol = KWProtocol.HybridComplex;
	KWZone currentZone = null;
	/**
	 * Stays Undetermined until the lifecycle adapter reports; startSonicDetection on devices
	 * without BLE refuses to start while it is Undetermined.
	 */
	KWBackgroundStatus bgStatus = KWBackgroundStatus.Undetermined;
	private static final boolean IS_APP_BG = false;

	/**
	 * Private so instances come only from getSharedEngine(Context); setContext ends with
	 * loadDefault, so persisted settings apply at construction.
	 */
	private KWEngine(Context context) {
		setContext(context);
	}

	/**
	 * Runs on the main looper. currentZone is replaced even when the callback is suppressed, while
	 * duplicateChecking, and so the lastID update, runs only when an adapter is set.
	 */
	final void INZONE(final KWMode mode, final int zoneID, final boolean zoneChanged, final boolean isResumeBackground) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				currentZone = new KWZone(mode, bgStatus, zoneID, zoneChanged);
				if (adapter != null && duplicateChecking(zoneID)) {
					adapter.onDetectedInZone(currentZone);
				}
			}
		});
	}

	/**
	 * With filtering on and lastID at -1, detections 7, 7, 3 return true, false, true and leave
	 * lastID at 3. With filtering off every detection returns true and lastID is left alone.
	 */
	final boolean duplicateChecking(int zoneID) {
		if (enableRepeatedZoneIdFiltering) {
			if (lastID != zoneID) {
				lastID = zoneID;
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Reports the error with an empty message string.
	 */
	final void ERROR(final KWMode mode, final KWError error) {
		ERROR_MSG(mode, error, "");
	}

	/**
	 * Posted to the main looper so the adapter's failure callback never runs on a timer, beacon or
	 * sonic thread; dropped when no adapter is set.
	 */
	private void ERROR_MSG(final KWMode mode, final KWError error, final String errMsg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.onDetectedFailure(new KWException(mode, error, errMsg));
				}
			}
		});
	}

	/**
	 * The out-of-zone event carries the mode and the bgStatus read when the post runs, not when it
	 * was queued.
	 */
	final void OUTZONE(final KWMode mode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.onDetectedOutZone(new KWBase(mode, bgStatus));
				}
			}
		});
	}

	/**
	 * Wraps the sonic detector's frequency id and magnitude in a debug object for the adapter,
	 * delivered on the main thread.
	 */
	private void DEBUG_FREQ(final int freqId, final int freqMagnitude) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.onDebug(new KWDebug(freqId, freqMagnitude));
				}
			}
		});
	}

	public static KWEngine getSharedEngine() {
		return engine;
	}

	/**
	 * Every call with a context goes through setContext, which swaps the context, re-fetches the
	 * beacon detector and location manager and reloads all persisted settings.
	 */
	public static KWEngine getSharedEngine(Context context) {
		if (engine == null) {
			engine = new KWEngine(context);
		} else {
			engine.setContext(context);
		}
		return engine;
	}

	/**
	 * Sonic protocol code given to the detector: 1 when any Simple variant is selected, otherwise
	 * 0.
	 */
	private int getSonicProtocol() {
		return hasSimple() ? 1 : 0;
	}

	@TargetApi(18)
	final boolean hasBluetoothLowEnergy() {
		Log.e("", "android.os.Build.VERSION.SDK_INT :" + android.os.Build.VERSION.SDK_INT);
		// Needs the API level above 20 and both the Bluetooth and Bluetooth LE system features; on
		// API 20, or without LE support, this returns false.
		return ((android.os.Build.VERSION.SDK_INT > DEFAULT_BLE_MIN_SDK_INT) && (hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) && hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)));
	}

	private boolean hasComplex() {
		// Each of these predicates masks protocol.flag with the flags of a group of protocol
		// values and is true when any bit is shared; hasIBeacon covers the plain, Hybrid and Duo
		// values, while hasIBeaconOnly checks the iBeacon flag alone.
		return (((protocol.flag & KWProtocol.Complex.flag) | (protocol.flag & KWProtocol.HybridComplex.flag) | (protocol.flag & KWProtocol.DuoComplex.flag)) != 0) ? true : false;
	}

	final boolean hasDuo() {
		return (((protocol.flag & KWProtocol.DuoSimple.flag) | (protocol.flag & KWProtocol.DuoComplex.flag)) != 0) ? true : false;
	}

	private boolean hasHybrid() {
		return (((protocol.flag & KWProtocol.HybridComplex.flag) | (protocol.flag & KWProtocol.HybridSimple.flag)) != 0) ? true : false;
	}

	final boolean hasIBeacon() {
		return (((protocol.flag & KWProtocol.iBeacon.flag) | (protocol.flag & KWProtocol.HybridComplex.flag) | (protocol.flag & KWProtocol.HybridSimple.flag) | (protocol.flag & KWProtocol.DuoSimple.flag) | (protocol.flag & KWProtocol.DuoComplex.flag)) != 0) ? true
				: false;
	}

	final boolean hasIBeaconOnly() {
		return ((protocol.flag & KWProtocol.iBeacon.flag) != 0) ? true : false;
	}

	private boolean hasSimple() {
		return (((protocol.flag & KWProtocol.Simple.flag) | (protocol.flag & KWProtocol.HybridSimple.flag) | (protocol.flag & KWProtocol.DuoSimple.flag)) != 0) ? true : false;
	}

	final boolean hasSonic() {
		// Also false when the native libraries did not load, since detector is then null.
		return detector != null && (hasSimple() || hasComplex());
	}

	private boolean hasSystemFeature(String featureName) {
		return Comm.hasSystemFeature(mContext, featureName);
	}

	final boolean isValidZoneId(int newZoneId) {
		// With validation off every id is accepted; otherwise only ids added through
		// addValidZoneId or restored by loadDefault pass.
		if (!enableZoneIdValidation) {
			return true;
		}
		synchronized (syncObj) {
			return validDeviceIDs.contains(newZoneId);
		}
	}

	final boolean isZoneChanged(int newZoneId) {
		// Example: current zone 4 and new id 9 give true; a null current zone, an out-zone current
		// id or the same id give false.
		if (currentZone != null)
			if (currentZone.getZoneId() != DEFAILT_OUT_ZONE_ID)
				if (currentZone.getZoneId() != newZoneId)
					return true;
		return false;
	}

	@SuppressLint("NewApi")
	private Object readValue(String key, Object defValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		Object value = null;
		if (defValue instanceof Boolean) {
			value = prefs.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			value = prefs.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			value = prefs.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			value = prefs.getFloat(key, (Float) defValue);
		} else if (defValue instanceof String) {
			value = prefs.getString(key, (String) defValue);
		} else if (defValue instanceof ArrayList<?>) {
			value = new ArrayList<String>();
			String val = prefs.getString(key, null);
			if (val != null) {
				try {
					JSONArray arr = new JSONArray(val);
					for (int i = 0; i < arr.length(); i++) {
						((ArrayList<String>) value).add(arr.getString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (defValue instanceof Map<?, ?>) {
			value = new HashMap<String, ArrayList<String>>();
			String val = prefs.getString(key, null);
			try {
				if (val != null) {
					JSONObject json = new JSONObject(val);
					Iterator<?> keysItr = json.keys();
					while (keysItr.hasNext()) {
						String k = (String) keysItr.next();
						JSONArray jsonA = json.getJSONArray(k);
						ArrayList<String> listA = new ArrayList<String>();
						for (int i = 0; i < jsonA.length(); i++) {
							listA.add(jsonA.getString(i));
						}
						((Map<String, ArrayList<String>>) value).put(k, listA);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Without usable BLE this reports an error and falls back to sonic detection when available.
	 * Otherwise it runs only if BLE is not already running: locationId -1 selects the global
	 * UUIDs, a known location its own list, and an unknown location an empty list.
	 */
	final void startBleDetectionWithLocationId(int locationId) {
		if (!hasBluetoothLowEnergy()) {
			ERROR_MSG(KWMode.iBeacon, KWError.BluetoothNotPermitted, "BLE not permitted.");
			if (hasSonic()) {
				startSonicDetection();
			}
			return;
		}
		if (!hasStartedBLEDetection) {
			Log.d(TAG, "startBleDetectionWithLocationId");
			if (locationId == -1)
				currentProximityUUID = new ArrayList<String>(proximityUUIDs);
			else if (proximityUUIDDict.get(String.valueOf(locationId)) != null)
				currentProximityUUID = new ArrayList<String>(proximityUUIDDict.get(String.valueOf(locationId)));
			else
				currentProximityUUID = new ArrayList<String>();
			hasStartedBLEDetection = true;
			// The timer is armed before scanning, so if no beacon is seen within the timeout an
			// out-of-zone event is posted and, outside Duo mode, sonic detection takes over.
			startTimer(KWMode.iBeacon);
			ibeacon.setAlterIDGuardTime(bLEAlterIDGuardTime);
			ibeacon.setMovingAverageSize(bLEMovingAverageSize);
			ibeacon.start(new BeaconCallback() {

				@Override
				public void onDeviceDiscovery(int newZoneId, int rssi) {
					// Zone change is measured before INZONE replaces currentZone. Outside Duo mode
					// a beacon hit stops sonic detection, so beacons win when both could report.
					if (isValidZoneId(newZoneId)) {
						boolean chagedWithExitPrevZone = isZoneChanged(newZoneId);
						startTimer(KWMode.iBeacon);
						if (!hasDuo()) {
							stopSonicDetection();
						}
						INZONE(KWMode.iBeacon, newZoneId, chagedWithExitPrevZone, false);
					} else {
						ERROR(KWMode.iBeacon, KWError.UnknownZoneID);
					}
				}

				@Override
				public void onError(BeaconErrorCode status) {
					// BLE_NOT_FOUND is ignored. Power-off is reported only in Duo or iBeacon-only
					// mode. Any code not listed starts sonic detection as a fallback outside Duo
					// mode and returns without the on/off handling below.
					switch (status) {
					case BLE_NOT_FOUND:
						return;
					case BLUETOOTH_POWER_OFF:
						if (hasDuo() || hasIBeaconOnly()) {
							ERROR(KWMode.iBeacon, KWError.BluetoothOff);
						}
						break;
					case BLUETOOTH_POWER_ON:
						break;
					default:
						if (!hasDuo() && hasSonic()) {
							startSonicDetection();
						}
						return;
					}
					// Sonic detection takes over while Bluetooth is off and pauses once it is back on
					if (hasSonic() && !hasDuo()) {
						if (status == BeaconErrorCode.BLUETOOTH_POWER_ON) {
							stopSonicDetection();
						} else {
							startSonicDetection();
						}
					}
				}

			});
		}
	}

	private void startGeoManager() {
		// A running location manager is stopped first, so a second call restarts it with the
		// current enable flag.
		if (hasStartedGeoDetection)
			stopGeoManager();
		// Both the location and Wi-Fi features are required; without either one an error is posted
		// and nothing starts.
		if ((!hasSystemFeature(PackageManager.FEATURE_LOCATION)) || !hasSystemFeature(PackageManager.FEATURE_WIFI)) {
			ERROR_MSG(KWMode.GeoLocation, KWError.LocationNotPermitted, "Either location or internet access not permitted.");
			return;
		}
		Log.d(TAG, "startGeoManager");
		hasStartedGeoDetection = true;
		geoMgr.setEnabled(enableGeoLocationEngine);
		geoMgr.start(new KWRegionAdatper() {
			@Override
			public void onEnter(int locationId) {
				// The location id is reported as an in-zone event before detection starts. Duo
				// starts both sonic and BLE; otherwise BLE is preferred when any beacon protocol
				// is set, and sonic is used only when it is not.
				INZONE(KWMode.GeoLocation, locationId, false, false);
				if (hasDuo()) {
					startSonicDetection();
					startBleDetectionWithLocationId(locationId);
				} else {
					if (hasIBeacon()) {
						startBleDetectionWithLocationId(locationId);
					} else
						if (hasSonic()) {
							startSonicDetection();
						}
				}
			}

			@Override
			public void onExit() {
				// Leaving the region ends both fine-grained detectors but keeps the location
				// manager and the timeout timer running.
				OUTZONE(KWMode.GeoLocation);
				stopBleDetection();
				stopSonicDetection();
			}

		});
	}

	final void startSonicDetection() {
		// Requires a microphone and the RECORD_AUDIO permission; failing either posts an error
		// even when sonic is already running.
		if (!hasSystemFeature(PackageManager.FEATURE_MICROPHONE) || !Comm.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
			ERROR_MSG(KWMode.Sonic, KWError.MicrophoneNotPermitted, "Microphone not permitted.");
			return;
		}

		boolean isCondition_1 = !hasStartedSonicDetection;
		if (isCondition_1 != true)
			return;

		boolean isCondition_2 = false;
		// On BLE devices sonic may start only in the foreground; without BLE any known background
		// state will do. Example: a BLE device in Background returns here without starting.
		if (hasBluetoothLowEnergy()) {
			isCondition_2 = bgStatus == KWBackgroundStatus.Foreground;
		} else {
			isCondition_2 = bgStatus != KWBackgroundStatus.Undetermined;
		}
		if (isCondition_2 != true)
			return;

		Log.e(TAG, "startSonicDetection");
		startTimer(KWMode.Sonic);
		if (hasSonic()) {
			detector.start(this, this);
		}
		// Set even when no detector exists, so later calls return early until stopSonicDetection
		// clears it.
		hasStartedSonicDetection = true;
	}

	/**
	 * Each call cancels the previous timer, so the timeout counts from the latest detection. The
	 * delay is detectionTimeout seconds in milliseconds, e.g. 30 gives 30000 ms. The task runs
	 * once, on the Timer's own thread.
	 */
	final void startTimer(final KWMode mode) {
		Log.e(TAG, String.format("%s : tech %s", "startTimer", mode));
		stopTimer();
		timeout = new Timer();
		timeout.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "timerTimeout");
				if (!alreadyTimeout) {
					alreadyTimeout = true;
					currentZone = null;
					lastID = DEFAILT_OUT_ZONE_ID;
					OUTZONE(mode);
				}
				// After a BLE timeout outside Duo mode this hands over to sonic detection, and
				// does so even when the out-of-zone event was already posted.
				if (mode == KWMode.iBeacon && hasSonic() && !hasDuo())
					startSonicDetection();
			}
		}, detectionTimeout * 1000);
	}

	final void stopBleDetection() {
		// Does nothing when BLE is not running, so it is safe to call from stop() and onExit in
		// any state.
		if (hasStartedBLEDetection) {
			Log.d(TAG, "stopBleDetection");
			ibeacon.stop();
			hasStartedBLEDetection = false;
		}
	}

	private void stopGeoManager() {
		// The flag is cleared before geoMgr.stop().
		if (hasStartedGeoDetection) {
			Log.d(TAG, "stopGeoManager");
			hasStartedGeoDetection = false;
			geoMgr.stop();
		}

	}

	final void stopSonicDetection() {
		// The running flag is cleared even when there is no detector to stop.
		if (hasStartedSonicDetection) {
			Log.d(TAG, "stopSonicDetection");
			if (detector != null)
			detector.stop();
			hasStartedSonicDetection = false;
		}
	}

	private void stopTimer() {
		Log.d(TAG, "stopTimer");
		synchronized (syncObj) {
			// Clearing alreadyTimeout here lets the next timer post its own out-of-zone event.
			alreadyTimeout = false;
			if (timeout != null) {
				timeout.purge();
				timeout.cancel();
				timeout = null;
			}
		}
	}

	private boolean validUUID(String paramUUID) {
		return (paramUUID != null) && paramUUID.length() == DEFAULT_PROXIMITY_UUID_LENGTH;
	}

	@SuppressLint("NewApi")
	private void writeValue(String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value).commit();
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value).commit();
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value).commit();
		} else if (value instanceof String) {
			editor.putString(key, (String) value).commit();
		} else if (value instanceof ArrayList<?>) {
			JSONArray val = new JSONArray();
			for (Object v : (ArrayList<?>) value) {
				val.put(v);
			}
			editor.putString(key, val.toString()).commit();
		} else if (value instanceof Map<?, ?>) {
			JSONObject json = new JSONObject((Map<?, ?>) value);
			editor.putString(key, json.toString()).commit();
		}
	}

	public void addGeoLocation(int locationId, double latitude, double longitude, double radius) {
		// Circles and polygons exclude each other: adding a circle drops every polygon, and
		// addGeoLocationWithPolygon drops every circle. Neither kind is persisted.
		synchronized (syncObj) {
			geoMgr.getUserDefinedGeoLocationsPolygons().clear();
			geoMgr.getUserDefinedGeoLocations().add(new GeoLocation(locationId, latitude, longitude, radius));
		}
	}

	public void addGeoLocationWithPolygon(int locationId, ArrayList<KWLocation> points) {
		synchronized (syncObj) {
			// Fewer than three points, or null, throw. An id that already has a polygon keeps its
			// old points and the new ones are ignored.
			if (points == null || points.size() < DEFAULT_MIN_POLYGON_POINTS) {
				throw new InvalidParameterException(String.format("Number of polygon points must be greater than %d", DEFAULT_MIN_POLYGON_POINTS));
			}

			geoMgr.getUserDefinedGeoLocations().clear();
			if (!geoMgr.getUserDefinedGeoLocationsPolygons().containsKey(locationId)) {
				geoMgr.getUserDefinedGeoLocationsPolygons().put(locationId, points);
			}
		}
	}

	/**
	 * Add proximity UUID for iBeacon detection.
	 * 
	 * @param proximityUUID
	 *            UUID in the format 00000000-0000-0000-0000-000000000000
	 */

	public void addProximityUUID(String proximityUUID) {
		// Null and wrong-length values throw; a UUID already in the list is ignored. The whole
		// list is persisted after each addition.
		synchronized (syncObj) {
			if (proximityUUID == null) {
				throw new InvalidParameterException("Proximity UUID can't be empty");
			} else {
				if (!validUUID(proximityUUID)) {
					throw new InvalidParameterException("Proximity UUID is length is not matched. please use as below format 00000000-0000-0000-0000-000000000000");
				}
			}
			if (!proximityUUIDs.contains(proximityUUID)) {
				proximityUUIDs.add(proximityUUID);
				writeValue(KWSettingProximityUUIDs, proximityUUIDs);

				if (enableLog) {
					// With logging on, the stored list is read back and logged to show what was
					// persisted.
					final ArrayList<String> testItems = (ArrayList<String>) readValue(KWSettingProximityUUIDs, new ArrayList<String>());
					for (String uuid : testItems) {
						Log.e(TAG, KWSettingProximityUUIDs + " : " + uuid);
					}
				}
			}

		}
	}

	/**
	 * Add proximity UUIDs for with location id, this method is for iBeacon
	 * detection, if you enabled GeoLocationEngine. it allows you find exactly
	 * iBeacon when location is triggered.
	 * 
	 * @param LocationId
	 * @param proximityUUIDs
	 */
	public void addProximityUUIDWithLocationId(int LocationId, ArrayList<String> proximityUUIDs) {
		synchronized (syncObj) {
			// Every UUID is checked before anything is stored, so one bad entry leaves the map
			// unchanged. A location id that already has a list keeps it.
			if (proximityUUIDs == null || proximityUUIDs.size() == 0) {
				throw new InvalidParameterException("Array of Proximity UUID can't be empty");
			}
			for (String proximityUUID : proximityUUIDs) {
				if (!validUUID(proximityUUID)) {
					throw new InvalidParameterException("Proximity UUID is length is not matched. please use as below format 00000000-0000-0000-0000-000000000000");
				}
			}
			String key = String.valueOf(LocationId);
			if (!proximityUUIDDict.containsKey(key)) {
				proximityUUIDDict.put(key, proximityUUIDs);
				writeValue(KWSettingProximityUUIDsWithLocationID, proximityUUIDDict);
				if (enableLog) {
					// With logging on the map is replaced by the copy read back from preferences,
					// so the caller's list object is no longer the stored value.
					proximityUUIDDict = (HashMap<String, ArrayList<String>>) readValue(KWSettingProximityUUIDsWithLocationID, new HashMap<String, ArrayList<String>>());
					Log.e(TAG, "proximityUUIDDict : " + proximityUUIDDict);
				}
			}
		}
	}

	public void addValidZoneId(int deviceID) {
		synchronized (syncObj) {
			// Duplicate ids are ignored. The ids are written as JSON numbers and read back as
			// strings in the log below.
			if (!validDeviceIDs.contains(deviceID)) {
				validDeviceIDs.add(deviceID);

				writeValue(KWSettingValidDeviceIDs, validDeviceIDs);
				if (enableLog) {
					final ArrayList<String> testItems = (ArrayList<String>) readValue(KWSettingValidDeviceIDs, new ArrayList<String>());
					for (String validID : testItems) {
						Log.e(TAG, KWSettingValidDeviceIDs + " : " + validID);
					}
				}
			}
		}
	}

	public void assertCheck() {
		// Only runs with logging on; each assertion compares an in-memory setting with its
		// persisted value and throws on a mismatch.
		if (enableLog) {
			Assert.assertEquals(enableGeoLocationEngine, readValue(KWSettingEnableGeoLocationEngine, false));
			Assert.assertEquals(enableZoneIdValidation, readValue(KWSettingEnableZoneIdValidation, false));
			Assert.assertEquals(enableRepeatedZoneIdFiltering, readValue(KWSettingEnableRepeatedZoneIdFiltering, false));
			Assert.assertEquals(enableKillAppDetection, readValue(KWSettingEnableKillAppDetection, false));
			Assert.assertEquals(enableLog, readValue(KWSettingEnableLog, false));
			Assert.assertEquals(getAudioAliveTime(), readValue(KWSettingAudioAliveTime, -1));
			Assert.assertEquals(getAudioSleepTime(), readValue(KWSettingAudioSleepTime, -1));
			Assert.assertEquals(detectionTimeout, readValue(KWSettingDetectionTimeout, -1));
			Assert.assertEquals(getBLEMovingAverageSize(), readValue(KWSettingBLEMovingAverageSize, -1));
			Assert.assertEquals(getBLEAlterIDGuardTime(), readValue(KWSettingBLEAlterIDGuardTime, -1));
			Assert.assertEquals(enableHighRssiFilterForBLE, readValue(KWSettingEnableHighRssiFilterForBLE, false));
			Assert.assertEquals(protocol, KWProtocol.valueOf((String) readValue(KWSettingProtocol, KWProtocol.DuoComplex.toString())));
		}
	}

	KWEngineAdapter getAdapter() {
		return adapter;
	}

	public KWAppCycleAdapter getAppLifecycle() {
		// The host app forwards its activity onCreate, onPause and onResume calls to this adapter,
		// which drives bgStatus.
		return appCycleAdapter;
	}

	/**
	 * @return audiAliveTime value.
	 */
	public int getAudioAliveTime() {
		// Without a sonic detector the persisted value is returned instead, -1 when none is
		// stored.
		if (detector == null)
			return (Integer) readValue(KWSettingAudioAliveTime, -1);
		return detector.getAudioAliveTime();
	}

	public int getAudioSleepTime() {
		// As above, falling back to the stored sleep time, 1 when none is stored.
		if (detector == null)
			return (Integer) readValue(KWSettingAudioSleepTime, 1);
		return detector.getAudioSleepTime();
	}

	public int getBLEAlterIDGuardTime() {
		return bLEAlterIDGuardTime;
	}

	public int getBLEMovingAverageSize() {
		return bLEMovingAverageSize;
	}

	public long getBackgroundBetweenScanPeriod(KWMode mode) {
		// Each mode has its own stored value, keyed by the prefix plus the mode's toString().
		String key = KWSettingBackgroundBetweenScanPeriod + mode.toString();
		return (Long) readValue(key, DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD);
	}

	public KWBackgroundDetectionAdapter getBackgroundDetectionAdapter() {
		return bgAdapter;
	}

	public long getBackgroundScanPeriod(KWMode mode) {
		String key = KWSettingBackgroundScanPeriod + mode.toString();
		return (Long) readValue(key, DEFAULT_BACKGROUND_SCAN_PERIOD);
	}

	public ArrayList<String> getCurrentProximityUUID() {
		synchronized (syncObj) {
			// Returns the list object itself, not a copy.
			return currentProximityUUID;
		}
	}

	public KWZone getCurrentZone() {
		return currentZone;
	}

	public int getDetectionTimeout() {
		return detectionTimeout;
	}

	public long getForegroundBetweenScanPeriod(KWMode mode) {
		String key = KWSettingForegroundBetweenScanPeriod + mode.toString();
		return (Long) readValue(key, DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD);
	}

	public long getForegroundScanPeriod(KWMode mode) {
		String key = KWSettingForegroundScanPeriod + mode.toString();
		return (Long) readValue(key, DEFAULT_FOREGROUND_SCAN_PERIOD);
	}

	public KWProtocol getProtocol() {
		return protocol;
	}

	public List<String> getProximityUUIDS() {
		// Returns the live list; loadDefault replaces it with a new object, so a reference taken
		// earlier no longer tracks it afterwards.
		return proximityUUIDs;
	}

	public List<String> getProximityUUIDS(int locationId) {
		String key = String.valueOf(locationId);
		return proximityUUIDDict.get(key);
	}

	public String getSonicLibraryVersion() {
		// Needs a sonic detector, which exists only when the native libraries loaded.
		return detector.getVersion();
	}

	public String getVersion() {
		return KWEngine.version;
	}

	public boolean isEnableGeoLocationEngine() {
		return enableGeoLocationEngine;
	}

	public boolean isEnableKillAppDetection() {
		return enableKillAppDetection;
	}

	public boolean isEnableLog() {
		return enableLog;
	}

	public boolean isEnableRepeatedZoneIdFiltering() {
		return enableRepeatedZoneIdFiltering;
	}

	public boolean isEnableZoneIdValidation() {
		return enableZoneIdValidation;
	}

	public boolean isLocationMatched() {
		return geoMgr.isLocationMatched();
	}

	/**
	 * Load prev setting from previous setting.
	 */
	public void loadDefault() {
		// Each setter writes back the value it was given, so reloading leaves preferences
		// unchanged, and setters that validate throw if a stored value is out of range.
		// setEnableKillAppDetection may start or stop the background service and setProtocol
		// pushes the sonic protocol to the detector.
		Log.e(TAG, "loadDefault : START");
		/* Sonic setting get */
		setAudioAliveTime((Integer) readValue(KWSettingAudioAliveTime, -1));

		setAudioSleepTime((Integer) readValue(KWSettingAudioSleepTime, 1));

		/* BLE setting get */
		setBLEAlterIDGuardTime((Integer) readValue(KWSettingBLEAlterIDGuardTime, 5000));

		setBLEMovingAverageSize((Integer) readValue(KWSettingBLEMovingAverageSize, 5));

		setDetectionTimeout((Integer) readValue(KWSettingDetectionTimeout, 30));

		setEnableGeoLocationEngine((Boolean) readValue(KWSettingEnableGeoLocationEngine, false));

		setEnableLog((Boolean) readValue(KWSettingEnableLog, false));

		setEnableRepeatedZoneIdFiltering((Boolean) readValue(KWSettingEnableRepeatedZoneIdFiltering, true));

		setEnableZoneIdValidation((Boolean) readValue(KWSettingEnableZoneIdValidation, false));

		setEnableKillAppDetection((Boolean) readValue(KWSettingEnableKillAppDetection, false));

		setEnableHighRssiFilterForBLE((Boolean) readValue(KWSettingEnableHighRssiFilterForBLE, false));

		setProtocol(KWProtocol.valueOf((String) readValue(KWSettingProtocol, KWProtocol.HybridComplex.toString())));

		// Both UUID collections are replaced by new objects, while validDeviceIDs below keeps its
		// object and is refilled.
		proximityUUIDs = (ArrayList<String>) readValue(KWSettingProximityUUIDs, new ArrayList<String>());

		proximityUUIDDict = (HashMap<String, ArrayList<String>>) readValue(KWSettingProximityUUIDsWithLocationID, new HashMap<String, ArrayList<String>>());

		validDeviceIDs.clear();
		for (String validDeviceID : (ArrayList<String>) readValue(KWSettingValidDeviceIDs, new ArrayList<String>())) {
			// Stored ids come back as strings; a stored value that is not an integer throws
			// NumberFormatException here.
			validDeviceIDs.add(Integer.valueOf(validDeviceID));
		}
		Log.e(TAG, "loadDefault : END");

	}

	@Override
	public void onDebug(final int freqId, final int freqMagnitude) {
		DEBUG_FREQ(freqId, freqMagnitude);
	}

	@Override
	public void onZoneDetected(final int newZoneId) {
		if (newZoneId >= 0) {
			if (isValidZoneId(newZoneId)) {
				boolean chagedWithExitPrevZone = isZoneChanged(newZoneId);
				startTimer(KWMode.Sonic);
				INZONE(KWMode.Sonic, newZoneId, chagedWithExitPrevZone, false);
			} else {
				ERROR(KWMode.Sonic, KWError.UnknownZoneID);
			}

		}
		if (newZoneId == -2) {
			ERROR(KWMode.Sonic, KWError.TimeNotSync);
		}
	}

	/**
	 * Clears circles and polygons alike; running detection is not restarted.
	 */
	public void removeAllGeoLocations() {
		synchronized (syncObj) {
			geoMgr.getUserDefinedGeoLocations().clear();
			geoMgr.getUserDefinedGeoLocationsPolygons().clear();
		}
	}

	public void removeAllProximityUUID() {
		// Clears both the global list and the per-location map and persists both as empty.
		synchronized (syncObj) {
			proximityUUIDs.clear();
			proximityUUIDDict.clear();
			writeValue(KWSettingProximityUUIDs, proximityUUIDs);
			writeValue(KWSettingProximityUUIDsWithLocationID, proximityUUIDDict);

		}
	}

	public void removeAllValidZoneId() {
		// With validation enabled and this list empty, every zone id is rejected.
		synchronized (syncObj) {
			validDeviceIDs.clear();
			writeValue(KWSettingValidDeviceIDs, validDeviceIDs);
		}
	}

	void setAdapter(KWEngineAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Set duration for sound detection.
	 * 
	 * @param audioAliveTime
	 *            Second.
	 */
	public void setAudioAliveTime(int audioAliveTime) {
		Log.e(TAG, "setAudioAliveTime " + audioAliveTime);
		// -1 is accepted as a special value; anything else below 2 throws. Example: 1 throws, 2
		// and -1 pass.
		if (audioAliveTime < 2 && audioAliveTime != -1) {
			throw new InvalidParameterException(String.format("audioAliveTime must be greater than and equal to %d", 2));
		}
		if (detector != null)
		detector.setAudioAliveTime(audioAliveTime);
		writeValue(KWSettingAudioAliveTime, audioAliveTime);
	}

	/**
	 * Set interval for sound detection.
	 * 
	 * @param audioSleepTime
	 */
	public void setAudioSleepTime(int audioSleepTime) {
		Log.e(TAG, "audioSleepTime " + audioSleepTime);
		// Zero is accepted; only negative values throw.
		if (audioSleepTime < 0) {
			throw new InvalidParameterException(String.format("audioSleepTime must be greater than and equal to %d", 0));
		}
		if (detector != null)
		detector.setAudioSleepTime(audioSleepTime);
		writeValue(KWSettingAudioSleepTime, audioSleepTime);
	}

	/**
	 * Alter Asset IDs time guard.
	 * 
	 * @param bLEAlterIDGuardTime
	 */
	public void setBLEAlterIDGuardTime(int bLEAlterIDGuardTime) {
		// No range check is made here; the value is stored, pushed to a live beacon detector and
		// persisted.
		this.bLEAlterIDGuardTime = bLEAlterIDGuardTime;
		if (ibeacon != null) {
			ibeacon.setAlterIDGuardTime(bLEAlterIDGuardTime);
		}
		writeValue(KWSettingBLEAlterIDGuardTime, bLEAlterIDGuardTime);
	}

	/**
	 * Moving Average Filter size.
	 * 
	 * @param bLEMovingAverageSize
	 */
	public void setBLEMovingAverageSize(int bLEMovingAverageSize) {
		this.bLEMovingAverageSize = bLEMovingAverageSize;
		if (ibeacon != null)
			ibeacon.setMovingAverageSize(bLEMovingAverageSize);
		writeValue(KWSettingBLEMovingAverageSize, bLEMovingAverageSize);
	}

	public void setBackgroundBetweenScanPeriod(KWMode mode, long backgroundBetweenScanPeriod) {
		String key = KWSettingBackgroundBetweenScanPeriod + mode.toString();
		writeValue(key, backgroundBetweenScanPeriod);
	}

	public void setBackgroundDetectionAdapter(KWBackgroundDetectionAdapter bgAdapter) {
		this.bgAdapter = bgAdapter;
	}

	public void setBackgroundScanPeriod(KWMode mode, long backgroundScanPeriod) {
		String key = KWSettingBackgroundScanPeriod + mode.toString();
		writeValue(key, backgroundScanPeriod);
	}

	/**
	 * Called from the constructor and every getSharedEngine(Context). A missing app-ID meta-data
	 * bundle raises the NullPointerException caught below, leaving myApiKey at its previous value,
	 * which is empty at first. loadDefault runs last so the setters can pass values to the
	 * detectors just created.
	 */
	void setContext(Context context) {
		mContext = context;

		ibeacon = BeaconDetector.getInstance(mContext);
		geoMgr = KWLocationManager.getSharedLocationMgr(mContext);

		try {
			ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			myApiKey = aBundle.getString("SeldeliaAppID");
		} catch (NameNotFoundException e) {
			Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}

		if (nativeLoaded)
		detector = KWSonicEngine.getSharedDetector(mContext, myApiKey);
		loadDefault();
	}

	/**
	 * Set detection timeout in seconds, at least 2s.
	 * 
	 * @param detectionTimeout
	 */
	public void setDetectionTimeout(int detectionTimeout) {
		// The int is widened to double for the comparison with 2.0.
		if (detectionTimeout < DEFAULT_MIN_DETECTION_TIMEOUT) {
			throw new InvalidParameterException(String.format("Detection timeout must be greater than and equal to %f", DEFAULT_MIN_DETECTION_TIMEOUT));
		}
		this.detectionTimeout = detectionTimeout;
		writeValue(KWSettingDetectionTimeout, detectionTimeout);
	}

	public void setEnableGeoLocationEngine(boolean enableGeoLocationEngine) {
		this.enableGeoLocationEngine = enableGeoLocationEngine;

		writeValue(KWSettingEnableGeoLocationEngine, enableGeoLocationEngine);
	}

	/**
	 * Whether to enable this feature you will get highest signal strength which
	 * is strongest signal on iBeacon around.
	 * 
	 * @param enableHighRssiFilterForBLE
	 */
	public void setEnableHighRssiFilterForBLE(boolean enableHighRssiFilterForBLE) {
		this.enableHighRssiFilterForBLE = enableHighRssiFilterForBLE;
		// Applied to the beacon detector at once; setContext creates it before loadDefault calls
		// this.
		ibeacon.setHighestRssiFilterEnabled(enableHighRssiFilterForBLE);
		writeValue(KWSettingEnableHighRssiFilterForBLE, enableHighRssiFilterForBLE);
	}

	public void setEnableKillAppDetection(boolean enableKillAppDetection) {
		// Only honoured on BLE devices; elsewhere the flag is forced off and stored as false.
		// Disabling stops the background service only if this instance started it.
		if (hasBluetoothLowEnergy()) {
			this.enableKillAppDetection = enableKillAppDetection;
			writeValue(KWSettingEnableKillAppDetection, enableKillAppDetection);
			if (enableKillAppDetection) {
				backgroundService = new Intent(mContext, KWBackgroundService.class);
				mContext.startService(backgroundService);
			} else {
				if (backgroundService != null) {
					mContext.stopService(backgroundService);
					backgroundService = null;
				}
			}
		} else {
			this.enableKillAppDetection = false;
			writeValue(KWSettingEnableKillAppDetection, this.enableKillAppDetection);
		}
	}

	public void setEnableLog(boolean enableLog) {
		// Passes the flag to the beacon detector, the sonic detector and the shared logger before
		// persisting it.
		this.enableLog = enableLog;
		if (ibeacon != null) {
			ibeacon.setEnableLog(enableLog);
		}
		if (detector != null) {
			detector.setEnableLog(enableLog);
		}
		Log.setDebuggable(enableLog);
		writeValue(KWSettingEnableLog, enableLog);
	}

	/**
	 * Whether to enable this feature, if you enabled this flag your callback
	 * will get called only the first time a zone is detected. A repeated
	 * detection of the same zone is reported again only after another zone
	 * or a timeout came in between.
	 * 
	 * @param enableRepeatedZoneIdFiltering
	 */
	public void setEnableRepeatedZoneIdFiltering(boolean enableRepeatedZoneIdFiltering) {
		// Turning filtering off does not reset lastID, so after turning it back on the first
		// report of the last zone is still suppressed.
		this.enableRepeatedZoneIdFiltering = enableRepeatedZoneIdFiltering;
		writeValue(KWSettingEnableRepeatedZoneIdFiltering, enableRepeatedZoneIdFiltering);
	}

	public void setEnableZoneIdValidation(boolean enableZoneIdValidation) {
		this.enableZoneIdValidation = enableZoneIdValidation;
		writeValue(KWSettingEnableZoneIdValidation, enableZoneIdValidation);
	}

	public void setForegroundBetweenScanPeriod(KWMode mode, long foregroundBetweenScanPeriod) {
		String key = KWSettingForegroundBetweenScanPeriod + mode.toString();
		writeValue(key, foregroundBetweenScanPeriod);
	}

	public void setForegroundScanPeriod(KWMode mode, long foregroundScanPeriod) {
		String key = KWSettingForegroundScanPeriod + mode.toString();
		writeValue(key, foregroundScanPeriod);
	}

	public void setProtocol(KWProtocol protocol) {
		if (hasEngineStarted) {
			new Exception("Seldelia engine has started, please make sure you stop the engine before modify this value");
		}
		// The enum is stored by name and read back with valueOf in loadDefault. The sonic detector
		// gets the 1/0 code from getSonicProtocol.
		this.protocol = protocol;
		if (hasSonic())
			detector.setProtocol(getSonicProtocol());
		writeValue(KWSettingProtocol, protocol.toString());
	}

	public void start() {
		Log.d(TAG, "start");

		// A second start while running does nothing.
		if (hasEngineStarted)
			return;

		// Beacon protocols need UUIDs that fit the mode: at most 20 global ones, a non-empty
		// location map when geolocation is on, and a non-empty global list when it is off. Each
		// failure posts an error and leaves the engine stopped.
		if (hasIBeacon()) {
			if (proximityUUIDs.size() > KWEngine.DEFAULT_UUID_SIZE) {
				ERROR_MSG(KWMode.Undetermined, KWError.InvalidParameters, "size of proximityUUIDs can't be excess " + DEFAULT_UUID_SIZE + ".");
				return;
			}
			if (proximityUUIDDict.size() == 0 && enableGeoLocationEngine) {
				ERROR_MSG(KWMode.Undetermined, KWError.InvalidParameters, "proximityUUIDDict can't be empty for this case.");
				return;
			}
			if (proximityUUIDs.size() == 0 && !enableGeoLocationEngine) {
				ERROR_MSG(KWMode.Undetermined, KWError.InvalidParameters, "proximityUUIDs can't be empty for this case.");
				return;
			}
		}

		// Authentication uses the app ID read in setContext. The timer is armed in GeoLocation
		// mode before the location manager starts, so an out-of-zone event follows if nothing is
		// detected in time.
		if (Authenticator.isAuthenticatedNative(mContext, myApiKey)) {
			hasEngineStarted = true;
			startTimer(KWMode.GeoLocation);
			startGeoManager();
		} else {
			ERROR_MSG(KWMode.Undetermined, KWError.AuthenticationFailed, "Your Seldelia app ID is not valided.");
			return;
		}

	}

	public void stop() {
		// The timer is cancelled first so no timeout event follows the stop. currentZone and
		// lastID are kept.
		stopTimer();
		stopGeoManager();
		stopSonicDetection();
		stopBleDetection();
		hasEngineStarted = false;
	}

	/**
	 * Tracks how many activities are resumed; a count of zero after a pause moves the engine to
	 * the background.
	 */
	private KWAppCycleAdapter appCycleAdapter = new KWAppCycleAdapter() {

		private Timer backgroundTimer;
		// Incremented by onResume, decremented by onPause and reset to zero by onCreate.
		int appActivitiesCount = 0;

		// flag 0 switches the engine to background, any other value to foreground
		final void onBackground(final int flag) {
			// The message goes to a handler on the main looper, so bgStatus changes and detector
			// starts run there rather than on the caller's or the background timer's thread.
			final Message msg = new Message();
			msg.what = flag;
			Handler handle = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						bgStatus = KWBackgroundStatus.Background;
						Log.e(TAG, "Enter Background");
						// On BLE devices sonic detection is paused in the background and
						// remembered so the foreground switch restarts it.
						if (hasBluetoothLowEnergy() && (hasStartedSonicDetection)) {
							hasPrevStartedSonicDetection = true;
							stopSonicDetection();
						}
						if (bgAdapter != null) {
							bgAdapter.onDidEnterBackground();
						}
					} else {
						bgStatus = KWBackgroundStatus.Foreground;
						Log.e(TAG, "Enter Foreground");
						if (hasBluetoothLowEnergy()) {
							// On BLE devices sonic restarts if it was running before or the
							// protocol is not iBeacon-only; without BLE it always tries, and Duo
							// always tries too. startSonicDetection still applies its own checks.
							if (hasPrevStartedSonicDetection || (!hasIBeaconOnly())) {
								hasPrevStartedSonicDetection = false;
								startSonicDetection();
							}
						} else {
							startSonicDetection();
						}
						if (hasDuo()) {
							startSonicDetection();
						}
						if (bgAdapter != null) {
							bgAdapter.onDidEnterForeground();
						}
					}
				}
			};
			handle.sendMessage(msg);
		}

		// Waits one second before declaring the background. Example: activity A pauses (count 1 to
		// 0), B resumes within that second (0 to 1) and cancels the timer, so the state never
		// flips.
		private void startBGTimer() {
			stopBGTimer();
			backgroundTimer = new Timer();
			backgroundTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Checks the count again when it fires, as a resume may have raised it
					// meanwhile.
					if (appActivitiesCount == 0)
						onBackground(0);
				}
			}, 1000);
		}

		private void stopBGTimer() {
			if (backgroundTimer != null) {
				backgroundTimer.cancel();
				backgroundTimer.purge();
				backgroundTimer = null;
			}
		}

		@Override
		public void onCreate() {
			// Starts in the background with no resumed activities until the first onResume.
			appActivitiesCount = 0;
			onBackground(0);
		}

		@Override
		public void onPause() {
			appActivitiesCount--;
			// Each pause arms a fresh one-second timer, replacing any pending one.
			startBGTimer();
		}

		@Override
		public void onResume() {
			appActivitiesCount++;
			// The pending background switch is cancelled and the foreground switch is posted on
			// every resume, even if already in the foreground.
			stopBGTimer();
			onBackground(1);
		}
	};
}
