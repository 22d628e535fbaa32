/*
 * Key listener that reports the back key as handled and lets every other key through, without
 * taking any action of its own.
 */
package com.lorbeno.mobile.merchant;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MerchantWebFragment fragment;

    BackKeyListener(final MerchantWebFragment mwf){
        fragment = mwf;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // True for both the down and the up event of the back key, so neither travels further from
        // this view.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
