/*
 * Click handler for the agree button that forwards each tap to the fragment's agreeAction.
 */
package com.lorbeno.mobile.merchant;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final MerchantWebFragment fragment;

    AgreeClickListener(final MerchantWebFragment mwf){
        fragment = mwf;
    }
    @Override
    public void onClick(View view) {
        // The action is read at click time, so it may be set after the views are built; with none
        // set the tap does nothing.
        if (fragment.agreeAction != null) {
            fragment.agreeAction.onAgree();
        }
    }
}
