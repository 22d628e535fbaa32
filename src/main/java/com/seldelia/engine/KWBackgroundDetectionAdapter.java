package com.seldelia.engine;

/**
 * Told when the whole app moves between background and foreground.
 */
public interface KWBackgroundDetectionAdapter {
    public void onDidEnterBackground();
    public void onDidEnterForeground();
}
