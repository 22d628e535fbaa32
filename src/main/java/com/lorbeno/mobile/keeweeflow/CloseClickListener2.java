/*
 * Forwards a tap on the close button to SeldeliaSingleActionFragment.finishWithTransition, which
 * finishes the host activity with its slide-out animation.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final SeldeliaSingleActionFragment fragment;

    CloseClickListener2(SeldeliaSingleActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishWithTransition();
    }
}
