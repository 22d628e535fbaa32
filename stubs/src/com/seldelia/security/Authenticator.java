/*
 * Stand-in for the zone engine's native licence check, not the real library. The
 * licence check stays in force: no key, setting or date passes it, so it refuses every app id.
 */
package com.seldelia.security;

import android.content.Context;

public final class Authenticator {

    private Authenticator() {
    }

    public static boolean isAuthenticatedNative(Context context, String appId) {
        return false;
    }
}
