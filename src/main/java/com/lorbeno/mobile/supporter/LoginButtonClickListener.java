/*
 * Login button handler on the supporter login screen. It clears the activity's login-screen flag,
 * then picks the next screen from the session state.
 */
package com.lorbeno.mobile.supporter;

import android.view.View;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.register.RegistrationSelectionFragment;
import com.lorbeno.mobile.register.WaitForEmailVerifyFragment;

/*package*/
class LoginButtonClickListener implements View.OnClickListener {

    final SupporterLoginFragment fragment;

    LoginButtonClickListener(SupporterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity)fragment.getActivity()).setLoginScreenShown(false);
        // A logged-in user without a verified email goes to the wait-for-verification screen.
        // Everyone else, including logged-out users, gets registration selection, added with both
        // flags true rather than false.
        if (fragment.getDataManager().getUserSession().isLoggedIn()
                && !fragment.getDataManager().getUserSession().isEmailVerified()) {
            fragment.addFragmentWithOptions(R.id.fl_content, WaitForEmailVerifyFragment.class, null, false, false, null);
        } else {
            fragment.addFragmentWithOptions(R.id.fl_content, RegistrationSelectionFragment.class, null, true, true, null);
        }
    }
}
