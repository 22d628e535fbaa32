/*
 * Opens CouponListFragment for the detail screen's merchant, passing merchantId under the key
 * merchant_id and placing it in the container that holds the detail fragment's view.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

class MerchantClickListener implements View.OnClickListener {

    final MemberCardDetailFragment owner;
    
    MerchantClickListener(MemberCardDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("merchant_id", owner.merchantId);
        owner.openFragment(((ViewGroup) owner.getView().getParent()).getId(), CouponListFragment.class, args);
    }

}
