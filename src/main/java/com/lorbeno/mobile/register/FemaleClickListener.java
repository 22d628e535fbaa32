/*
 * Toggles the female choice on the profile page, keeping the session gender and both icons in
 * step.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class FemaleClickListener implements View.OnClickListener {
    final RegisterInfoFragment fragment;

    FemaleClickListener(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Codes are 0 none, 1 male, 2 female. At 2 a tap resets to 0 with both icons off; from 0
        // or 1 it sets 2, lighting female and dimming male.
        if (fragment.getDataManager().getUserSession().getGender() == 2) {
            fragment.maleIcon.setImageResource(R.drawable.btn_form_male_off);
            fragment.femaleIcon.setImageResource(R.drawable.btn_form_female_off);
            fragment.getDataManager().getUserSession().setGender(0);
        } else {
            fragment.maleIcon.setImageResource(R.drawable.btn_form_male_off);
            fragment.femaleIcon.setImageResource(R.drawable.btn_form_female_on);
            fragment.getDataManager().getUserSession().setGender(2);
        }
    }
}
