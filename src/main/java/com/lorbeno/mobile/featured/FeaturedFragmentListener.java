/*
 * Lifecycle hooks for a screen opened from a featured card, reaching the list fragment through the
 * open callback and its click listener. On show and on destroy the list fragment's navigation icon
 * is hidden, and on show the toolbar is also made visible and the dummy title hidden. On resume
 * the icon is hidden only for web items of website type "3".
 */
package com.lorbeno.mobile.featured;

import android.text.TextUtils;

import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.MainActivity;

class FeaturedFragmentListener implements FragmentLifeCycleListener {

    final FeaturedOpenCallback owner;

    FeaturedFragmentListener(FeaturedOpenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentStarted() {

    }

    @Override
    public void onFragmentResumed() {
        // Matches the click listener's web branch (a portal URL or type 5) when the website type
        // is "3", the case that left the toolbar visible.
        if (
                (!TextUtils.isEmpty(owner.featured.getPortal_url()) || owner.featured.getFeaturedType() == 5)
                        && owner.featured.getWebsite_type() != null && owner.featured.getWebsite_type().equals("3")
        ) {
            owner.parent.fragment.closeNavigation();
        }
    }

    @Override
    public void onFragmentShown() {
        // getActivity() is null once the list fragment is detached, and then nothing is changed.
        if (owner.parent.fragment.getActivity() != null) {
            ((MainActivity) owner.parent.fragment.getActivity()).setToolbarVisible(true);
            owner.parent.fragment.setDummyTitleVisible(false);
            owner.parent.fragment.closeNavigation();
        }
    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public void onFragmentStopped() {

    }

    @Override
    public void onFragmentDestroyed() {
        owner.parent.fragment.closeNavigation();
    }

}
