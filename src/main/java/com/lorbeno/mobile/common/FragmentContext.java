package com.lorbeno.mobile.common;

import android.content.Context;

public class FragmentContext {
    final AgreementWebViewFragment parentFragment;
    Context context;
    FragmentContext(AgreementWebViewFragment fragment, Context context) {
        parentFragment = fragment;
        this.context = context;
    }
}
