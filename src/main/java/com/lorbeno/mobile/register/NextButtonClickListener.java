/*
 * Handles the Next button of EmailRegisterFragment. It ignores clicks while isSubmitting is set;
 * otherwise it sets the flag, validates, and then either registers at once or checks email
 * availability first.
 */
package com.lorbeno.mobile.register;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {

    final EmailRegisterFragment fragment;

    NextButtonClickListener(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {

        if (!fragment.isSubmitting) {

            fragment.isSubmitting = true;

            if (fragment.validateInputs()) {

                String nickName = fragment.getDataManager().getUserSession().getName();
                int gender = fragment.getDataManager().getUserSession().getGender();

                // A nickname of "  " trims to length 0, so in that case the email check runs
                // instead of direct registration.
                if (fragment.hasSavedProfile &&
                        (nickName != null) &&
                        (nickName.trim().length() > 0) &&
                        (gender != 0)) {

                    fragment.registerAccount();

                } else {

                    fragment.checkEmailAvailability();
                }

            } else {

                // A failed validation starts no request, so the flag must be cleared here or Next
                // would stay blocked.
                fragment.isSubmitting = false;
            }
        }
    }
}
