/*
 * Closes the hosting LoginActivity with its transition when the bound view is tapped.
 */
package com.lorbeno.mobile.register;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeWithTransition();
    }
}
