/*
 * Swaps views around the opening banner animation. At the start it shows the overlay and hides the
 * real banner while the copy moves. At the end it hides the copy, shows the real banner and makes
 * v_banner fully opaque.
 */
package com.lorbeno.mobile.profile;

import android.animation.Animator;
import android.view.View;

import com.lorbeno.mobile.R;

class RevealAnimatorListener implements Animator.AnimatorListener {

    final MemberCardDetailFragment fragment;

    RevealAnimatorListener(MemberCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {


    }

    @Override
    public void onAnimationEnd(Animator animation) {

        fragment.animBanner.setVisibility(View.GONE);
        fragment.bannerImage.setVisibility(View.VISIBLE);
        fragment.getActivity().findViewById(R.id.v_banner).setAlpha(1);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

        fragment.animHolder.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the real banner's layout space during the animation.
        fragment.bannerImage.setVisibility(View.INVISIBLE);
    }
}
