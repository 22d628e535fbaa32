/*
 * Listens to the closing banner animation of MemberCardDetailFragment. At its start it shows the
 * overlay and the animated banner over the hidden real banner. At its end it shows topBanner if
 * set, hides both banners and finishes the activity.
 */
package com.lorbeno.mobile.profile;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {

    final MemberCardDetailFragment fragment;

    HideAnimatorListener(MemberCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (null != fragment.topBanner) {
            fragment.topBanner.setVisibility(View.VISIBLE);
        }


        fragment.animBanner.setVisibility(View.GONE);
        fragment.bannerImage.setVisibility(View.GONE);
        fragment.getActivity().finish();
        // Zero transitions, since the banner animation has already played the exit.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

        fragment.animHolder.setVisibility(View.VISIBLE);
        fragment.animBanner.setVisibility(View.VISIBLE);
        fragment.bannerImage.setVisibility(View.INVISIBLE);
    }
}
