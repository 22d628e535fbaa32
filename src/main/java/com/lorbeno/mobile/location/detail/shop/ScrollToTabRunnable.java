/*
 * Scrolls the fragment's tab strip so the given tab's left edge sits at the start; it is posted
 * with a delay so the tab has been laid out.
 */
package com.lorbeno.mobile.location.detail.shop;

import android.view.View;

class ScrollToTabRunnable implements Runnable {
    final ShopsFragment fragment;
    final View tab;

    ScrollToTabRunnable(ShopsFragment fragment, View tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void run() {
        fragment.tabScroll.scrollTo(tab.getLeft(), 0);
    }
}
