/*
 * Receives the chosen filter: 0 selects monthly shops and 1 selects single ones.
 */
package com.lorbeno.mobile.eshop;

interface FilterChangeListener {
    void onFilterChanged(int filterType);
}
