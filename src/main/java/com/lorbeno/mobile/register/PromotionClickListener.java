/*
 * Each click on the promotion row toggles the EmailRegisterFragment marketing opt-in and swaps the
 * checkbox image to match. Any value other than 1 counts as off, so the next click sets it to 1.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class PromotionClickListener implements View.OnClickListener {

    final EmailRegisterFragment fragment;

    PromotionClickListener(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {

        if (fragment.marketingOptIn == 1) {

            fragment.marketingOptIn = 0;
            fragment.checkboxView.setImageResource(R.drawable.setting_checkbox_inactive);

        } else {

            fragment.marketingOptIn = 1;
            fragment.checkboxView.setImageResource(R.drawable.setting_checkbox_active);
        }
    }
}
