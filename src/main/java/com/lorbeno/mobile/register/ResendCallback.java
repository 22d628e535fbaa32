/*
 * Confirms a successful resend of the verification e-mail with a titled dialog built from the host
 * activity. Errors get no reaction here.
 */
package com.lorbeno.mobile.register;

import android.content.Context;

import app.helper.AppHelper;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ResendCallback implements Callback<SimpleResponse> {
    final ResendClickListener clickListener;

    ResendCallback(ResendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(SimpleResponse result) {
        // The activity supplies both the strings and the dialog context, so a detached fragment,
        // whose getActivity gives null, would fail here.
        Context context = clickListener.fragment.getActivity();
        AppHelper.showTitledDialog(context.getString(R.string.KW_EMAIL_RESEND_TITLE), context.getString(R.string.KW_EMAIL_RESEND_MSG), context);
    }

    @Override
    public void onError(ApiError error) {
    }
}
