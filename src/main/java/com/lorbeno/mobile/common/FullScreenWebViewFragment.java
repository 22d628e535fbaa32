/*
 * Shows a page in a WebView with a JavaScript bridge attached. The url, interface name and back
 * permission come in through setters and must be set before initViews runs, because that is where
 * the page loads. A local broadcast named CLOSE_FRAGMENT_EVENT is received from onActivityCreated
 * until onDestroyView and is handled by FragmentReadyReceiver. Each resume reloads the bridge's
 * current URL and appends action=close when closeOnResume was set.
 */
package com.lorbeno.mobile.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.helper.AppHelper;

import com.lorbeno.mobile.BackHandler;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;

import java.util.Set;

public class FullScreenWebViewFragment extends BaseFragment implements BackHandler {

    WebView webView;
    String url;
    String jsInterfaceName;
    boolean allowBack = true;
    CommonWebViewClient webBridge;
    /**
     * Holds the session's UserType, read once in initViews.
     */
    UserType dataManager;

    /**
     * Cleared both in onPause and at the end of onResume, so it only affects a resume if it is set
     * between those two calls.
     */
    boolean closeOnResume = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fullscreen_webview;
    }

    @Override
    protected void initViews(View view) {

        dataManager = getDataManager().getUserSession().getUserType();

        webBridge = new CommonWebViewClient(getActivity());
        webView = (WebView) view.findViewById(R.id.wv_content);
        AppHelper.configureWebView(getActivity(), webView, webBridge);

        // Without a configured name, the bridge is exposed to page scripts under
        // seldeliaJSInterface.
        if (jsInterfaceName != null) {

            webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), jsInterfaceName);
        } else {

            webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "seldeliaJSInterface");
        }

        // A null url leaves the WebView blank.
        if (url != null) {

            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJsInterfaceName(String jsInterfaceName) {
        this.jsInterfaceName = jsInterfaceName;
    }

    public void setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
    }

    @Override
    public boolean isBackHandled() {

        // Returns true to consume the back press. With allowBack false every press is swallowed.
        // With it true, the WebView steps back through its history, and only an empty history
        // returns false so the host can handle the press.
        boolean backHandled = true;

        if (allowBack) {

            if (this.webView != null && this.webView.canGoBack()) {

                this.webView.goBack();

            } else {

                backHandled = false;
            }
        }

        return backHandled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((closeReceiver),
                new IntentFilter("CLOSE_FRAGMENT_EVENT"));
    }

    @Override
    public void onDestroy() {

        if (this.webView != null) {
            // The WebView is moved to a blank page before destroy, and the field is nulled so
            // later calls such as isBackHandled skip it.
            this.webView.loadUrl("about:blank");
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onActivityCreated, so no close event reaches a fragment
        // whose views are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

        closeOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes the URL last tracked by the CommonWebViewClient, not the one originally set.
        String newUrl = webBridge.getUrl();

        if (closeOnResume) {

            Uri sourceUri = Uri.parse(newUrl);
            Set<String> keys = sourceUri.getQueryParameterNames();
            String params;
            // A page with no query gets ?action=close; a page that already has a=1 gets
            // &action=close.
            if (keys.isEmpty()) {

                params = "?" + "action" + "=" + "close";
            } else {

                params = "&" + "action" + "=" + "close";
            }

            // The contains check keeps repeated resumes from appending the parameter a second
            // time.
            if (!newUrl.contains(params)) {

                newUrl = newUrl + params;
            }
        }

        // null until a page has started (the first resume): a device's WebView ignores it
        if (newUrl != null) webView.loadUrl(newUrl);

        closeOnResume = false;
    }

    /**
     * Built when the fragment is created, so the same receiver instance is registered and later
     * unregistered.
     */
    private BroadcastReceiver closeReceiver = new FragmentReadyReceiver(this);

    /**
     * Page bridge whose exitWebView closes this screen according to its host.
     */
    public class JavaScriptInterface extends WebBridge {

        public JavaScriptInterface(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        @Override
        public void exitWebView() {

            // Inside MainActivity the web page is one fragment on its back stack, so it is popped;
            // any other host activity is finished instead.
            if (activityRef.get() instanceof MainActivity) {

                ((MainActivity) activityRef.get()).getSupportFragmentManager().popBackStack();

            } else {

                activityRef.get().finish();
            }
        }
    }
}
