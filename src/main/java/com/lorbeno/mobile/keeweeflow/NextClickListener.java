/*
 * Forwards a tap on the next button to SeldeliaSingleActionFragment.handleNextAction, which acts
 * according to the type of the current action.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final SeldeliaSingleActionFragment fragment;

    NextClickListener(SeldeliaSingleActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleNextAction();
    }
}
