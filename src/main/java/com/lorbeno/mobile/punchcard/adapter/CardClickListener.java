/*
 * Click handler shared by punch card rows; it reads the PunchCard from the clicked view's tag,
 * marks it read, then passes it to the adapter's listener.
 */
package com.lorbeno.mobile.punchcard.adapter;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;

class CardClickListener implements View.OnClickListener {
    final PunchCardAdapter adapter;
    
    CardClickListener(PunchCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing at all.
        if (adapter.listener != null) {
            PunchCard punchcard = (PunchCard)v.getTag();
            ApiClient.getInstance(adapter.contextRef.get()).markPunchcardRead(punchcard.getId());
            adapter.listener.accept(punchcard);
        }
    }
}
