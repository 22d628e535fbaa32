/*
 * Caches a stamp cell's image and number views; StampAdapter keeps it in the row's tag.
 */
package com.lorbeno.mobile.punchcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.BaseViewHolder;

public class StampViewHolder extends BaseViewHolder {
    ImageView stampBg;
    TextView stampNumber;
}
