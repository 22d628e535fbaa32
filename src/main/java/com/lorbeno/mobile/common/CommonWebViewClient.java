package com.lorbeno.mobile.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's web pages: keeps links inside the web view and remembers the URL
 * of the page being shown.
 */
public class CommonWebViewClient extends WebViewClient {

    final Context context;
    private String url;

    public CommonWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.url = url;
        super.onPageStarted(view, url, favicon);
    }

    /** @return the URL of the page last started, or null before the first page */
    public String getUrl() {
        return url;
    }
}
