/*
 * Applies the member card list reply to MemberCardFragment: it toggles the empty message, stores
 * the list, redraws and marks the content as loaded. On error, content that was already loaded is
 * redrawn from the stored list; otherwise the empty message is shown.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardListResponse;

class MemberCardListCallback implements Callback<GetMemberCardListResponse> {
    
    final MemberCardFragment owner;
    
    MemberCardListCallback(MemberCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetMemberCardListResponse response) {
        // A null list and an empty list both count as no cards, so size 0 shows the message.
        if (response.getMember_cards() != null && response.getMember_cards().size() != 0) {
            owner.emptyMessage.setVisibility(View.GONE);
        } else {
            owner.emptyMessage.setVisibility(View.VISIBLE);
        }
        owner.memberCards = response.getMember_cards();
        owner.renderCards();
        owner.contentLoaded = true;
        owner.updateEmptyMessage();
    }

    @Override
    public void onError(ApiError error) {
        if (owner.contentLoaded)
            owner.renderCards();
        else {
            owner.emptyMessage.setVisibility(View.VISIBLE);
            owner.updateEmptyMessage();
        }
    }

}
