package com.lorbeno.mobile;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Puts the push message into its view once laid out, cut to a few lines with an ellipsis.
 */
class MaxLinesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    static final int MAX_LINES = 3;

    final HostScreen host;
    final TextView textView;
    final SpannableStringBuilder text;

    MaxLinesLayoutListener(HostScreen host, TextView textView, SpannableStringBuilder text) {
        this.host = host;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        textView.setMaxLines(MAX_LINES);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
    }
}
