package com.lorbeno.mobile;

/**
 * A screen part that may consume the back action itself.
 */
public interface BackHandler {
    /** @return true when the back action was handled here and must go no further */
    boolean isBackHandled();
}
