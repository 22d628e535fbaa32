package com.lorbeno.mobile;

/**
 * Called by BaseActivity each time its fragment back stack changes.
 */
public interface ActionCallback {
    void onAction();
}
