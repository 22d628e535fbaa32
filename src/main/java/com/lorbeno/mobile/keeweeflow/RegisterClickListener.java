/*
 * Positive button of the temp-account error dialog. It sets awaitingRegistration and then starts
 * RegisterActivity, marked with the "is_seldelia_flow" extra, using a slide-in transition.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.register.RegisterActivity;

class RegisterClickListener implements DialogInterface.OnClickListener {
    final CouponDetailFragment fragment;

    RegisterClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before leaving, because the fragment checks it in onResume once the register screen
        // closes.
        fragment.awaitingRegistration = true;
        Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        intent.putExtra("is_seldelia_flow", true);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }
}
