/*
 * Screen that waits for the user's email to be verified. loadContainerFragment places
 * WaitForEmailVerifyFragment in the given container with WaitActivityCallback as its ready hook.
 * onCreate shows the promotion dialog after the base setup, and onPostCreate sets the waiting
 * title.
 */
package com.lorbeno.mobile.register;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;
import app.helper.AppHelper;

public class WaitForEmailVerifyActivity extends BaseFragmentActivity {

    @Override
    protected void loadContainerFragment(int containerId) {

        replaceFragment(containerId, WaitForEmailVerifyFragment.class, null, false, false, new WaitActivityCallback(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppHelper.showPromotionDialog(this);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        setTitleRes(R.string.KW_EMAIL_WAIT_FOR_VERIFY_TITLE);
    }
}
