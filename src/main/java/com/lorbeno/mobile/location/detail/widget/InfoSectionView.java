/*
 * Information block with a description, one web link, a list of app links and an optional phone
 * row. Each setter hides its part when the input is empty. setLinks creates a LinkView for each
 * AppsAo, and the web link, app rows and phone row each get a listener built around this view.
 * listener is stored and returned through getListener.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.AppsAo;

import java.util.List;

import widget.LinkView;

public class InfoSectionView extends LinearLayout {

    TextView descView;
    LinearLayout websLayout;
    LinearLayout appsLayout;
    LinearLayout webLinksLayout;
    LinearLayout appLinksLayout;
    LinearLayout phoneLayout;
    TextView phoneView;
    LinkView webLinkView;
    InfoSectionListener listener;

    /**
     * Created once per view, so every web-link row shares this instance.
     */
    View.OnClickListener webLinkClickListener = new InfoSectionLinkClickListener(this);

    /**
     * The same instance is set on every app row that setLinks creates.
     */
    View.OnClickListener appLinkClickListener = new InfoSectionLinkLongClickListener(this);

    View.OnClickListener phoneClickListener = new InfoSectionTextCopyListener(this);

    public InfoSectionView(Context context) {
        super(context);
    }

    public InfoSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_info, this);
        descView = (TextView) findViewById(R.id.tv_desc);

        websLayout = (LinearLayout) findViewById(R.id.webs);
        webLinksLayout = (LinearLayout) findViewById(R.id.web_links);
        webLinkView = (LinkView) findViewById(R.id.web_link);

        appsLayout = (LinearLayout) findViewById(R.id.apps);
        appLinksLayout = (LinearLayout) findViewById(R.id.app_links);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        // The phone row starts hidden; only setPhoneNo with a non-empty number shows it.
        phoneLayout.setVisibility(GONE);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        super.onFinishInflate();
    }

    public void setDescription(String desc) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * appLinks may be null, like an empty list. Calling this again replaces the app rows rather than adding to
     * them.
     */
    public void setLinks(String webLink, List<AppsAo> appLinks) {
        // The same color is applied to the web-link title and to every app-link title.
        int linkColor = getResources().getColor(R.color.desc_text_color);

        Context context = getContext();
        if (org.apache.commons.lang3.StringUtils.isEmpty(webLink)) {
            websLayout.setVisibility(GONE);
        } else {
            websLayout.setVisibility(VISIBLE);
            // The web address is used as both the title and the link.
            webLinkView.setTitleAndLink(webLink, webLink);
            webLinkView.setOnClickListener(webLinkClickListener);
            webLinkView.setTitleTextColor(linkColor);
        }


        // Runs before the empty check, so passing null or an empty list also removes the old rows.
        appLinksLayout.removeAllViews();
        if (appLinks == null || appLinks.size() == 0) {
            appsLayout.setVisibility(GONE);
        } else {
            appsLayout.setVisibility(VISIBLE);
            for (AppsAo app : appLinks) {
                // Each row fills the width and wraps its height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinkView v = LinkView.create(context);

                // The row uses the AppsAo title as its title and the AppsAo content as its link.
                v.setTitleAndLink(app.getTitle(), app.getContent());

                v.setOnClickListener(appLinkClickListener);

                appLinksLayout.addView(v, layoutParams);
                v.setTitleTextColor(linkColor);
            }
        }
    }

    public InfoSectionListener getListener() {
        return listener;
    }

    public void setListener(InfoSectionListener listener) {
        this.listener = listener;
    }

    /**
     * An empty number also removes the click listener, so a hidden phone row keeps no handler.
     */
    public void setPhoneNo(String webCustomInfoPhone) {
        if (!TextUtils.isEmpty(webCustomInfoPhone)) {
            phoneView.setText(webCustomInfoPhone);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout.setOnClickListener(phoneClickListener);
        } else {
            phoneLayout.setVisibility(View.GONE);
            phoneLayout.setOnClickListener(null);
        }
    }
}
