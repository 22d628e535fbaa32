/*
 * Logging helpers that write info or error lines to Android's log, each prefixed with "Testing
 * Log: ". They write only when AppConfig.ENVIRONMENT is not Production, so in production both
 * calls do nothing.
 */
package com.lorbeno.mobile.log;

import android.util.Log;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.Environment;

public class TestLogger {
    public static void info(String tag, String message) {
        // The environment is checked on every call, so the logging choice follows whatever
        // AppConfig.ENVIRONMENT holds.
        if (AppConfig.ENVIRONMENT != Environment.Production)
            Log.i(tag, "Testing Log: " + message);
    }

    public static void error(String tag, String message) {
        if (AppConfig.ENVIRONMENT != Environment.Production)
            Log.e(tag, "Testing Log: " + message);
    }
}
