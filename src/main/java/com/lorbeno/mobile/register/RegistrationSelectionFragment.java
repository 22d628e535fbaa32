/*
 * Shows the choice between registering and logging in, with a description inserted into the
 * formatted text. The register button leads to the terms screen and the login button opens
 * LoginFragment; both listeners rely on hostActivity, which initViews sets before attaching them.
 */
package com.lorbeno.mobile.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class RegistrationSelectionFragment extends BaseFragment implements AppConfig {
    /**
     * Public and read only in initViews, where null is replaced by an empty string so the format
     * argument is never null.
     */
    public String description;
    private Button registerButton;
    BaseActivity hostActivity;
    private Button loginButton;

    public RegistrationSelectionFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_reg_selection;
    }

    @Override
    protected void initViews(View view) {
        if(this.description == null) {
            this.description = "";
        }

        ((TextView)view.findViewById(R.id.tv_desc)).setText(this.getString(R.string.KW_LOGIN_REG_SELECTION, new Object[]{this.description}));
        this.registerButton = (Button)view.findViewById(R.id.btn_register);
        this.loginButton = (Button)view.findViewById(R.id.btn_login);
        this.hostActivity = (BaseActivity)this.getActivity();
        this.registerButton.setOnClickListener(new RegisterButtonClickListener(this));
        this.loginButton.setOnClickListener(new SelectionLoginClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)this.getActivity()).setTitle(R.string.KW_LOGIN_TITLE);
    }
}
