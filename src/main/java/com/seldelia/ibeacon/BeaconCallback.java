package com.seldelia.ibeacon;

/**
 * beacon callback
 */
public interface BeaconCallback {
	/**
	 * Callback when device discovery, one major and minor value pair
	 * @param major
	 * @param minor
	 */
	public void onDeviceDiscovery(int major, int minor);

	/**
	 * Callback when beacon engine encounter error
	 * @param errorCode
	 */
	public void onError(BeaconErrorCode errorCode);
}
