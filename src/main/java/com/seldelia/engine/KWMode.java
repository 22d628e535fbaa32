package com.seldelia.engine;

/**
 * Detection technology of an event. The names form settings keys, so they must not change.
 */
public enum KWMode {
    Undetermined, Sonic, iBeacon, GeoLocation
}
