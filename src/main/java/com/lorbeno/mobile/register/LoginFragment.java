/*
 * Shows the login form and hosts both login paths: the next button, or the password field's done
 * action, validates input and sends an email login, while the Facebook button starts the SDK flow
 * whose results arrive through onActivityResult. The listeners and callbacks in this package read
 * and write its package-private fields directly, above all the loginInProgress guard. On success
 * they call back into handleLoginResponse or navigateToVerifyEmail.
 */
package com.lorbeno.mobile.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;
import com.lorbeno.mobile.facebook.FacebookLogin;

import java.util.HashMap;

public class LoginFragment extends BaseFragment implements AppConfig {
    Button nextButton;
    /**
     * Guards against duplicate email logins: the click listener sets it, and invalid input, the
     * email callback's success or error, and onResume clear it.
     */
    boolean loginInProgress;
    EditText emailField;
    EditText passwordField;
    /**
     * Null until the Facebook button is first tapped; onActivityResult skips forwarding while it
     * is null.
     */
    FacebookLogin facebookHelper;
    private Button facebookButton;

    public LoginFragment() {
    }

    /**
     * Called only from the merchant-flow success branches, where the host is already known to be a
     * RegisterActivity, so the cast below holds.
     */
    void handleLoginResponse(UserResponse loginResponse) {
        if(loginResponse.shouldShowDropCoupon()) {
            // With a drop coupon the user gets a dialog whose button performs a back press, and no
            // member card request is made.
            AppHelper.showDialogWithListener(this.getString(R.string.KW_LOGIN_DROP_COUPON), this.getActivity(), new BackPressClickListener(this));
        } else {
            RegisterActivity hostActivity = (RegisterActivity)this.getActivity();
            HashMap map = new HashMap();
            // The merchant id is sent under both merchant_id and id; MemberCardApiCallback then
            // chooses the coupon, grand-prize or member-card exit.
            map.put("merchant_id", "" + hostActivity.getMerchantId());
            map.put("id", "" + hostActivity.getMerchantId());
            ApiClient.getInstance(this.getActivity()).request(ApiClient.memberCard, map, GetMemberCardDetailResponse.class, new MemberCardApiCallback(this, hostActivity));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View view) {
        TextView forgetText = (TextView)view.findViewById(R.id.tv_forget_pw);
        forgetText.setText(this.getString(R.string.KW_FORGET_PASSWORD));
        forgetText.setOnClickListener(new ForgotPasswordClickListener(this));
        this.facebookButton = (Button)view.findViewById(R.id.btn_facebook);
        this.emailField = (EditText)view.findViewById(R.id.et_email);
        this.passwordField = (EditText)view.findViewById(R.id.et_pw);
        // 6 = IME action "done"
        this.passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        this.nextButton = (Button)view.findViewById(R.id.btn_next);
        this.facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        this.nextButton.setOnClickListener(new EmailLoginClickListener(this));
    }

    /**
     * Checks run in order: email non-empty, email accepted by AppHelper.isValidEmail, password
     * non-empty. The first failure shows the shared error dialog and returns false, so an empty
     * email with an empty password shows one dialog, not two.
     */
    final boolean validateInput() {
        boolean valid = false;
        if(this.emailField.getText().length() == 0) {
            this.showDialog(this.getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), this.getActivity());
        } else if(!AppHelper.isValidEmail(this.emailField.getText().toString())) {
            this.showDialog(this.getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), this.getActivity());
        } else if(this.passwordField.getText().length() == 0) {
            this.showDialog(this.getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), this.getActivity());
        } else {
            valid = true;
        }

        return valid;
    }

    final void hideKeyboard() {
        // Uses the focused view's window token; if nothing has focus, the keyboard is left alone.
        View view = this.getActivity().getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Opens the email-wait screen with a close button and no back button, then finishes the host
     * so back does not return to this activity.
     */
    public void navigateToVerifyEmail() {
        Intent intentclear = new Intent(this.getActivity(), WaitForEmailVerifyActivity.class);
        intentclear.putExtra("show_close_btn", true);
        intentclear.putExtra("show_back_btn", false);
        intentclear.putExtra("leave_anim", 1);
        this.startActivity(intentclear);
        this.getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the Facebook helper only after the Facebook button has created it.
        if(this.facebookHelper != null) {
            this.facebookHelper.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables email login whenever the screen returns, even if a request left the guard
        // set.
        this.loginInProgress = false;
        ((BaseActivity)this.getActivity()).setTitle(R.string.KW_LOGIN_TITLE);
    }
}
