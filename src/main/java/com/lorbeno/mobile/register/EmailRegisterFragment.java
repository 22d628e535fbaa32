/*
 * Collects an email, a password and its repeat, an optional referral code and a marketing opt-in
 * for email sign-up. NextButtonClickListener calls validateInputs and then either registerAccount,
 * which sends the full registration, or checkEmailAvailability, which leads to the profile step
 * through CheckEmailCallback. The package-private fields are shared with those listeners and
 * callbacks. isSubmitting is the shared flag that blocks a second submission while a request runs.
 */
package com.lorbeno.mobile.register;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.CheckEmailAvailabilityResponse;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

public class EmailRegisterFragment extends BaseFragment implements AppConfig {

    /**
     * NextButtonClickListener sets this before a request. The callbacks, a failed validation and
     * onResume clear it.
     */
    boolean isSubmitting;

    EditText emailInput;

    EditText passwordInput;

    private EditText repeatPasswordInput;

    EditText referralInput;

    Button nextButton;

    ImageView checkboxView;

    RelativeLayout promotionLayout;

    /**
     * Holds 1 when the promotion checkbox is ticked and 0 otherwise; it is sent to the server as a
     * string.
     */
    int marketingOptIn = 0;

    /**
     * Next registers directly, instead of checking the email first, only when this is true and the
     * session also has a nickname and a non-zero gender.
     */
    public boolean hasSavedProfile;

    /**
     * Builds the registration form from the inputs plus the nickname and gender already held in
     * the user session; EmailRegisterCallback handles the reply.
     */
    final void registerAccount() {


        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("email", emailInput.getText().toString());
        data.put("password", passwordInput.getText().toString());
        data.put("nickname", getDataManager().getUserSession().getName());
        data.put("gender", "" + getDataManager().getUserSession().getGender());

        // The referral key is added only for a non-empty code, so an empty field sends no referral
        // entry.
        if (!TextUtils.isEmpty(referralInput.getText().toString())) {

            data.put("referral_code_from", referralInput.getText().toString());
        }
        data.put("allow_marketing_message", "" + marketingOptIn);

        requestTask = getDataManager().request(ApiClient.userAccount, data, UserResponse.class, new EmailRegisterCallback(this));
    }

    final void checkEmailAvailability() {

        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("email", emailInput.getText().toString());

        requestTask = getDataManager().request(ApiClient.checkAvailability, data, CheckEmailAvailabilityResponse.class, new CheckEmailCallback(this));
    }

    /**
     * The checks run in order and stop at the first failure, each with its own dialog. For
     * example, a valid email with password "abc1234" (7 characters) fails on length before the
     * match is checked.
     */
    final boolean validateInputs() {

        boolean result = false;

        if (!AppHelper.isValidEmail(emailInput.getText().toString())) {

            showDialog(getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), getActivity());

        } else if (passwordInput.getText().length() < 8) {

            showDialog(getString(R.string.KW_ERROR_PW_LENGTH), getActivity());

        } else if (!passwordInput.getText().toString().equals(repeatPasswordInput.getText().toString())) {

            showDialog(getString(R.string.KW_ERROR_PW_NOT_MATCH), getActivity());

        } else {

            result = true;
        }

        return result;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_email_regsiter;
    }

    @Override
    protected void initViews(final View container) {

        emailInput = (EditText) container.findViewById(R.id.et_email);
        passwordInput = (EditText) container.findViewById(R.id.et_pw);
        repeatPasswordInput = (EditText) container.findViewById(R.id.et_re_pw);
        referralInput = (EditText) container.findViewById(R.id.et_referralCode);
        nextButton = (Button) container.findViewById(R.id.btn_next);
        emailInput.requestFocus();
        // The keyboard is requested 200 ms later through KeyboardShowRunnable, after focus has
        // moved to the email field.
        emailInput.postDelayed(new KeyboardShowRunnable(this), 200);

        repeatPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        repeatPasswordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));

        checkboxView = (ImageView) container.findViewById(R.id.iv_checkbox);
        promotionLayout = (RelativeLayout) container.findViewById(R.id.rl_promotion);
        promotionLayout.setOnClickListener(new PromotionClickListener(this));

        nextButton.setOnClickListener(new NextButtonClickListener(this));

        // Hide the toolbar
        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Resets the flag each time the screen returns, so a request that ended without clearing
        // it does not leave Next blocked.
        isSubmitting = false;
        ((RegisterActivity) getActivity()).setTitle(R.string.KW_REGISTER_TITLE);
        ((RegisterActivity) getActivity()).onFragmentShown();
    }
}
