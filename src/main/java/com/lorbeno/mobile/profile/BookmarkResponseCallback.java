/*
 * Updates a member card's bookmark state after a bookmark request from a UseNowClickListener
 * succeeds, then redraws the card; an error changes nothing.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class BookmarkResponseCallback implements Callback<SimpleResponse> {
    
    final UseNowClickListener owner;
    
    BookmarkResponseCallback(UseNowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SimpleResponse response) {
        // Flips the stored flag without reading the reply, so true becomes false; cachedCard, when
        // present, is then set to match.
        owner.fragment.memberCard.setBookmarked(!owner.fragment.memberCard.isBookmarked());
        if (owner.fragment.cachedCard != null)
            owner.fragment.cachedCard.setBookmarked(owner.fragment.memberCard.isBookmarked());
        owner.fragment.bindCard();
    }

    @Override
    public void onError(ApiError error) {
    }

}
