/*
 * Handles a punch card list reply for SeldeliaSingleActionFragment. If the list has a card whose
 * id equals punchCardId, it starts PunchCardDetailActivity with that card as the
 * "selected_punch_card" extra, sets the push transition and closes the flow. A null list or a list
 * without that card opens nothing. Errors, hits and misses all reset the fragment's
 * punchCardRequested flag.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.Intent;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.punchcard.PunchCardDetailActivity;

import java.util.List;

class PunchCardListCallback implements Callback<GetPunchCardListResponse> {
    final SeldeliaSingleActionFragment fragment;
    final int punchCardId;

    PunchCardListCallback(SeldeliaSingleActionFragment fragment, int punchCardId) {
        this.fragment = fragment;
        this.punchCardId = punchCardId;
    }

    @Override
    public void onError(ApiError error) {
        // The error is only logged, and TestLogger writes nothing in production builds.
        TestLogger.info(fragment.tag, "fail:" + error);
        fragment.punchCardRequested = false;
    }

    @Override
    public void onSuccess(GetPunchCardListResponse response) {
        List<PunchCard> punchCards = response.getPunchCards();
        PunchCard selectedPunchCard = null;
        if (punchCards != null) {
            for (int i = 0; i < punchCards.size(); i++) {
                // Linear scan in which the first card with the matching id wins.
                if (punchCards.get(i).getId() == punchCardId) {
                    selectedPunchCard = punchCards.get(i);
                    break;
                }
            }
            if (selectedPunchCard != null) {
                Intent intent = new Intent(fragment.getActivity(), PunchCardDetailActivity.class);
                intent.putExtra("selected_punch_card", selectedPunchCard);
                fragment.getActivity().startActivity(intent);
                // The transition must be set right after startActivity for it to apply to this
                // launch. The flow closes only after that.
                fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
                fragment.closeFlow();
            }
        }
        // Reached on a hit and on a miss, so the flag never stays set after a successful reply.
        fragment.punchCardRequested = false;
    }
}
