/*
 * Routes the close button's click to the activity's onBackAction, which runs any registered back
 * handler.
 */
package com.lorbeno.mobile;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BaseActivity activity;

    CloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackAction();
    }
}
