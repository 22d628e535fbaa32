/*
 * Callbacks through which InfoSectionView reports taps on its phone number, web link and app
 * links.
 */
package com.lorbeno.mobile.event.detail.widget;

public interface InfoSectionListener {
    void onTelClicked(String telNumber);

    void onWebLinkClicked(String url);

    void onAppLinkClicked(String link);
}
