/*
 * Stand-in for the Facebook SDK's CallbackManager, not the real library (a sign-in service is not rebuilt).
 * The screen that started a login hands its onActivityResult on to it.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
