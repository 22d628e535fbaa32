/*
 * Forwards a tap on the web link to the owning InfoSectionView's listener with the link text set
 * by bind.
 */
package com.lorbeno.mobile.event.detail.widget;

import android.view.View;

import widget.LinkView;

class WebLinkClickListener implements View.OnClickListener {

    final InfoSectionView owner;

    WebLinkClickListener(InfoSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because bind attaches this listener only to the LinkView it found for the
        // web link.
        LinkView linkView = (LinkView) v;
        if (owner.listener != null) {
            owner.listener.onWebLinkClicked(linkView.getLink());
        }
    }
}
