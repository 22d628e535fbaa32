package com.seldelia.engine;

/**
 * Error codes carried by KWException.
 */
public enum KWError {
    AuthenticationFailed, BluetoothNotPermitted, BluetoothOff, InvalidParameters, LocationNotPermitted, MicrophoneNotPermitted, TimeNotSync, UnknownZoneID
}
