package com.seldelia.sonic;

/**
 * Callback when zoneId detected.<br>
 * Note: Do not perform complex task in this callback.
 */
public interface OnZoneIdListener {
	
	/**
	 * Zone detected
	 * @param zoneId the detected zone id
	 */
	public void onZoneDetected(int zoneId);
}
