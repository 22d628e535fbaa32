/*
 * Stand-in for Google Maps' UiSettings, not the real library (the map renderer is not rebuilt): it keeps
 * the settings; the plain map view has no controls or gestures to switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
