/*
 * Forwards a tap on an app-link row to the owning InfoSectionView's listener with that row's link.
 */
package com.lorbeno.mobile.event.detail.widget;

import android.view.View;

import widget.LinkView;

class AppLinkClickListener implements View.OnClickListener {

    final InfoSectionView owner;

    AppLinkClickListener(InfoSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because InfoSectionView attaches this listener only to LinkView rows it
        // creates.
        LinkView linkView = (LinkView) v;
        if (owner.listener != null) {
            owner.listener.onAppLinkClicked(linkView.getLink());
        }
    }
}
