/*
 * Shows either a web page or an HTML string, with an optional agree button; the caller sets the
 * URL, callback and button visibility through setters before the views are built. initViews picks
 * a toolbar title by comparing the URL with the system config URLs, and it turns a bare
 * questionnaire id into a full questionnaire URL. It then loads the content, sending the user's
 * email and token headers only to URLs on the API host. AgreementWebViewClient and
 * AgreeClickListener read the package-visible callback and agreeButton fields. On resume the
 * fragment can show a skip button and, when pendingLoginFinish is set, report the login state to
 * the page's JavaScript.
 */
package com.lorbeno.mobile.common;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;

import app.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class AgreementWebViewFragment extends BaseFragment implements AppConfig {
    /**
     * Receives this fragment when the agree button is clicked; when it is set before initViews,
     * the web view also stops being focusable in touch mode.
     */
    FragmentCallback callback;
    /**
     * onResume uses this flag once, clearing it before it calls the page's loginRegisterFinish
     * function.
     */
    boolean pendingLoginFinish;
    Button agreeButton;
    private WebView webView;
    private String url;
    private String htmlContent;
    private boolean agreeButtonVisible;
    private String agreeButtonText;
    private boolean showSkipButton = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View rootView) {
        agreeButton = (Button) rootView.findViewById(R.id.btn_agree);
        if (agreeButtonVisible) {
            agreeButton.setVisibility(View.VISIBLE);
        } else {
            agreeButton.setVisibility(View.GONE);
        }
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        ClickThrottle.apply(agreeButton);
        if (agreeButtonText != null) {
            agreeButton.setText(agreeButtonText);
        }

        if (url != null) {
            if (url.equals(getDataManager().getSystemConfig().getDisclaimerUrl())) {
                ((BaseActivity) getActivity()).setTitle(R.string.KW_DISCLAIMER);
            } else if (url.equals(getDataManager().getSystemConfig().getPrivacyUrl())) {
                ((BaseActivity) getActivity()).setTitle(R.string.KW_PRIVACY);
            } else if(url.equals(getDataManager().getSystemConfig().getTncUrl())) {
                ((BaseActivity) getActivity()).setTitle(R.string.KW_TNC_TITLE);
            } else if(url.equals(getDataManager().getSystemConfig().getQuestionnaire_id()+"")) {
                // A bare questionnaire id is expanded: id 42 with base URL B gives
                // B/questionnaire/42, which has the API host, so isApiUrl matches it and the auth
                // headers are sent.
                url = ApiClient.getInstance(getActivity()).getBaseUrl() + "/questionnaire/" + getDataManager().getSystemConfig().getQuestionnaire_id();
                ((BaseActivity) getActivity()).setTitle(R.string.KW_QUESTIONNAIRE_TITLE);

            } else if(url.equals(getDataManager().getSystemConfig().getAbout_shoppo_url())) {
                ((BaseActivity) getActivity()).setTitle(R.string.KW_ABOUT_US);
            }
        }

        webView = (WebView) rootView.findViewById(R.id.wv_content);
        AppHelper.setupWebView(getActivity(), webView);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (callback != null) {
            webView.setFocusableInTouchMode(false);
        }

        webView.setWebViewClient(new AgreementWebViewClient(this));
        // Exposes FragmentContext to the page's JavaScript under the name seldeliaJSInterface.
        webView.addJavascriptInterface(new FragmentContext(this, getActivity()), "seldeliaJSInterface");
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("X-User-Email", getDataManager().getUserSession().getEmail());
        extraHeaders.put("X-User-Token", getDataManager().getUserSession().getToken());
        // Inline HTML takes precedence over url and loads with an empty base URL and history URL,
        // so no headers are sent.
        if (htmlContent != null) {
            webView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        } else if (isApiUrl(url)) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * True only when target has the same host and scheme as the API base URL, compared
     * case-insensitively. Port and path are ignored. A null target, or a base URL without a host
     * or scheme, gives false.
     */
    private boolean isApiUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(ApiClient.getInstance(getActivity()).getBaseUrl());
        Uri uri = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Read only in initViews, so it must be set before the views are created; a value equal to the
     * questionnaire id is replaced there with the full URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Applied only in initViews, so calling this after the views exist does not change the button.
     */
    public void setAgreeButtonVisible(boolean visible) {
        this.agreeButtonVisible = visible;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what onResume did to the activity's skip and close buttons.
        if (showSkipButton) {
            Button skipButton = (Button) getActivity().findViewById(R.id.btn_skip);
            skipButton.setVisibility(View.GONE);
            ((BaseActivity) getActivity()).setCloseButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showSkipButton) {
            Button skipButton = (Button) getActivity().findViewById(R.id.btn_skip);
            skipButton.setVisibility(View.VISIBLE);
            ((BaseActivity) getActivity()).setCloseButtonVisibility(View.GONE);
            skipButton.setOnClickListener(new SkipClickListener(this));
        }
        if (pendingLoginFinish) {
            pendingLoginFinish = false;
            boolean isRegistered = getDataManager().getUserSession().isLoggedIn();
            // isRegistered is the session's logged-in flag, so the page receives
            // loginRegisterFinish(true) or loginRegisterFinish(false).
            webView.loadUrl("javascript:loginRegisterFinish(" + isRegistered + ")");
        }
    }
}
