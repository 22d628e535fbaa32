/*
 * Opens the member card detail screen when a card cell is tapped. Without a network connection it
 * only shows a failure dialog. Otherwise it sets a busy flag on MemberCardFragment, records an
 * analytics event and stores the tapped cell and view on the fragment. It then hands a
 * MemberCardEntryResultCallback to FragmentContainerActivity through static fields and starts that
 * activity without animation. Two delayed runnables hide the tapped view after 100 ms and clear
 * the busy flag after 500 ms.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.membercard.MemberCard;
import com.lorbeno.mobile.profile.membercard.MemberCardCell;

import app.helper.AppHelper;

import java.util.HashMap;

class MemberCardClickListener implements View.OnClickListener {

    final MemberCardFragment owner;
    final MemberCard card;
    final MemberCardCell entry;
    
    MemberCardClickListener(MemberCardFragment owner, MemberCard card, MemberCardCell entry) {
        this.owner = owner;
        this.card = card;
        this.entry = entry;
    }
    
    @Override
    public void onClick(final View v) {
        if (!AppHelper.isNetworkConnected(owner.getActivity())) {
            AppHelper.showDialog(owner.getString(R.string.KW_FAIL_NETWORK), owner.getActivity());
        } else {
            // Drops repeat taps while an entry is in progress; the flag stays set until
            // ResetEntryFlagRunnable runs 500 ms later.
            if (owner.entryInProgress)
                return;
            owner.entryInProgress = true;
            // report analytics event
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
            params.put("entry_type", "2");
            AnalyticsTracker.getInstance().trackEvent("Member Card_Entry point", params);
            FragmentContainerActivity.fragmentClass = MemberCardDetailFragment.class;
            FragmentContainerActivity.fragmentCallback = new MemberCardEntryResultCallback(this, v);
            owner.cardEntry = entry;
            owner.emptyView = v;
            Intent intent = new Intent(owner.getActivity(), FragmentContainerActivity.class);
            owner.getActivity().startActivity(intent);
            owner.getActivity().overridePendingTransition(0, 0);
            new Handler().postDelayed(new HideViewRunnable(this, v), 100);
            new Handler().postDelayed(new ResetEntryFlagRunnable(this), 500);
        }
    }

}
