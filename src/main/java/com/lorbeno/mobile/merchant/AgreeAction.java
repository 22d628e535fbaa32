/*
 * Callback that the merchant web page's agree button runs when it is tapped.
 */
package com.lorbeno.mobile.merchant;

public interface AgreeAction {
    void onAgree();
}
