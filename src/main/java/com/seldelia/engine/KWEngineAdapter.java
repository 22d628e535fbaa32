/*
 * Receiver for engine events: debug readings, zone entry, zone exit and failures.
 */
package com.seldelia.engine;

public interface KWEngineAdapter {
    public void onDebug(KWDebug debug);
    public void onDetectedInZone(KWZone zone);
    public void onDetectedOutZone(KWBase zone);
    public void onDetectedFailure(KWException exception);
}
