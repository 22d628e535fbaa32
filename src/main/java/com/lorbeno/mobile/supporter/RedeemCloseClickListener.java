/*
 * Close button on the redeem success panel: it reloads the supporter page so it reflects the
 * redemption, then hides the panel.
 */
package com.lorbeno.mobile.supporter;

import android.view.View;

/*package*/
class RedeemCloseClickListener implements View.OnClickListener {

    final SupporterFragment fragment;

    RedeemCloseClickListener(SupporterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.contentWebView.reload();
        fragment.redeemSuccessLayout.setVisibility(View.GONE);
    }
}
