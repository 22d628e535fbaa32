package com.seldelia.engine;

/**
 * Whether the app was in the foreground or background when an event was produced.
 */
public enum KWBackgroundStatus {
    Undetermined, Foreground, Background
}
