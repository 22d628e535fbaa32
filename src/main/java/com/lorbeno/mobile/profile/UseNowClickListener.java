/*
 * When tapped, sends a bookmark request for the fragment's memberCard id; bindCard attaches this
 * listener to the favourite icon. BookmarkResponseCallback handles the reply, and the request task
 * replaces the fragment's requestTask.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.HashMap;

class UseNowClickListener implements View.OnClickListener {


    final MemberCardDetailFragment fragment;

    UseNowClickListener(MemberCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //bookmark action
        HashMap<String, String> params = new HashMap<String, String>();
        // memberCard is non-null here because only bindCard attaches this listener, and it reads
        // memberCard itself.
        params.put("id", "" + fragment.memberCard.getId());
        fragment.requestTask = fragment.getDataManager().request(ApiClient.memberCardBookmark, params,
                SimpleResponse.class, new BookmarkResponseCallback(this));
    }
}
