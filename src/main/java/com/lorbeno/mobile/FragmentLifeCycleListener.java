package com.lorbeno.mobile;

/**
 * Follows the life cycle of a BaseFragment; onFragmentShown is reported when the user leaves the
 * fragment with back and the screen below shows again.
 */
public interface FragmentLifeCycleListener {
    void onFragmentStarted();

    void onFragmentResumed();

    void onFragmentShown();

    void onFragmentPaused();

    void onFragmentStopped();

    void onFragmentDestroyed();
}
