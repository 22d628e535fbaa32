/*
 * Web view screen for a merchant shop. initViews shows or hides the agree button, wires the
 * WebViewClient and the JavaScript bridge, and opens url with a POST that carries the session
 * email and token as form fields. The url must be given through setUrl before the views are built,
 * as UrlArgumentCallback does. Back presses walk the page history first, and a login started from
 * the page is reported back to it on the next resume.
 */
package com.lorbeno.mobile.merchant;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;

import app.helper.AppHelper;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.log.TestLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MerchantWebFragment extends BaseFragment implements AppConfig {

    /**
     * Read only in initViews, so it must be set before the views are built.
     */
    private boolean agreeButtonVisible;
    /**
     * Run by AgreeClickListener when the agree button is tapped.
     */
    AgreeAction agreeAction;
    private String url;
    private WebView webView;
    /**
     * Set by JsBridge when the page asks for login, and cleared in onResume once the result is
     * sent.
     */
    boolean loginPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View v) {
        Button button = (Button) v.findViewById(R.id.btn_agree);
        if (agreeButtonVisible) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new AgreeClickListener(this));
        // The shop title is set only when a URL was given.
        if (url != null)
            ((BaseActivity) getActivity()).setTitle(R.string.KW_MERCHANT_SHOP);
        webView = (WebView) v.findViewById(R.id.wv_content);
        AppHelper.setupWebView(getActivity(), webView);
        webView.setWebViewClient(new PageLoadClient(this));
        // Pages reach JsBridge under this JavaScript name.
        webView.addJavascriptInterface(new JsBridge(this, getActivity()), "seldeliaJSInterface");
        Map<String, String> map = new HashMap();
        map.put("X-User-Email", getDataManager().getUserSession().getEmail());
        map.put("X-User-Token", getDataManager().getUserSession().getToken());
        TestLogger.info(tag, "url = " + url);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", "" + getDataManager().getUserSession().getEmail());
            jSONObject.put("token", "" + getDataManager().getUserSession().getToken());
        } catch (Exception e) {

        }
        // The CookieManager singleton applies this to every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        try {
            jSONObject.toString().getBytes();
            TestLogger.info(tag, "params = " + jSONObject.toString().getBytes("utf-8"));
            // Each value goes through String.valueOf first, so a null email or token is sent as
            // the text "null". URLEncoder turns a space into "+", so "a b" becomes "a+b".
            String postData = "email=" + URLEncoder.encode(String.valueOf(getDataManager().getUserSession().getEmail()), "UTF-8") + "&token=" + URLEncoder.encode(String.valueOf(getDataManager().getUserSession().getToken()), "UTF-8");
            // postUrl loads url with postData as the body of a POST request.
            webView.postUrl(url, postData.getBytes());
        } catch (Exception e2) {
        }
        // Back key events that reach the root view are consumed by BackKeyListener; back
        // navigation runs through isBackHandled.
        v.setOnKeyListener(new BackKeyListener(this));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isBackHandled() {
        // With no page history, BaseFragment decides how back is handled.
        if (webView == null || !webView.canGoBack()) {
            return super.isBackHandled();
        }
        webView.goBack();
        return true;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The blank page is loaded before destroy so the shop page stops. Nulling the field
            // makes isBackHandled fall back to BaseFragment afterwards.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPending) {
            loginPending = false;
            boolean isLoggedIn = getDataManager().getUserSession().isLoggedIn();
            // Example: a logged-in user gives javascript:loginRegisterFinish(true). The flag is
            // cleared first, so each login request is answered once.
            webView.loadUrl("javascript:loginRegisterFinish(" + isLoggedIn + ")");
        }
    }

}
