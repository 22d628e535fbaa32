/*
 * Hosts the login screen. onCreate inflates the registration layout, sets up the toolbar with an
 * empty title and shows LoginFragment in the content frame. Titles go to a custom title view
 * instead of the toolbar. Leaving plays the same slide-down animation through both onBackPressed
 * and closeWithTransition.
 */
package com.lorbeno.mobile.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;

public class LoginActivity extends BaseActivity {

    private FrameLayout contentLayout;

    private TextView titleView;

    private ImageButton closeButton;

    final void closeWithTransition() {

        finish();
        // Calling overridePendingTransition right after finish sets the exit animation for this
        // close.
        overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
    }

    public void setTitleText(final String titleText) {

        titleView.setText(titleText);
    }

    @Override
    public boolean onBackAction() {

        // The base class gets the first chance to handle back, and the activity closes only when
        // it does not. Returning true always reports the action as handled.
        if(!super.onBackAction()) {

            closeWithTransition();
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content);

        titleView = (TextView) findViewById(R.id.tv_title);

        closeButton = (ImageButton) findViewById(R.id.ibtn_close);

        closeButton.setOnClickListener(new LoginButtonClickListener(this));

        setupBaseViews();
        setupBaseListeners();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));

        getToolbar().setTitle("");
        setTitle(R.string.KW_LOGIN_TITLE);

        showLoginFragment();
    }

    @Override
    public void setTitle(int titleId) {

        setTitleText(getString(titleId));
    }

    private void showLoginFragment() {

        replaceFragment(R.id.fl_content, LoginFragment.class, null, false);
    }
}
