/*
 * Handles the toolbar's navigation click by popping the innermost stack that has entries: the
 * current fragment's child stack first, then the activity's getFragmentManager() stack, otherwise
 * it dispatches a synthetic back key press.
 */
package com.lorbeno.mobile;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final BaseActivity activity;

    BackButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getCurrentFragment() != null && activity.getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() > 0) {
            activity.getCurrentFragment().getChildFragmentManager().popBackStack();
        } else if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.getFragmentManager().popBackStack();
        } else {
            activity.sendBackKeyEvent();
        }
    }
}
