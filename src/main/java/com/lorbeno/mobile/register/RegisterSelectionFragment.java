/*
 * Sign-up method page offering Facebook or e-mail. initViews clears the description text and
 * attaches FacebookButtonListener and EmailButtonListener. When showTermsFirst is set, both
 * buttons go through the terms page first. Facebook login starts in startFacebookLogin with
 * FacebookLoginCallback, and activity results go to the FacebookLogin instance.
 */
package com.lorbeno.mobile.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.facebook.FacebookLogin;

/**
 * 選擇註冊方式: Facebook or Email
 */
public class RegisterSelectionFragment extends BaseFragment implements AppConfig {
    /**
     * Set to true by OpenSelectionCallback once the page is ready. The button listeners read it on
     * each click, not when they are attached.
     */
    public boolean showTermsFirst;
    private boolean resumed;
    private FacebookLogin socialLoginManager;

    /**
     * Called straight from the Facebook button, or from TncClosedCallback after the terms are
     * accepted. This fragment is passed as host of the login.
     */
    final void startFacebookLogin() {
        socialLoginManager = FacebookLogin.getInstance();
        socialLoginManager.logIn(this, new FacebookLoginCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_selection;
    }

    @Override
    protected void initViews(View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_desc);
        tv.setText("");

        Button btnFb = (Button) view.findViewById(R.id.btn_facebook);
        btnFb.setOnClickListener(new FacebookButtonListener(this));

        Button btnEmail = (Button) view.findViewById(R.id.btn_email);
        btnEmail.setOnClickListener(new EmailButtonListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code. Any exception is printed and
        // swallowed, so this lifecycle callback never throws from here.
        try {
            socialLoginManager = FacebookLogin.getInstance();
            socialLoginManager.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        registerActivity.setTitle(R.string.KW_REGISTER_TITLE);
        // Resuming also shows the toolbar again and, when the view exists, hides the soft keyboard
        // for its window.
        registerActivity.onFragmentHidden();
        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
