/*
 * Stand-in for the start call of an unnamed third-party SDK (its obfuscated name com.b.a.d is all the
 * first commit keeps of it), not the real library. The SDK is neither known nor served, so starting it
 * does nothing.
 */
package com.b.a;

import android.content.Context;

public final class d {

    private d() {
    }

    public static void a(Context context) {
    }
}
