/*
 * Puts the member card's terms into TncFragment once it is ready, reading them at that moment from
 * the detail screen's memberCard.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.TncFragment;

class TermsResultCallback implements FragmentReadyCallback {

    final TermsClickListener owner;
    
    TermsResultCallback(TermsClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((TncFragment) fragment).setTncText(owner.owner.memberCard.getTerms());
    }
    
}
