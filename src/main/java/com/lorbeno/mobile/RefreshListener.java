package com.lorbeno.mobile;

/**
 * Asked to refresh the screen when the fragment back stack of a BaseActivity changes.
 */
public interface RefreshListener {
    void onRefresh();
}
