package com.lorbeno.mobile.woozzu.android.util;

/**
 * String helpers for the indexed shop list.
 */
public class TextUtil {

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
