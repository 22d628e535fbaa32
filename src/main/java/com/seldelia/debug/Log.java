package com.seldelia.debug;

/**
 * Engine log: passes messages to android.util.Log only while debuggable (KWEngine.setEnableLog).
 */
public class Log {

	private static boolean debuggable = false;

	public static void setDebuggable(boolean debuggable) {
		Log.debuggable = debuggable;
	}

	public static void d(String tag, String msg) {
		if (debuggable) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (debuggable) {
			android.util.Log.e(tag, msg);
		}
	}
}
