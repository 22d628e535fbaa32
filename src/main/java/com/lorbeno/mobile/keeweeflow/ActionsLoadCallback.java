/*
 * Refreshes the welcome fragment's action with data from the server, then draws the screen. On
 * success it copies the coupons of the matching action from the response zone into
 * fragment.actions. On error it draws the screen with the data it already has.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.RequestActionResponse;

class ActionsLoadCallback implements Callback<RequestActionResponse> {
    final CouponWelcomeFragment fragment;

    ActionsLoadCallback(CouponWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        fragment.populateView();
    }

    @Override
    public void onSuccess(RequestActionResponse response) {
        for (Actions actions : response.getZone().getActions()) {
            // An action matches only when both id and type are equal. Only the first match is
            // copied, and with no match the fragment keeps its current coupons.
            if (actions.getId() == fragment.actions.getId()
                    && actions.getType() == fragment.actions.getType()) {
                fragment.actions.setCoupons(actions.getCoupons());
                break;
            }
        }
        fragment.populateView();
    }
}
