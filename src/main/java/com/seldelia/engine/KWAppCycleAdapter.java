/*
 * Listener for the application's create, pause and resume events.
 */
package com.seldelia.engine;

public interface KWAppCycleAdapter {
    public void onCreate();
    public void onPause();
    public void onResume();
}
