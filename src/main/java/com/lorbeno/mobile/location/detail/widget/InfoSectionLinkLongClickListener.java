/*
 * Reports a click on a LinkView as that view's link, passed to the section's InfoSectionListener
 * through onLinkLongClicked. With no listener set, nothing happens.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.view.View;

import widget.LinkView;

class InfoSectionLinkLongClickListener
        implements android.view.View.OnClickListener
{

    final InfoSectionView section;

    InfoSectionLinkLongClickListener(InfoSectionView infosectionview)
    {
        section = infosectionview;
    }

    @Override
    public void onClick(View view)
    {
        // The cast requires the clicked view to be a LinkView; any other type throws
        // ClassCastException.
        LinkView linkview = (LinkView)view;
        if (section.listener != null && linkview != null)
            section.listener.onLinkLongClicked(linkview.getLink());
    }
}
