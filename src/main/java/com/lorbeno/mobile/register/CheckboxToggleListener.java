/*
 * Toggles the referral screen's marketing opt-in between 1 and 0 and swaps the checkbox image to
 * match.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class CheckboxToggleListener implements View.OnClickListener {
    final ReferralCodeFragment fragment;

    CheckboxToggleListener(ReferralCodeFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 counts as unchecked, so the next tap always sets it to 1; the
        // value is later sent as allow_marketing_message.
        if(this.fragment.allowMarketing == 1) {
            this.fragment.allowMarketing = 0;
            this.fragment.checkboxView.setImageResource(R.drawable.setting_checkbox_inactive);
        } else {
            this.fragment.allowMarketing = 1;
            this.fragment.checkboxView.setImageResource(R.drawable.setting_checkbox_active);
        }

    }
}
