/*
 * Toggles the male choice on the profile page, keeping the session gender and both icons in step.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class MaleClickListener implements View.OnClickListener {
    final RegisterInfoFragment fragment;

    MaleClickListener(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A second tap on male (gender already 1) clears it to 0 with both icons off; from 0 or 2
        // it sets 1, lighting male and dimming female.
        if (fragment.getDataManager().getUserSession().getGender() == 1) {
            fragment.maleIcon.setImageResource(R.drawable.btn_form_male_off);
            fragment.femaleIcon.setImageResource(R.drawable.btn_form_female_off);
            fragment.getDataManager().getUserSession().setGender(0);
        } else {
            fragment.maleIcon.setImageResource(R.drawable.btn_form_male_on);
            fragment.femaleIcon.setImageResource(R.drawable.btn_form_female_off);
            fragment.getDataManager().getUserSession().setGender(1);
        }
    }
}
