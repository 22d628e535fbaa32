/*
 * JavaScript bridge for the merchant web page that marks the owning fragment as waiting for a
 * login before it hands the request to WebBridge. The fragment then reports the outcome to the
 * page when it resumes.
 */
package com.lorbeno.mobile.merchant;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorbeno.mobile.common.WebBridge;

public class JsBridge extends WebBridge
{
    Context context;

    final MerchantWebFragment fragment;

    JsBridge(final MerchantWebFragment mwf, Context c) {
        super((Activity) c);
        fragment = mwf;
        context = c;
    }

    /** The page gets loginRegisterFinish(...) once the user is back from registering. */
    @JavascriptInterface
    @Override
    public void requestLoginRegister() {
        // The flag is set before delegating, so it is already true when the user returns and
        // MerchantWebFragment.onResume runs.
        fragment.loginPending = true;
        super.requestLoginRegister();
    }
}
