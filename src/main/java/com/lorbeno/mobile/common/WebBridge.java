/*
 * Methods marked @JavascriptInterface become callable from page scripts once an instance is added
 * to a WebView. They read the current user session through ApiClient, start register and web-page
 * screens, or close the activity. The activity is held weakly, and each method dereferences it at
 * call time. Subclasses override exitWebView or requestLoginRegister to change how a page closes
 * or logs in.
 */
package com.lorbeno.mobile.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.register.RegisterActivity;

import java.lang.ref.WeakReference;

public class WebBridge {

    /**
     * A weak reference lets the WebView's bridge exist without keeping the activity alive.
     */
    WeakReference<Activity> activityRef;

    public WebBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void exitWebView() {
        activityRef.get().finish();
    }

    @JavascriptInterface
    public String getOldUserEmail() {

        // Returns the session's temporary email, kept separately from the current email.
        String oldUserEmail = ApiClient.getInstance(activityRef.get()).getUserSession().getTmpEmail();
        return oldUserEmail;
    }

    @JavascriptInterface
    public String getUserEmail() {

        String email = ApiClient.getInstance(activityRef.get()).getUserSession().getEmail();
        return email;
    }

    @JavascriptInterface
    public boolean isLogined() {

        boolean isLogined = ApiClient.getInstance(activityRef.get()).getUserSession().isLoggedIn();
        return isLogined;
    }

    @JavascriptInterface
    public String getUserAccessToken() {

        String accessToken = ApiClient.getInstance(activityRef.get()).getUserSession().getToken();
        return accessToken;
    }

    @JavascriptInterface
    public void playYoutube(String youtubeId) {

        Activity activity = activityRef.get();
        // The id becomes the v query parameter, with autoplay=1, and the intent goes to whichever
        // app handles ACTION_VIEW for that URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?autoplay=1&v=" + youtubeId));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void requestLoginRegister() {

        Activity activity = activityRef.get();
        Intent intent = new Intent(activity, RegisterActivity.class);
        // Marks the register screen as started from this flow.
        intent.putExtra("is_eshop_flow", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    @JavascriptInterface
    public int getUserId() {

        return ApiClient.getInstance(activityRef.get()).getUserSession().getUserId();
    }

    @JavascriptInterface
    public String getLanguage() {
        // Fixed values, not derived from the device locale or the session.
        return "zh_HK";
    }

    @JavascriptInterface
    public String getMarket() {
        return "HK";
    }

    @JavascriptInterface
    public void openWebPageInternally(String url) {

        Activity activity = activityRef.get();
        Intent intent = new Intent(activity, FullScreenWebViewActivity.class);
        intent.putExtra("web_type_url", url);
        // TopBarClose mode makes FullScreenWebViewActivity show its close button; no interface
        // name is passed.
        intent.putExtra("webview_ui_mode", ToolbarMode.TopBarClose);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openWebViewByURL(String url) {
        Activity activity = activityRef.get();
        Intent intent = new Intent(activity, FullScreenWebViewActivity.class);
        intent.putExtra("web_type_url", url);
        intent.putExtra("web_js_interface_name", "seldeliaJSInterface");
        // TopBarBack keeps the toolbar visible but hides the close button, and the screen enters
        // from the bottom.
        intent.putExtra("webview_ui_mode", ToolbarMode.TopBarBack);
        intent.putExtra("leave_anim", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    }

    @JavascriptInterface
    public void exitOnlineStore() {

        // The call goes through exitWebView, so any subclass override of it also governs this
        // method.
        exitWebView();
    }
}
