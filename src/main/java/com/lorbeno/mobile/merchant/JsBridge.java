package com.lorbeno.mobile.merchant;

import android.content.Context;

public class JsBridge
{
    Context context;

    final MerchantWebFragment fragment;

    JsBridge(final MerchantWebFragment mwf, Context c) {
        fragment = mwf;
        context = c;
    }
}
