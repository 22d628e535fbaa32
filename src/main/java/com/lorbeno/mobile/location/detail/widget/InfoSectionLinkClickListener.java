/*
 * Reports a click on a LinkView as that view's link, passed to the section's InfoSectionListener
 * through onLinkClicked. With no listener set, the click is ignored.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.view.View;

import widget.LinkView;

class InfoSectionLinkClickListener
        implements android.view.View.OnClickListener
{

    final InfoSectionView section;

    InfoSectionLinkClickListener(InfoSectionView infosectionview)
    {
        section = infosectionview;
    }

    @Override
    public void onClick(View view)
    {
        // The cast requires this listener to be attached to LinkView instances only; any other
        // view type throws ClassCastException here.
        LinkView linkview = (LinkView)view;
        if (section.listener != null && linkview != null)
            section.listener.onLinkClicked(linkview.getLink());
    }
}
