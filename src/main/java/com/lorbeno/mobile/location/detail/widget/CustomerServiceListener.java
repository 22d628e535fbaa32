/*
 * Callback interface that receives one text string selected in a section; the customer services
 * click listener passes it the section's telephone value.
 */
package com.lorbeno.mobile.location.detail.widget;

public interface CustomerServiceListener
{

    public void onTextSelected(String s);
}
