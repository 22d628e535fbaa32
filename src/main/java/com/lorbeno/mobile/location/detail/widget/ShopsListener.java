/*
 * Callback interface for the shops section: the view-all button was tapped, or a category button
 * was tapped with its tag from 1 to 8.
 */
package com.lorbeno.mobile.location.detail.widget;

public interface ShopsListener {
    void onViewAllClicked();

    void onShopSelected(int shopType);
}
