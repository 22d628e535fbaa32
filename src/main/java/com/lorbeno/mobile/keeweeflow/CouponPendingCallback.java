/*
 * Handles the reply to the pending coupon post sent by PopupClickListener. Success replaces the
 * whole flow with the coupon list. Error codes 304, 306 and 307 mark the coupon unavailable and
 * refresh the welcome button. Any other error changes nothing, so the status 1 set before sending
 * stays as it is.
 */
package com.lorbeno.mobile.keeweeflow;

import android.support.v4.app.FragmentManager;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class CouponPendingCallback implements Callback<SimpleResponse> {
    final PopupClickListener parent;
    final Coupons coupon;

    CouponPendingCallback(PopupClickListener parent, Coupons coupon) {
        this.parent = parent;
        this.coupon = coupon;
    }


    @Override
    public void onError(ApiError error) {
        // These error codes mean the coupon can no longer be taken
        switch (error.getCode()) {
            case 304:
            case 306:
            case 307:
                coupon.setAvailability(false);
                // With availability false, updateButton takes its disabled branch, showing the
                // disabled text and turning the button off.
                parent.fragment.updateButton();
                break;
        }
    }

    @Override
    public void onSuccess(SimpleResponse response) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back stack entry
        // before the list is added.
        parent.fragment.getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        parent.fragment.addFragment(R.id.fl_content, CouponListFragment.class, null, false);
    }
}
