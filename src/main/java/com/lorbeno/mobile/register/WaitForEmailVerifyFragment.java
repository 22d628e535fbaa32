/*
 * Page shown after e-mail registration that waits until the address is verified. onActivityCreated
 * registers VerifiedBroadcastReceiver for user_email_verified and installs
 * VerifyNavigationListener as the back handler, so back asks before quitting; onDestroy undoes
 * both. proceedAfterVerify is reached from the broadcast or from the continue button, and an
 * unverified continue asks whether to go on anyway. The quit and continue prompts leave the page
 * in the same way: clear the back handler, then perform the back action.
 */
package com.lorbeno.mobile.register;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

public class WaitForEmailVerifyFragment extends BaseFragment implements
        AppConfig {
    /**
     * Set in onActivityCreated and reset to null in onDestroy, which checks it before
     * unregistering.
     */
    BroadcastReceiver verifiedReceiver;

    /**
     * Flow checks run in order: merchant, zone, support, then default, and only the first match
     * applies. Every branch but merchant clears the action listener before onBackAction, so the quit
     * prompt no longer fires.
     */
    final void proceedAfterVerify() {
        // Each check confirms the activity is a RegisterActivity before reading a flow flag. Any
        // other host falls to the default branch.
        if (getActivity() instanceof RegisterActivity && ((RegisterActivity) getActivity()).isMerchantFlow()) {
            ((RegisterActivity) getActivity()).finishOnce();
        } else if (getActivity() instanceof RegisterActivity && ((RegisterActivity) getActivity()).isNewSeldeliaFlow()){
            // Both singleton updates happen before onBackAction, so they are already in place when
            // the back action runs.
            SeldeliaManager.getInstance().resetCurrentZone();
            SeldeliaManager.getInstance().setReadyToPresent(true);
            ((BaseActivity) getActivity()).setBackHandler(null);
            ((BaseActivity) getActivity()).onBackAction();
        } else if (getActivity() instanceof RegisterActivity && ((RegisterActivity) getActivity()).isSupportFlow()){
            ((BaseActivity) getActivity()).setBackHandler(null);
            ((BaseActivity) getActivity()).onBackAction();
            ((RegisterActivity) getActivity()).openSupporter();
        } else {
            ((BaseActivity) getActivity()).setBackHandler(null);
            ((BaseActivity) getActivity()).onBackAction();
        }

    }

    /**
     * Asked when the server reports the e-mail unverified. The positive button leaves without
     * verifying; the negative one has no effect.
     */
    final void confirmContinueWithoutVerify() {
        AppHelper.showConfirmDialog(getString(R.string.KW_EMAIL_CONTINUE_NOT_VERIFY_MSG), getActivity(), new ContinueDialogPositiveListener(this), new ContinueDialogNegativeListener(this));
    }

    /**
     * Shown by VerifyNavigationListener on a back event, using the same button pattern as the
     * continue prompt.
     */
    final void confirmQuit() {
        AppHelper.showConfirmDialog(getString(R.string.KW_EMAIL_QUIT_MSG), getActivity(), new QuitDialogPositiveListener(this), new QuitDialogNegativeListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_for_email_verification;
    }

    @Override
    protected void initViews(View view) {
        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        // Continue checks the session flag or the server before moving on; resend asks for a new
        // e-mail.
        Button btnContinue = (Button) view.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(new ContinueClickListener(this));

        Button btnResend = (Button) view.findViewById(R.id.btn_resend);
        btnResend.setOnClickListener(new ResendClickListener(this));
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        ((BaseActivity) getActivity()).setTitleRes(R.string.KW_EMAIL_WAIT_FOR_VERIFY_TITLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
        ((BaseActivity) getActivity()).setTitle(
                R.string.KW_EMAIL_WAIT_FOR_VERIFY_TITLE);
        // The receiver is kept in the field so that onDestroy unregisters the same instance that
        // was registered.
        verifiedReceiver = new VerifiedBroadcastReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("user_email_verified");
        ((BaseActivity) getActivity()).setBackHandler(new VerifyNavigationListener(this));
        // Registered on the activity, so it is unregistered through the activity too, as onDestroy
        // does.
        getActivity().registerReceiver(verifiedReceiver, iFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).setBackHandler(null);
        // Unregistering a receiver twice throws, so the field is nulled once unregistering is
        // done.
        if (verifiedReceiver != null) {
            getActivity().unregisterReceiver(verifiedReceiver);
            verifiedReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
