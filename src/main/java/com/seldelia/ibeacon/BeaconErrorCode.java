package com.seldelia.ibeacon;

/**
 * beacon error code
 */
public enum BeaconErrorCode {

	/**
	 * Unknown error
	 */
	UNKNOWN,
	
	/**
	 * Bluetooth Low Energy is not supported
	 */
	BLE_NOT_SUPPORTED,
	
	/**
	 * Bluetooth Low Energy can't be initialized
	 */
	BLE_NOT_FOUND, BLE_UUID_IS_EMPTY, BLUETOOTH_POWER_OFF, BLUETOOTH_POWER_ON, RANGING_NOT_START
}
