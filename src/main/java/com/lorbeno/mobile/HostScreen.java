/*
 * Turns a push broadcast into a popup drawn over the activity's window; BaseActivity registers it
 * in onResume and unregisters it in onPause. Each message first removes any earlier popup, then
 * inflates a new one into the decor root view and keeps its views on the activity. It wires a
 * click handler carrying the link, reward and online-shop extras, adds slide-in and text layout
 * listeners, and styles the text as a bold title over a body. A non-empty 'm' extra also starts a
 * merchant detail request whose callback fills the popup's icon.
 */
package com.lorbeno.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppHelper;
import widget.RoundedImageView;

class HostScreen extends BroadcastReceiver {

    final BaseActivity activity;

    HostScreen(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // retrieve the message

        activity.removePushPopup();

        String message = intent.getStringExtra("message");
        String strLink = intent.getStringExtra("m");
        String strReward = intent.getStringExtra("reward");
        String onlineShop = intent.getStringExtra("online_shop");


        // display the push popup;

        if (message == null)
            message = "";

        activity.pushContainer = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        activity.pushView = activity.inflater.inflate(R.layout.push_popup_view, null);

        activity.pushLayout = (ViewGroup) activity.pushView.findViewById(R.id.rl_pushPopup);
        activity.pushContainer.addView(activity.pushView);

        activity.pushLayout.setOnClickListener(new PushClickListener(this, strLink, strReward, onlineShop));

        activity.pushLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SlideInLayoutListener(this));

        activity.iconView = (RoundedImageView) activity.pushView.findViewById(R.id.iv_icon);

        TextView messageView = (TextView) activity.pushView.findViewById(R.id.tv_msg);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int start, end;
        // Both sizes are 14dp, so only the bold style sets the title apart from the body.
        int titleSize = AppHelper.dpToPx(14);
        int messageSize = AppHelper.dpToPx(14);

        // The first CR, or failing that LF, splits title from body; "Sale\nToday" gives position
        // 4, a bold title "Sale" and a body span from index 4 that includes the newline.
        int position = message.indexOf("\r");

        if (position == -1)
            position = message.indexOf("\n");

        if (position != -1) {
            ssb.append(message);

            start = 0;
            end = position;

            ssb.setSpan(new AbsoluteSizeSpan(titleSize), start, end, 0);
            ssb.setSpan(new StyleSpan(1), start, end, 0);

            start = position;
            end = ssb.length();

            ssb.setSpan(new AbsoluteSizeSpan(messageSize), start, end, 0);
        } else {
            // With no line break the app name and a newline become the bold title, and the whole
            // message becomes the body.
            String title = SeldeliaApp.getContext().getResources().getString(R.string.app_name);

            ssb.append(title).append("\n");

            start = 0;
            end = ssb.length();

            ssb.setSpan(new AbsoluteSizeSpan(titleSize), start, end, 0);
            ssb.setSpan(new StyleSpan(1), start, end, 0);
            ssb.append(message);

            // title.length() excludes the appended newline, so the body span starts on that
            // newline.
            start = title.length();
            end = ssb.length();

            ssb.setSpan(new AbsoluteSizeSpan(messageSize), start, end, 0);
        }

        // The styled text goes to a layout listener instead of being set here.
        messageView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new MaxLinesLayoutListener(this, messageView, ssb));

        // A null or empty link skips the request, so the popup keeps the icon from its layout.
        if (strLink != null && !strLink.isEmpty()) {


            activity.loadMerchantDetail(strLink);


        }
    }


}
