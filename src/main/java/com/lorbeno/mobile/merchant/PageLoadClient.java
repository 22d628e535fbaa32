/*
 * WebViewClient for MerchantWebFragment. It records when the first page has finished, does nothing
 * when a load error is reported, and passes every request to the default WebViewClient handling.
 */
package com.lorbeno.mobile.merchant;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final MerchantWebFragment fragment;

    /**
     * True until the first onPageFinished and false afterwards; only this class touches it.
     */
    boolean firstLoad = true;

    PageLoadClient(final MerchantWebFragment merchantWebFragment){
        fragment = merchantWebFragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (firstLoad) {
            firstLoad = false;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returning the superclass result, null by default, lets the WebView load the request
        // itself.
        return super.shouldInterceptRequest(view, request);
    }
}
