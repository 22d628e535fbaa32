/*
 * Bridge subclass for AgreementWebViewFragment that tags the fragment before handing off to the
 * shared login/register flow.
 */
package com.lorbeno.mobile.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class FragmentContext extends WebBridge {
    final AgreementWebViewFragment parentFragment;
    Context context;
    FragmentContext(AgreementWebViewFragment fragment, Context context) {
        // The context is cast to Activity, so a non-Activity context fails with
        // ClassCastException.
        super((Activity) context);
        parentFragment = fragment;
        this.context = context;
    }

    /** The page gets loginRegisterFinish(...) once the user is back from registering. */
    @JavascriptInterface
    @Override
    public void requestLoginRegister() {
        // The flag is set before super starts the register screen, so it is already in place by
        // the time that screen closes.
        parentFragment.pendingLoginFinish = true;
        super.requestLoginRegister();
    }
}
