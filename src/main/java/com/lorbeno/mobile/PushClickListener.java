/*
 * Handles a tap on the push popup by storing one target in AppSession and starting MainActivity.
 * The link wins over the reward, and the reward over the online-shop URL; when all three are null
 * or empty the tap does nothing.
 */
package com.lorbeno.mobile;

import android.content.Intent;
import android.view.View;

// push popup click

class PushClickListener implements View.OnClickListener {

    /**
     * Holds the 'm' link extra passed in by HostScreen, not the popup text.
     */
    final String message;
    final String reward;
    final String onlineShop;
    final HostScreen receiver;

    PushClickListener(HostScreen receiver, String message, String reward, String onlineShop) {
        this.receiver = receiver;
        this.message = message;
        this.reward = reward;
        this.onlineShop = onlineShop;

    }

    @Override
    public void onClick(View v) {
        // Removing the listener first makes the popup respond to only one tap, so quick repeated
        // taps cannot start MainActivity twice.
        v.setOnClickListener(null);

        if (this.message != null && !this.message.isEmpty()) {

            AppSession.getInstance().pendingMerchantId = this.message;

            Intent intent = new Intent(receiver.activity, MainActivity.class);
            receiver.activity.startActivity(intent);
        } else if (this.reward != null && !this.reward.isEmpty()) {

            AppSession.getInstance().pendingSupporter = this.reward;
            Intent intent = new Intent(receiver.activity, MainActivity.class);
            receiver.activity.startActivity(intent);
        } else if(this.onlineShop != null && !this.onlineShop.isEmpty()) {
            AppSession.getInstance().pendingUrl = this.onlineShop;
            Intent intent = new Intent(receiver.activity, MainActivity.class);
            receiver.activity.startActivity(intent);
        }

    }
}
