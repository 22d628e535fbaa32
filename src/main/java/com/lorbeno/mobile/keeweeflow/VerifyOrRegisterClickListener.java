/*
 * Positive button of the register-type dialog that CouponDetailFragment shows after error 308. It
 * always sets awaitingEmailVerify, so the fragment retries openCoupon on resume once the user is a
 * verified non-Temp user. An Email user who is not yet verified is sent to
 * WaitForEmailVerifyFragment inside FragmentContainerActivity. Everyone else goes to
 * RegisterActivity with the "shouldSkipToRegisterSelection" and "is_seldelia_flow" extras set.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.register.WaitForEmailVerifyFragment;

class VerifyOrRegisterClickListener implements DialogInterface.OnClickListener {
    final CouponDetailFragment fragment;

    VerifyOrRegisterClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before either branch, so the retry check runs on the next resume whichever screen
        // was opened.
        fragment.awaitingEmailVerify = true;
        if (fragment.getDataManager().getUserSession().getUserType() == UserType.Email
                && !fragment.getDataManager().getUserSession().isEmailVerified()) {
            Intent intent = new Intent(fragment.getActivity(), FragmentContainerActivity.class);
            // The fragment class goes through a static field rather than the intent, and it is set
            // before startActivity.
            FragmentContainerActivity.fragmentClass = WaitForEmailVerifyFragment.class;
            intent.putExtra("intent_title",
                    fragment.getString(R.string.KW_EMAIL_WAIT_FOR_VERIFY_TITLE));
            intent.putExtra("show_close_btn", true);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
            intent.putExtra("shouldSkipToRegisterSelection", true);
            intent.putExtra("is_seldelia_flow", true);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
        }
    }
}
