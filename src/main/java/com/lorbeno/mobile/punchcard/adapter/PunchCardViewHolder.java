/*
 * Caches the child views of one punch card row; PunchCardAdapter fills it once at inflation and
 * reads it back from the row's tag when recycling.
 */
package com.lorbeno.mobile.punchcard.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.BaseViewHolder;

import widget.RoundedAutoScaleImageView;

public class PunchCardViewHolder extends BaseViewHolder {
    ViewGroup rootLayout;
    RoundedAutoScaleImageView bannerImage;
    ImageView statusImage;
    TextView subtitleText;
    TextView titleText;
    TextView dateText;
    ImageView stampCountBg;
    TextView curStampText;
    TextView totalStampText;
    ImageView newImage;
}
