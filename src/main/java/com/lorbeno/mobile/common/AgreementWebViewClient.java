/*
 * Watches page loads in the agreement web view and treats any URL containing questionnaire_success
 * as the end of the questionnaire. On that URL it clicks the fragment's agree button, which hands
 * control to the fragment's callback. A load error shows a network-failure dialog, and pressing
 * its button goes back through BackPressDialogListener.
 */
package com.lorbeno.mobile.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.log.TestLogger;

import app.helper.AppHelper;

class AgreementWebViewClient extends WebViewClient {
	final AgreementWebViewFragment owner;
	boolean firstPageLoading = true;
	AgreementWebViewClient(AgreementWebViewFragment fragment) {
		this.owner = fragment;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if(firstPageLoading) {
			firstPageLoading = false;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		TestLogger.info("test","test onPageStarted " + url);
		// The same marker is checked in shouldOverrideUrlLoading below; here the agree click fires
		// as the page begins loading, and the page still loads with an empty URL.
		if (url.contains("questionnaire_success")) {
			owner.agreeButton.performClick();
			url = "";
			super.onPageStarted(view, url, favicon);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AppHelper.showDialogWithListener(owner.getString(R.string.KW_FAIL_NETWORK),
				owner.getActivity(),
				new BackPressDialogListener(this));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		TestLogger.info("test","test shouldOverrideUrlLoading " + url);
		if(url.contains("questionnaire_success")) {
			owner.agreeButton.performClick();
			// Returning true stops the web view from loading the success URL itself, so only the
			// agree click runs.
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
