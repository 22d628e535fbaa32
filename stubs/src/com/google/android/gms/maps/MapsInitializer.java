/*
 * Stand-in for Google Maps' MapsInitializer, not the real library (the map renderer is not rebuilt):
 * the plain map view needs no setting up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
