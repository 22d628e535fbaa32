package com.lorbeno.mobile;

/**
 * Replaces the default close/back action of a BaseActivity (see BaseActivity.setBackHandler).
 */
public interface ActionListener {
    void onEvent();
}
