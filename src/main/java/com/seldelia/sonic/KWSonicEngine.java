package com.seldelia.sonic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.seldelia.utils.Comm;

public class KWSonicEngine {
	private static final String TAG = KWSonicEngine.class.getSimpleName();
	private boolean isRunning = false;
	private OnZoneIdListener listener;
	private OnDebugListener debugListener;
	private boolean enableLog = false;
	static KWSonicEngine detector;
	String apiKey;
	Context context;

	/**
	 * Singleton. Context and apiKey come only from the first call; later arguments are ignored.
	 */
	public static KWSonicEngine getSharedDetector(Context context, String apiKey) {
		if (detector == null) {
			detector = new KWSonicEngine();
			detector.context = context;
			detector.apiKey = apiKey;
			// These defaults are applied only once, when the instance is created.
			detector.setAudioAliveTime(-1);
			detector.setAudioSleepTime(0);
		}
		return detector;
	}

	/**
	 * Method to start audio detector engine
	 * 
	 * @param context
	 * @param apiKey
	 * @return
	 */
	final native boolean startProcess(Context context, String apiKey);

	/**
	 * Stops decoding while a call rings or is active, and restarts it when the phone returns to
	 * idle.
	 */
	PhoneStateListener teleListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String phoneNumber) {
			super.onCallStateChanged(state, phoneNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				startProcess(context, apiKey);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				stopProcess();
				break;
			}
		}
	};

	/**
	 * Call when zoneId detected
	 * 
	 * @param zoneId
	 */
	public void callback(int zoneId) {
		Log.d(TAG, "zoneId " + zoneId);
		if (listener != null)
			listener.onZoneDetected(zoneId);
	}

	/**
	 * jni callback for debug
	 * 
	 * @param code
	 * @param value
	 */
	public void debug_callback(int code, int value) {
		// Documented as a JNI callback; keep the name and signature unchanged.
		if (debugListener != null)
			debugListener.onDebug(code, value);
	}

	/**
	 * Get current audio decoder version
	 * 
	 * @return
	 */
	public native String getVersion();

	/**
	 * Get audio alive time
	 * 
	 * @return
	 */
	public native int getAudioAliveTime();

	/**
	 * Get audio sleep time
	 * 
	 * @return
	 */
	public native int getAudioSleepTime();

	/**
	 * @return whether log output is enabled
	 */
	public boolean isEnableLog() {
		return enableLog;
	}

	/**
	 * Set audio alive time
	 * 
	 * @param ms
	 */
	public native void setAudioAliveTime(int ms);

	/**
	 * Set audio sleep time
	 * 
	 * @param ms
	 */
	public native void setAudioSleepTime(int ms);

	/**
	 * To enable log output, set level > 0
	 * 
	 * @param enableLog
	 *            whether log output is enabled
	 * @see KWSonicEngine#setLogLevel(int)
	 */
	public void setEnableLog(boolean enableLog) {
		this.enableLog = enableLog;
		// Per setLogLevel, any level above zero enables output and zero disables it.
		setLogLevel(enableLog ? 15 : 0);
	}

	/**
	 * Set log output level
	 * 
	 * @param level
	 */
	public native void setLogLevel(int level);

	/**
	 * set audio transmit protocol mode
	 * 
	 * @param protocol
	 */
	public native void setProtocol(int protocol);

	/**
	 * Calling this will start audio decoder.
	 * 
	 * @see OnZoneIdListener#onZoneDetected(int)
	 * @param listener
	 */
	public void start(OnZoneIdListener listener) {
		start(listener, null);
	}

	/**
	 * Calling this will start audio decoder.
	 * 
	 * @see OnZoneIdListener#onZoneDetected(int) to detect zone
	 * @see OnDebugListener to receive debug message from engine
	 * @param listener
	 * @param debugListener
	 */
	public void start(OnZoneIdListener listener, OnDebugListener debugListener) {
		Log.d(TAG, "start");
		// A second start is ignored, so new listeners passed to it are not applied.
		if (isRunning)
			return;
		isRunning = true;
		this.listener = listener;
		this.debugListener = debugListener;

		// The call-state listener is registered before decoding starts, so call changes are seen
		// from the first moment.
		if (Comm.hasSystemFeature(context, PackageManager.FEATURE_TELEPHONY)) {
			TelephonyManager phoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneManager.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		startProcess(context, apiKey);
	}

	/**
	 * Stop audio process
	 */
	final native void stopProcess();

	/**
	 * Calling this will stop audio decoder.
	 */
	public void stop() {
		Log.d(TAG, "stop");
		isRunning = false;
		listener = null;

		if (Comm.hasSystemFeature(context, PackageManager.FEATURE_TELEPHONY)) {
			TelephonyManager phoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Unregistered before stopProcess, so a later idle call state cannot restart decoding
			// after stop.
			phoneManager.listen(teleListener, PhoneStateListener.LISTEN_NONE);
		}
		stopProcess();
	}
}
