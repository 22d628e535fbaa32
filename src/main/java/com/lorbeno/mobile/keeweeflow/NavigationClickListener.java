/*
 * Closes the whole flow through the activity when the view it is attached to is clicked.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final SeldeliaFlowActivity activity;
    NavigationClickListener(SeldeliaFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeFlow();
    }
}
