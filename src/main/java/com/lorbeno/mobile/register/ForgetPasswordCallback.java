/*
 * Reports a successful password-reset request with a dialog whose OK button is handled by
 * PopBackStackListener; errors get no reaction here.
 */
package com.lorbeno.mobile.register;

import android.app.AlertDialog;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ForgetPasswordCallback implements Callback<SimpleResponse> {
    final ForgetPasswordClickListener clickListener;

    ForgetPasswordCallback(ForgetPasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(SimpleResponse result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.fragment.getActivity());
        // Because the dialog cannot be cancelled, pressing OK is the only way to dismiss it, so
        // every success ends in the OK handler.
        builder.setTitle(clickListener.fragment.getString(R.string.KW_CHANGE_PW_SUCCESS_MESSAGE))
                .setMessage(clickListener.fragment.getString(R.string.KW_FORGET_PW_SUCCESS_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(clickListener.fragment.getString(R.string.KW_OK), new PopBackStackListener(this));
        builder.show();
    }

    @Override
    public void onError(ApiError error) {
    }
}
