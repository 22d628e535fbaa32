/*
 * Shows up to three kinds of contact entry for an event, a phone number, one web link and a list
 * of app links, and reports taps to an InfoSectionListener. onFinishInflate, which runs when the
 * view is inflated from XML, finds the child views and must run before bind. bind shows or hides
 * the whole section and each part depending on which inputs are empty. Three click listener
 * objects keep a reference to this view and read listener and telNumber only when a tap happens,
 * so setListener may be called before or after bind.
 */
package com.lorbeno.mobile.event.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.AppsAo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import widget.LinkView;
import widget.TitleDescView;

public class InfoSectionView extends LinearLayout {

    TitleDescView telView;

    LinearLayout webContainer;
    LinearLayout webLinksContainer;
    LinkView webLinkView;

    LinearLayout appsContainer;
    LinearLayout appLinksContainer;
    /**
     * Read at tap time by the three click listeners; a null value makes every tap do nothing.
     */
    InfoSectionListener listener;
    String telNumber;

    /**
     * These are created during construction with a reference to this view, and attached to child
     * views in onFinishInflate and bind.
     */
    OnClickListener webLinkClickListener = new WebLinkClickListener(this);

    OnClickListener appLinkClickListener = new AppLinkClickListener(this);
    OnClickListener telClickListener = new TelClickListener(this);

    public InfoSectionView(Context context) {
        super(context);
    }

    public InfoSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String telNumber, String url, List<AppsAo> appAoList) {
        this.telNumber = telNumber;
        int linkTextColor = getResources().getColor(R.color.desc_text_color);
        Context context = getContext();
        this.telNumber = telNumber;

        // The section is GONE only when StringUtils.isEmpty holds for both strings and the app list is null or
        // empty.
        if (StringUtils.isEmpty(telNumber) && StringUtils.isEmpty(url)
                && (appAoList == null || appAoList.size() == 0)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // From here on each part is hidden or shown on its own, so for example a phone number
            // alone shows only the phone row inside a visible section.
            if (StringUtils.isEmpty(telNumber)) {
                telView.setVisibility(View.GONE);
            } else {
                telView.setVisibility(View.VISIBLE);
                telView.setTitleDesc(context.getResources().getString(R.string.KW_TEL), telNumber);
                // The phone value uses the theme color, while web and app links use the
                // description text color fetched above.
                telView.setDescTextColor(context.getResources().getColor(R.color.themeColor));
            }

            if (StringUtils.isEmpty(url)) {
                webContainer.setVisibility(View.GONE);
            } else {
                webContainer.setVisibility(View.VISIBLE);
                // The URL serves as both the visible text and the link that WebLinkClickListener
                // passes on.
                webLinkView.setTitleAndLink(url, url);
                webLinkView.setOnClickListener(webLinkClickListener);
                webLinkView.setTitleTextColor(linkTextColor);
            }

            // Old app rows are cleared before the empty check, so rebinding replaces rather than
            // appends; binding two apps twice gives two rows, not four, and binding an empty list
            // removes earlier rows.
            appLinksContainer.removeAllViews();
            if (appAoList == null || appAoList.size() == 0) {
                appsContainer.setVisibility(View.GONE);
            } else {
                appsContainer.setVisibility(View.VISIBLE);
                for (AppsAo appsAo : appAoList) {
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinkView linkView = LinkView.create(context);
                    // The title is shown to the user and the content is the link that
                    // AppLinkClickListener passes on through getLink.
                    linkView.setTitleAndLink(appsAo.getTitle(), appsAo.getContent());
                    linkView.setOnClickListener(appLinkClickListener);
                    appLinksContainer.addView(linkView, params);
                    linkView.setTitleTextColor(linkTextColor);
                }
            }
        }

    }

    public InfoSectionListener getListener() {
        return listener;
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_event_detail_info, this);
        telView = (TitleDescView) findViewById(R.id.tel);

        webContainer = (LinearLayout) findViewById(R.id.webs);
        webLinksContainer = (LinearLayout) findViewById(R.id.web_links);
        webLinkView = (LinkView) findViewById(R.id.web_link);

        appsContainer = (LinearLayout) findViewById(R.id.apps);
        appLinksContainer = (LinearLayout) findViewById(R.id.app_links);

        // The phone row's listener is attached once here, and because it reads telNumber at tap
        // time it always reports the number from the latest bind.
        telView.setOnClickListener(telClickListener);

        super.onFinishInflate();
    }

    public void setListener(InfoSectionListener listener) {
        this.listener = listener;
    }
}
