/*
 * Opens the terms screen over the member card detail view by adding TncFragment to the same
 * container; TermsResultCallback fills in its text when it is ready.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.common.TncFragment;

class TermsClickListener implements View.OnClickListener {
    
    final MemberCardDetailFragment owner;
    
    TermsClickListener(MemberCardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
                TncFragment.class, null, true, new TermsResultCallback(this));
    }

}
