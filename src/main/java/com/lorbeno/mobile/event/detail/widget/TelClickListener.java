/*
 * Forwards a tap on the phone row to the owning InfoSectionView's listener with the number stored
 * by its latest bind.
 */
package com.lorbeno.mobile.event.detail.widget;

import android.view.View;

class TelClickListener implements View.OnClickListener {

    final InfoSectionView owner;

    TelClickListener(InfoSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTelClicked(owner.telNumber);
        }
    }
}
