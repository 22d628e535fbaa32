package com.lorbeno.mobile;

/**
 * Follows the life cycle of a BaseFragment; onFragmentShown is reported when the user leaves the
 * fragment with back and the screen below shows again.
 * Each call does nothing unless the listener overrides it.
 */
public interface FragmentLifeCycleListener {
    default void onFragmentStarted() {
    }

    default void onFragmentResumed() {
    }

    default void onFragmentShown() {
    }

    default void onFragmentPaused() {
    }

    default void onFragmentStopped() {
    }

    default void onFragmentDestroyed() {
    }
}
