/*
 * View Coupon handler on the redeem success panel. It closes the supporter activity, leaves the
 * profile tab index and the redeemed coupon as pending state in AppSession, and starts
 * MainActivity, which reads that state.
 */
package com.lorbeno.mobile.supporter;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.core.datamodel.CouponToOpen;
import com.lorbeno.mobile.profile.ProfileSource;

/*package*/
class ViewCouponClickListener implements View.OnClickListener {

    final SupporterFragment fragment;

    ViewCouponClickListener(SupporterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is finished first; the fragment is still used below to build and start the
        // intent.
        fragment.getActivity().finish();

        AppSession.getInstance().pendingTab = ProfileSource.TAB_INDEX_SECOND;
        // With -1, no coupon came back from the redeem, so only the pending tab is set.
        if (fragment.couponId != -1) {
            AppSession.getInstance().pendingCoupon = new CouponToOpen();
            AppSession.getInstance().pendingCoupon.setId(fragment.couponId);
            AppSession.getInstance().pendingCoupon.setSource_type(fragment.couponSourceType);
        }
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
    }
}
