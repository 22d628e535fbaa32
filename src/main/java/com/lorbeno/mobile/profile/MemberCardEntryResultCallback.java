/*
 * Fills in a MemberCardDetailFragment once FragmentContainerActivity has created it. It copies the
 * merchant id and register type from the tapped card, the tapped view's window position, the
 * bitmap shown in the tapped cell's image and the card itself. The same card is also stored as the
 * list fragment's selectedCard, and the tapped view is passed on as topBanner.
 */
package com.lorbeno.mobile.profile;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class MemberCardEntryResultCallback implements FragmentReadyCallback {

    final MemberCardClickListener owner;
    final View view;
    
    MemberCardEntryResultCallback(MemberCardClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    
    /**
     * Any other fragment type passed here throws ClassCastException at the first cast.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MemberCardDetailFragment) fragment).merchantId = owner.card.getMerchant_id();
        ((MemberCardDetailFragment) fragment).registerType = owner.card.getRegister_type();
        // Window coordinates of the tapped view, e.g. 120 px from the left and 300 px down give
        // bitmapXPosition 120, bitmapYPosition 300.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        ((MemberCardDetailFragment) fragment).bitmapXPosition = location[0];
        ((MemberCardDetailFragment) fragment).bitmapYPosition = location[1];
        ((MemberCardDetailFragment) fragment).bitmap = ((BitmapDrawable) owner.entry.getCardImage()
                .getDrawable()).getBitmap();
        ((MemberCardDetailFragment) fragment).cachedCard = owner.owner.selectedCard = owner.card;
        ((MemberCardDetailFragment) fragment).topBanner = view;
    }
    
}
