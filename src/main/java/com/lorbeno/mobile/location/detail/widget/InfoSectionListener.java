/*
 * Callback interface for the info section: a link was clicked, a link was long-clicked, or a text
 * was copied.
 */
package com.lorbeno.mobile.location.detail.widget;

public interface InfoSectionListener
{

    public void onLinkClicked(String s);

    public void onLinkLongClicked(String s);

    public void onTextCopied(String s);
}
